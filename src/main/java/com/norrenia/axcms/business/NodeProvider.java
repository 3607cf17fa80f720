package com.norrenia.axcms.business;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

/**
 * Content provider over the single table "notespage" in dfsxnode.db, where rows are addressed by
 * their url column rather than by _id.
 */
public class NodeProvider extends ContentProvider {

    private static final String TAG = "NodeProvider";
    
    private static final String DATABASE_NAME = "dfsxnode.db";
    /**
     * Raising this runs onUpgrade on devices that already have the database.
     */
    private static final int DATABASE_VERSION = 1;
    private static final int NODESLIST_URL = 1;
    /**
     * Match code for the bare "nodeslist" collection.
     */
    private static final int NODESLIST = 2;
  
    /**
     * Column positions within READ_NOTE_PROJECTION.
     */
    private static final int READ_NODELIST_URL_INDEX = 1;
    private static final int READ_NODELIST_LIST_INDEX = 2;
    
    private static final String[] READ_NOTE_PROJECTION = new String[] {
        "_id",      // Index: 0
        "url",      // Index: 1
        "list"      // Index: 2
    };
    
    /**
     * A UriMatcher instance
     */
    private static final UriMatcher sUriMatcher;

    /**
     * A projection map used to select columns from the database
     */
    private static HashMap<String, String> sNodePageProjectionMap;

    private DatabaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) 
    { 
    	
    	SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("notespage");
        // NODESLIST_URL falls through into default, so every URI except the bare list is filtered
        // by its path segments.
        switch (sUriMatcher.match(uri)) {
        case NODESLIST:
        	qb.setProjectionMap(sNodePageProjectionMap);
        	break;
        case NODESLIST_URL:
        	
        default:
        	
        	// Use the default projection map
        	qb.setProjectionMap(sNodePageProjectionMap);
        	
            List<String> segments = uri.getPathSegments();
            // Two segments, e.g. nodeslist/a%20b, give url = 'a%20b'. The segment is re-encoded
            // with Uri.encode, so stored urls only match if they were saved in encoded form.
            if (segments.size() == 2)
            {
            	qb.appendWhere("url= " + DatabaseUtils.sqlEscapeString(itemUrl(uri)));
            }
            else
            {
            	// More segments, e.g. nodeslist/a/b, give url IN ('a','b'). Segment 0 is always
            	// "nodeslist" and is skipped.
            	String orWhere = "url IN (";

                for (int i = 1; i < segments.size(); i++) 
                {
                    if (i > 1) { orWhere += ","; }
	                orWhere += DatabaseUtils.sqlEscapeString(Uri.encode(segments.get(i)));
	            }
                
                orWhere += ")";
                qb.appendWhere(orWhere);
            }
            
        }	
        
        String orderBy;
        // With no sort order given, the most recently modified rows come first.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = "modified DESC";
        } else {
            orderBy = sortOrder;
        }
        
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        // SQLiteQueryBuilder ANDs the caller's selection with the url clause appended above.
        Cursor c = qb.query(
            db,            // The database to query
            projection,    // The columns to return from the query
            selection,     // The columns for the where clause
            selectionArgs, // The values for the where clause
            null,          // don't group the rows
            null,          // don't filter by row groups
            orderBy        // The sort order
        );

        // Tells the Cursor what URI to watch, so it knows when its source data changes
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * Returns the MIME type of the data at a given URI.
     */
    @Override
    public String getType(Uri uri) {

        String type = null;
        
        switch (sUriMatcher.match(uri)) {
        case NODESLIST_URL:
            type = "vnd.android.cursor.item/vnd.dfsx.node";
            break;
            
        case NODESLIST:
            type = "vnd.android.cursor.dir/vnd.dfsx.node";
            break;

        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // Inserts are accepted only on the collection URI, never on a single-url URI.
        if (sUriMatcher.match(uri) != NODESLIST) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ContentValues values;
        if (initialValues != null) {
            // Work on a copy so that filling in defaults leaves the caller's ContentValues
            // unchanged.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        // Make sure that the fields are all set
        Long now = Long.valueOf(System.currentTimeMillis());
        
        // When both timestamps are missing they share the same millisecond value.
        if (values.containsKey("created") == false) {
            values.put("created", now);
        }

        if (values.containsKey("modified") == false) {
            values.put("modified", now);
        }

        // url and list are required. A missing one throws before the database is opened.
        if (values.containsKey("url") == false) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        if (values.containsKey("list") == false) {
            throw new IllegalArgumentException("Unknown LIST " + uri);
        }
        
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // "list" is passed as the null-column hack. The values always hold url and list here, so
        // the row is never empty.
        long rowId = db.insert("notespage", "list", values);
        // SQLiteDatabase.insert returns -1 on failure, which falls through to the SQLException.
        if (rowId > 0) {
            // The returned URI is built from the url value, not the row id. The cast throws
            // ClassCastException if url was put as a non-String.
            Uri r = Uri.withAppendedPath(Node.NodeList.CONTENT_URI, (String)values.get("url"));
            
            getContext().getContentResolver().notifyChange(r,null);
            return r;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    /** The url column value that an item URI (nodeslist/<url>) names: its segment 1, re-encoded with Uri.encode. */
    private static String itemUrl(Uri uri) {
        return Uri.encode(uri.getPathSegments().get(Node.NodeList.NODEPAGE_URL_PATH_POSITION));
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        switch (sUriMatcher.match(uri)) {
        case NODESLIST:
            count = db.delete("notespage", where, whereArgs);
            break;

        case NODESLIST_URL:
            // Segment 1 is re-encoded, as in query, so both match the same row.
            String url = itemUrl(uri);

            // url equals the encoded segment.
            String finalWhere = "url = " + DatabaseUtils.sqlEscapeString(url);

            if (where != null) {
                // whereArgs bind only placeholders in the caller's where, since the url part is
                // already escaped inline.
                finalWhere = finalWhere + " AND " + where;
            }
            count = db.delete("notespage", finalWhere, whereArgs);
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        /* Gets a handle to the content resolver for your app's ContentProvider */
        ContentResolver resolver = getContext().getContentResolver();

        /* Notifies the resolver that the data associated with the content URI in uri has
         * changed.
         */
        resolver.notifyChange(uri,null /* Service to notify */);

        // Observers of the request URI are notified even when count is 0.
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        switch (sUriMatcher.match(uri)) {
        case NODESLIST:
            count = db.update("notespage", values, where, whereArgs);
            break;

        case NODESLIST_URL:
            // Segment 1 is the url, matched the same way as in query and delete.
            String url = itemUrl(uri);
            /*
             * Starts creating the final WHERE clause by using the url from the URI.
             * If there were incoming WHERE values, adds those to the final WHERE clause.
             */
            String finalWhere = "url = " + DatabaseUtils.sqlEscapeString(url);

            if (where != null) {
                finalWhere = finalWhere + " AND " + where;
            }

            // Performs the update and returns the number of rows affected.
            count = db.update("notespage", values, finalWhere, whereArgs);

            break;

        default:
            // If the URI is not valid, throws an exception.
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Notification goes only when rows changed, to the url carried in values, or to the request
        // URI when values carry no url.
        if (count > 0)
        {
        	String url = values.getAsString("url");
        	Uri r = url == null ? uri : Uri.withAppendedPath(Node.NodeList.CONTENT_URI, url);
            getContext().getContentResolver().notifyChange(r,null);
        }
        return count;
    }

    static {
        // Any URI not added here matches NO_MATCH, which query handles through the default branch.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI("com.norrenia.axcms.provider.nodes", "nodeslist",  NODESLIST);
        sUriMatcher.addURI("com.norrenia.axcms.provider.nodes", "nodeslist/*", NODESLIST_URL);
        /*
         * Creates and initializes a projection map that returns all columns
         */

        // Creates a new projection map instance. The map returns a column name
        // given a string. The two are usually equal.
        sNodePageProjectionMap = new HashMap<String, String>();
        
        // Only these five column names can be requested through query's projection.
        sNodePageProjectionMap.put("_id", "_id");
        sNodePageProjectionMap.put("url", "url");
        sNodePageProjectionMap.put("list", "list");
        sNodePageProjectionMap.put("created", "created");
        sNodePageProjectionMap.put("modified", "modified");
    }

    static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // url has no UNIQUE constraint, so inserting the same url twice stores two rows.
            db.execSQL("CREATE TABLE " + "notespage" + " ("
                    + "_id" +" INTEGER PRIMARY KEY,"
                    + "url" + " TEXT,"
                    + "list" + " TEXT,"
                    + "created" + " INTEGER,"
                    + "modified" + " INTEGER"
                    + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS notespage");
            onCreate(db);
        }
    }

    /**
     * Package-private access to the helper for tests.
     */
    DatabaseHelper getOpenHelperForTest() {
        return mOpenHelper;
    }
}
