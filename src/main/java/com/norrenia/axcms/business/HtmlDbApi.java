/*
 * Caches one record per column id in html_table of a local SQLite database, built through
 * MySQLiteDataBase with a create-if-missing statement. isHasInfors counts rows for an id and
 * guards both writers: insertContent adds a record only for a new id, and updateContent changes
 * only the video url, video thumb and file of an existing one, leaving title and source as first
 * inserted. querytFileName reads one record back and removeAll empties the table while keeping it;
 * each call opens the database and closes it when done.
 */
package com.norrenia.axcms.business;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norrenia.axcms.util.MySQLiteDataBase;

public class HtmlDbApi {

	public static final String DB_NAME ="html_file";
	
	public static final String TABLE_NAME ="html_table"; 
	
	public static final String COLUM_ID ="column_id";
	public static final String TTITLE_TX ="title";
	public  static final String SOURCE_TX ="source";
	public  static final String VIDEO_URl = "video_url";
	public  static final String VIDEO_THUMB = "video_thumb";
	public static final String FILE ="file";
	
	MySQLiteDataBase mMysqlbase = null;
	/**
	 * column_id is the primary key, so the table holds at most one row per id.
	 */
	private String mCreateTableSql = "create table if not exists "+ TABLE_NAME+"("+COLUM_ID+ " text primary key,"+TTITLE_TX+" text,"+SOURCE_TX+" text,"+VIDEO_URl+" text,"+ VIDEO_THUMB +" text,"+FILE+" text"+")";

	private static final int DB_VERSION = 1;
	
	public HtmlDbApi(Context context) {

		mMysqlbase = new MySQLiteDataBase(context, DB_NAME, DB_VERSION, TABLE_NAME, mCreateTableSql);
	}
	
	public boolean isHasInfors(String value) {
		SQLiteDatabase db = mMysqlbase.getReadableDatabase();
		String sql = "select count(*) from " + TABLE_NAME + " where " + COLUM_ID + "=?";
		Cursor cursor = db.rawQuery(sql, new String[] {value});
		// count(*) always yields exactly one row, so moveToFirst cannot fail here.
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		if (count == 0) {
			return false;
		} else {
			return true;
		}
	}

	
	public void insertContent(HtmlEntities enrty)
	{
		if (!isHasInfors(enrty.getColumnId())) {
			SQLiteDatabase db = mMysqlbase.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(COLUM_ID, enrty.getColumnId());
			values.put(TTITLE_TX, enrty.getTitle());
			values.put(SOURCE_TX, enrty.getSoruceTx());
			
			values.put(VIDEO_URl, enrty.getVideoUrl());
			values.put(VIDEO_THUMB, enrty.getVideoThumb());
			values.put(FILE, enrty.getFilename());
			db.insert(TABLE_NAME, null, values);
			db.close();
		}
	}
	
	public HtmlEntities querytFileName(String columnId)
	{
		SQLiteDatabase db = mMysqlbase.getWritableDatabase();
		HtmlEntities entry =null;
		Cursor c = null;
		try {
			c = db.query(TABLE_NAME, new String[] { TTITLE_TX, SOURCE_TX ,VIDEO_URl, VIDEO_THUMB, FILE }, COLUM_ID + "=?", new String[] {
					columnId }, null, null, null);
			if (c != null) {
				// At most one row can match. With none, the first getString throws; the catch
				// keeps the entity already built, so it is returned holding only the column id.
				c.moveToLast();
			}
			
			entry = new HtmlEntities();
			entry.setColumnId(columnId);
			entry.setTitle(c.getString(0));
			entry.setSoruceTx(c.getString(1));
			entry.setVideoUrl(c.getString(2));
			entry.setVideoThumb(c.getString(3));
			entry.setFilename(c.getString(4));
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (c != null)
			c.close();
		db.close();
		return entry;
	}
	
	public void updateContent(HtmlEntities enrty)
	{
		if (isHasInfors(enrty.getColumnId())) {
			SQLiteDatabase db = mMysqlbase.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(VIDEO_URl, enrty.getVideoUrl());
			values.put(VIDEO_THUMB, enrty.getVideoThumb());
			
			values.put(FILE, enrty.getFilename());
			// Title and source are left out of values, so they keep the text they were inserted
			// with.
			db.update(TABLE_NAME, values, "column_id=?", new String[] {enrty.getColumnId()});
			db.close();
		}
	}
	
	public void removeAll()
	{
		SQLiteDatabase db = mMysqlbase.getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
		db.close();
	}
}
