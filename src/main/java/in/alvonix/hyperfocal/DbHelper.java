/*
 * Manages one shared SQLite database holding settings, prime focal lengths, cameras and lens sets,
 * with insert, query, rename, delete and clear helpers for each table. Callers get it through open
 * and give it back through releaseRef. A static count decides when the helper and database are
 * created and when they are closed. Query methods return raw cursors, which the caller owns and
 * must close. Transactions are bracketed by beginTransaction and finishTransaction.
 */
package in.alvonix.hyperfocal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

	/**
	 * Static state shared by every caller: the single helper, the number of outstanding open
	 * calls, and the writable database all methods use.
	 */
	private static DbHelper instance = null;
	private static int openCount = 0;
	private static SQLiteDatabase database = null;
	
	private DbHelper(Context context) {
		// Database version 2: a new file runs onCreate, and opening an older version 1 file runs
		// onUpgrade.
		super(context, "HYPER_FOCAL_DB", null, 2);
	}
	
	public static DbHelper open(Context context) {
		// A new helper and writable database are made only when no reference is outstanding; later
		// calls reuse them. Each open must be matched by one releaseRef.
		if (openCount <= 0) {
			instance = new DbHelper(context);
			database = instance.getWritableDatabase();
		}
		openCount++;
		return instance;
	}
	
	/**
	 * FLEN is the PRIME table's primary key, so inserting a value that already exists fails and
	 * returns -1 instead of a row id.
	 */
	public long insertPrime(int flen) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("FLEN", flen);
		return database.insert("PRIME", null, initialValues);
	}
	
	public long insertLensSet(String nm, long date, int unit, int zoom, String val, String cam, String coc) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("NM", nm);
		initialValues.put("DATE", date);
		initialValues.put("UNIT", unit);
		initialValues.put("ZOOM", zoom);
		initialValues.put("VAL", val);
		initialValues.put("CAM", cam);
		initialValues.put("COC", coc);
		return database.insert("LENS_SET", null, initialValues);
	}
	
	public long insertSettings(String title, long date, String camera, String coc, String lens, int type, int index, String fdist, int unit) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("TTL", title);
		initialValues.put("CAMERA", camera);
		initialValues.put("COC", coc);
		initialValues.put("F_DIST", fdist);
		initialValues.put("F_TYPE", type);
		initialValues.put("F_INDEX", index);
		initialValues.put("LENS", lens);
		initialValues.put("DATE", date);
		initialValues.put("UNIT", unit);
		return database.insert("SETTINGS", null, initialValues);
	}
	
	public long insertCamera(String name, String width, String height) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("NM", name);
		initialValues.put("WD", width);
		initialValues.put("HT", height);
		return database.insert("CAMERAS", null, initialValues);
	}
	
	public Cursor searchCameras(String str) {
		String sql = null;
		if (str != null && str.length() > 0) {
			// Every whitespace-separated token must appear somewhere in the name. For example,
			// "nikon d7" builds NM LIKE '%nikon%' AND NM LIKE '%d7%'. Tokens are quoted with
			// sqlEscapeString before being joined. A leading space gives an empty first token
			// whose '%%' pattern matches any non-null name.
			String[] tokens = str.split("\\s+");
			String cond = "";
			for (int ii = 0; ii < tokens.length; ii++) {
				if (ii == 0) {
					cond = cond + "NM LIKE " + DatabaseUtils.sqlEscapeString("%" + tokens[ii] + "%");
				} else {
					cond = cond + " AND NM LIKE " + DatabaseUtils.sqlEscapeString("%" + tokens[ii] + "%");
				}
			}
			sql = "Select * from CAMERAS WHERE " + cond + " ORDER BY UPPER(NM) ASC";
		} else {
			// A null or empty search lists every camera, sorted by name without regard to case.
			sql = "Select * from CAMERAS ORDER BY UPPER(NM) ASC";
		}
		return database.rawQuery(sql, null);
	}
	
	public void releaseRef() {
		// Closes once the last reference is released. Extra releases push the count to zero or
		// below, so the next open rebuilds the helper and database.
		openCount--;
		if (openCount <= 0) {
			close();
		}
	}
	
	public void deleteLensSet(long id) {
		database.delete("LENS_SET", "ID=?", new String[] {String.valueOf(id)});
	}
	
	public void renameLensSet(long id, String nm) {
		ContentValues values = new ContentValues();
		values.put("NM", nm);
		database.update("LENS_SET", values, "ID=?", new String[] {String.valueOf(id)});
	}
	
	public Cursor findCameraByName(String name) {
		return database.rawQuery("Select * from CAMERAS WHERE NM=?", new String[] {name});
	}
	
	public void beginTransaction() {
		database.beginTransaction();
	}
	
	public void deletePrime(int flen) {
		database.delete("PRIME", "FLEN=?", new String[] {String.valueOf(flen)});
	}
	
	public void deleteSettings(long id) {
		database.delete("SETTINGS", "ID=?", new String[] {String.valueOf(id)});
	}
	
	public void renameSettings(long id, String title) {
		ContentValues values = new ContentValues();
		values.put("TTL", title);
		database.update("SETTINGS", values, "ID=?", new String[] {String.valueOf(id)});
	}
	
	/**
	 * Marks the transaction successful and ends it, which commits the work. It must follow
	 * beginTransaction on the same thread.
	 */
	public void finishTransaction() {
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	public Cursor queryLensSets() {
		return database.rawQuery("Select * from LENS_SET ORDER BY DATE DESC", null);
	}
	
	public void clearLensSets() {
		database.delete("LENS_SET", null, null);
	}
	
	public Cursor querySettings() {
		return database.rawQuery("Select * from SETTINGS ORDER BY DATE DESC", null);
	}
	
	public void clearSettings() {
		database.delete("SETTINGS", null, null);
	}
	
	public Cursor queryPrime() {
		return database.rawQuery("Select * from PRIME ORDER BY FLEN ASC", null);
	}
	
	public void clearPrime() {
		database.delete("PRIME", null, null);
	}
	
	public void clearCameras() {
		database.delete("CAMERAS", null, null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// New installs get the full version 2 schema directly.
		db.execSQL("CREATE TABLE SETTINGS ( ID INTEGER PRIMARY KEY AUTOINCREMENT, F_TYPE INTEGER NOT NULL DEFAULT '0', F_INDEX INTEGER, UNIT INTEGER, DATE INTEGER, CAMERA TEXT, COC TEXT, LENS TEXT, TTL TEXT NOT NULL DEFAULT '', F_DIST TEXT );");
		db.execSQL("CREATE TABLE PRIME ( FLEN INTEGER PRIMARY KEY );");
		db.execSQL("CREATE TABLE CAMERAS ( ID INTEGER PRIMARY KEY AUTOINCREMENT, NM TEXT, WD TEXT, HT TEXT );");
		db.execSQL("CREATE TABLE LENS_SET ( ID INTEGER PRIMARY KEY AUTOINCREMENT, DATE INTEGER, UNIT INTEGER, ZOOM INTEGER, CAM TEXT, COC TEXT, NM TEXT, VAL TEXT );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading from version 1 creates the CAMERAS and LENS_SET tables and adds the F_TYPE and
		// TTL columns to SETTINGS.
		if (oldVersion <= 1 && newVersion > 1) {
			db.execSQL("CREATE TABLE CAMERAS ( ID INTEGER PRIMARY KEY AUTOINCREMENT, NM TEXT, WD TEXT, HT TEXT );");
			db.execSQL("CREATE TABLE LENS_SET ( ID INTEGER PRIMARY KEY AUTOINCREMENT, DATE INTEGER, UNIT INTEGER, ZOOM INTEGER, CAM TEXT, COC TEXT, NM TEXT, VAL TEXT );");
			db.execSQL("ALTER TABLE SETTINGS ADD COLUMN F_TYPE INTEGER NOT NULL DEFAULT '0'");
			db.execSQL("ALTER TABLE SETTINGS ADD COLUMN TTL TEXT NOT NULL DEFAULT ''");
		}
	}
}
