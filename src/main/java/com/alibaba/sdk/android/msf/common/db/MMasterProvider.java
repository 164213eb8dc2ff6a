/*
 * Serves one SQLite table, master_usertask, under the authority formed from the package name plus
 * ".com.alibaba.sdk.android.msf.provider". onCreate fills the static names, registers "usertask"
 * for the whole table and "usertask/#" for one row, and creates the helper. The other methods all
 * rely on onCreate having run first. For the row form, query, update and delete AND the row id
 * with any caller selection. A URI matching neither pattern raises IllegalArgumentException, and
 * getType always returns null.
 */
package com.alibaba.sdk.android.msf.common.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

public class MMasterProvider extends ContentProvider {

	/**
	 * Empty until onCreate copies the package name into it; the database name and the matcher
	 * authority are derived from it.
	 */
	public static String PACKAGE_NAME = "";
	private static String DATABASE_NAME;
	/**
	 * Passed to SQLiteOpenHelper. Raising it calls onUpgrade, which leaves the existing table as
	 * it is.
	 */
	private static final int DATABASE_VERSION = 1224;
	private static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);
	/**
	 * Codes returned by URI_MATCHER.match; they only need to differ from each other and from
	 * NO_MATCH (-1).
	 */
	private static final int MASTER_TASKS = 3;
	private static final int MASTER_TASKS_ID = 4;
	private DatabaseHelper mDatabase;

	public static final String MASTER_USERTASK_TABLE = "master_usertask";

	/**
	 * Column names shared by the provider and DBHandler; _ID ("_id") comes from BaseColumns.
	 */
	public static final class TableMasterData implements BaseColumns {


		public static final String COLUMN_NAME_IMSI = "imsi";
		public static final String COLUMN_NAME_MOBILE = "mobile";
		public static final String COLUMN_NAME_LOT = "lot";
		public static final String COLUMN_NAME_LAT = "lat";
		public static final String COLUMN_NAME_CTIME = "ctime";
		public static final String COLUMN_NAME_VCODE = "vcode";
		public static final String COLUMN_NAME_IMGB64 = "imgb64";
		public static final String COLUMN_NAME_FLAG = "flag";
	}

	/**
	 * On the first open of a new database file, onCreate builds the table through updateDatabase.
	 */
	private static final class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, String dbname) {
			super(context, dbname, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			MMasterProvider.updateDatabase(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	/**
	 * Drops any existing table before creating it, so any rows already there are lost. Location
	 * and time columns are text, and flag defaults to 0. A failure is only logged, so the helper
	 * still reports creation as done.
	 */
	private static void updateDatabase(SQLiteDatabase db) {
		try {
			String sql = "CREATE TABLE " + MASTER_USERTASK_TABLE + "(" 
					   +TableMasterData._ID + " integer primary key autoincrement," 
					   + TableMasterData.COLUMN_NAME_IMSI+ " varchar(50)," 
					   +TableMasterData.COLUMN_NAME_MOBILE + " varchar(50)," 
					   +TableMasterData.COLUMN_NAME_LOT+ " varchar(20)," 
					   +TableMasterData.COLUMN_NAME_LAT+ " varchar(20)," 
					   +TableMasterData.COLUMN_NAME_CTIME+ " varchar(50)," 
					   +TableMasterData.COLUMN_NAME_VCODE+ " varchar(50)," 
					   +TableMasterData.COLUMN_NAME_IMGB64+ " text," 
					   +TableMasterData.COLUMN_NAME_FLAG + " integer default 0" 
					   +")";
			db.execSQL("DROP TABLE IF EXISTS " + MASTER_USERTASK_TABLE);
			db.execSQL(sql);
		} catch (Exception e) {
			Log.e(MMasterProvider.class.getName(), "", e);
		}
	}

	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
		int count = 0;
		// Opens the database lazily, on the first call that needs it rather than in onCreate.
		SQLiteDatabase db = mDatabase.getWritableDatabase();
		switch (URI_MATCHER.match(uri)) {
		case MASTER_TASKS:
			count = db.delete(MASTER_USERTASK_TABLE, where, selectionArgs);
			break;
		case MASTER_TASKS_ID:
			// parseId reads the last path segment as a number; usertask/5 gives 5.
			long id = ContentUris.parseId(uri);
			String idWhere = TableMasterData._ID + "=" + id;
			// The id condition is joined to the caller's clause with "and". For example,
			// usertask/5 with "flag = 1" gives "_id=5 and (flag = 1)". A null or empty clause leaves
			// the id condition alone.
			if (where != null && !"".equals(where)) {
				idWhere += " and (" + where + ")";
			}
			count = db.delete(MASTER_USERTASK_TABLE, idWhere,selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("uri Illegal" + uri);
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		Uri insertUri = null;
		SQLiteDatabase db = mDatabase.getWritableDatabase();
		if (db != null) {
			switch (URI_MATCHER.match(uri)) {
			case MASTER_TASKS:
				// _ID is the null-column hack, so empty values still insert a row.
				// SQLiteDatabase.insert returns -1 on failure, which makes the returned URI end in
				// /-1.
				long id = db.insert(MASTER_USERTASK_TABLE, TableMasterData._ID, initialValues);
				insertUri = ContentUris.withAppendedId(uri, id);
				getContext().getContentResolver().notifyChange(insertUri, null);
				break;
			case MASTER_TASKS_ID:
				// The id in a row URI is not used to place the row; it only gets replaced in the
				// result, so usertask/5 with new id 9 returns usertask/9.
				long id2 = db.insert(MASTER_USERTASK_TABLE, TableMasterData._ID, initialValues);
				String uriStr = uri.toString();
				// keep the trailing "/" so the new id replaces the old one
				insertUri = Uri.parse(uriStr.substring(0, uriStr.lastIndexOf("/") + 1) + id2);
				break;
			default:
				throw new IllegalArgumentException("uri Illegal" + uri);
			}
		}

		return insertUri;
	}

	@Override
	public boolean onCreate() {
		// PACKAGE_NAME is set first because the database name and both URI patterns below are
		// built from it.
		PACKAGE_NAME = getContext().getPackageName();
		DATABASE_NAME = PACKAGE_NAME + ".db";
		URI_MATCHER.addURI(PACKAGE_NAME + ".com.alibaba.sdk.android.msf.provider", "usertask", MASTER_TASKS);
		URI_MATCHER.addURI(PACKAGE_NAME + ".com.alibaba.sdk.android.msf.provider", "usertask/#", MASTER_TASKS_ID);
		// The helper only records the name here; the file is created or opened on the first
		// getWritableDatabase or getReadableDatabase call.
		mDatabase = new DatabaseHelper(getContext(), DATABASE_NAME);
		return true;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] selectionArgs) {
		int count = 0;
		SQLiteDatabase db = mDatabase.getWritableDatabase();
		switch (URI_MATCHER.match(uri)) {
		case MASTER_TASKS:
			count = db.update(MASTER_USERTASK_TABLE, values, where, selectionArgs);
			break;
		case MASTER_TASKS_ID:
			long id = ContentUris.parseId(uri);
			// Uses the same id-plus-selection rule as delete, so usertask/5 with "flag = 1"
			// updates only if both conditions hold.
			String idWhere =  TableMasterData._ID + "=" + id;
			if (where != null && !"".equals(where)) {
				idWhere += " and (" + where + ")";
			}
			count = db.update(MASTER_USERTASK_TABLE, values, idWhere,selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("uri Illegal" + uri);
		}
		return count;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		int match = URI_MATCHER.match(uri);
		// Returns null without matching anything if no database is available.
		SQLiteDatabase db = mDatabase.getReadableDatabase();
		if (db != null) {
			switch (match) {
			case MASTER_TASKS:
				cursor = db.query(MASTER_USERTASK_TABLE, projection, selection,selectionArgs, null, null, sortOrder);
				break;
			case MASTER_TASKS_ID:
				long id = ContentUris.parseId(uri);
				String where = TableMasterData._ID + "=" + id;
				if (selection != null && !"".equals(selection)) {
					where += " and (" + selection + ")";
				}
				cursor = db.query(MASTER_USERTASK_TABLE, projection, where,selectionArgs, null, null, sortOrder);
				break;
			default:
				throw new IllegalArgumentException("uri Illegal" + uri);
			}
		}

		return cursor;

	}

}
