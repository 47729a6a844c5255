/*
 * Defines the SQLite schema for five tables and handles creating and upgrading the database file.
 * Table names come from the simple class names of the domain types, and the DAOs in this package
 * put these package-private name fields into their SQL. One helper instance is kept for the
 * process, and DatabaseManager wraps it to share a single open connection. When the stored version
 * is older than DATABASE_VERSION, the upgrade either goes to an UpgradeListener or drops and
 * recreates the tables.
 */
package com.drabedex.android.disciple.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drabedex.android.disciple.domain.AgeEntity;
import com.drabedex.android.disciple.domain.ClientVersion;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.domain.ThreadInfo;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Set only by the two-argument constructor. When it is null, onUpgrade falls back to dropping
	 * and recreating all tables, which discards stored data.
	 */
	private UpgradeListener upgradeListener;

	/**
	 * Derived from the class name, so renaming ThreadInfo or another domain class also renames the
	 * table that the SQL refers to.
	 */
	static final String threadInfoTable = ThreadInfo.class.getSimpleName();
	static final String fileModelTable = FileModel.class.getSimpleName();
	static final String songEntityTable = SongEntity.class.getSimpleName();
	static final String ageEntityTable = AgeEntity.class.getSimpleName();
	static final String clientVersionTable = ClientVersion.class.getSimpleName();
	public static final String createClientVersionTable = "create table if not exists "
			+ clientVersionTable
			+ "(_id integer primary key autoincrement, softname text, android_version text, android_downurl text, app_url text, pc_version text, pc_downurl text,ios_version text,ios_downurl text)";
	public static final String createThreadInfoTable = "create table if not exists "
			+ threadInfoTable
			+ "(_id integer primary key autoincrement, id integer, tag text, uri text, start long, end long, finished long)";
	public static final String createFileModelTable = "create table if not exists "
			+ fileModelTable
			+ "(_id integer primary key autoincrement, fileid integer, url text, name text, img text, catName text, conid integer, catid integer,progress integer,isPaused integer,isWait integer,updateTime text,status integer,downloadPerSize text,states integer)";
	public static final String createSongEntityTable = "create table if not exists "
			+ songEntityTable
			+ "(_id integer primary key autoincrement, states integer, catName text, conid integer, catid integer, title text, intro text,pic_s text,pic_b text,playurl text,playurl_h text,star text)";
	public static final String createAgeEntityTable = "create table if not exists "
			+ ageEntityTable
			+ "(_id integer primary key autoincrement, states integer, catid integer, catname text, introduction text, ads text, catpic text, orders integer)";

	private static final String dropClientVersionTable = "drop table if exists "
			+ clientVersionTable;
	private static final String dropThreadInfoTable = "drop table if exists "
			+ threadInfoTable;
	private static final String dropFileModelTable = "drop table if exists "
			+ fileModelTable;
	private static final String dropSongEntityTable = "drop table if exists "
			+ songEntityTable;
	private static final String dropAgeEntityTable = "drop table if exists "
			+ ageEntityTable;

	private static DatabaseHelper instance = null;
	private static final String DATABASE_NAME = "afinal.db";
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade the next time an older database
	 * file is opened.
	 */
	private static final int DATABASE_VERSION = 4;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	private DatabaseHelper(Context context, UpgradeListener upgradeListener) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.upgradeListener = upgradeListener;
	}

	/**
	 * Only the first call creates the helper, and later contexts are ignored. If this overload
	 * runs first, a listener passed later to the other overload is never used.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	public static DatabaseHelper getInstance(Context context,
			UpgradeListener upgradeListener) {
		if (instance == null) {
			instance = new DatabaseHelper(context, upgradeListener);
		}
		return instance;
	}

	public void dropAllTables(SQLiteDatabase db) {
		// Lists every table except sqlite_sequence, the internal table SQLite keeps for
		// autoincrement counters, which cannot be dropped.
		String sql = "SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				db.execSQL("DROP TABLE " + cursor.getString(0));
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("==================SQLiteDatabase==Create==");
		// Each statement uses create table if not exists, so this can run after dropAllTables or
		// over existing tables without failing.
		db.execSQL(createThreadInfoTable);
		db.execSQL(createFileModelTable);
		db.execSQL(createSongEntityTable);
		db.execSQL(createAgeEntityTable);
		db.execSQL(createClientVersionTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A listener takes full charge of migration. Without one, every table is dropped,
		// including tables not created here, and the five tables are recreated empty.
		if (upgradeListener != null) {
			upgradeListener.upgrade(db, oldVersion, newVersion);
		} else {
			dropAllTables(db);
			onCreate(db);
		}
	}

}
