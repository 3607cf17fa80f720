/*
 * Wraps SQLiteOpenHelper around a single table: the given CREATE statement runs when the database
 * file is first made, and any version change drops that table and creates it again, empty.
 */
package com.norrenia.axcms.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens one database holding one table, created by the given statement.
 */
public class MySQLiteDataBase extends SQLiteOpenHelper {

	private String mTableName;
	private String mCreateSql;

	public MySQLiteDataBase(Context context, String dbName, int version, String tableName, String createTableSql) {
		super(context, dbName, null, version);
		mTableName = tableName;
		mCreateSql = createTableSql;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(mCreateSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Old rows are thrown away rather than migrated.
		db.execSQL("DROP TABLE IF EXISTS " + mTableName);
		onCreate(db);
	}
}
