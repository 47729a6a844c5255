/*
 * Defines the schema of the app's five SQLite tables and keeps one process-wide open helper for
 * the file afinal.db at version 4, which every DAO in this package reaches through getInstance.
 * Table names come from the domain classes' simple names, and the create statements are built from
 * them. When an older stored version is found, onUpgrade hands the work to an UpgradeListener if
 * the first getInstance call supplied one; otherwise it drops all tables and reruns onCreate.
 */
package com.drabedex.android.songsfifty.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drabedex.android.songsfifty.domain.AgeEntity;
import com.drabedex.android.songsfifty.domain.ClientVersion;
import com.drabedex.android.songsfifty.domain.DownloadInfo;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.domain.SongEntity;

/**
 * SQLite帮助类
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Each table is named after its domain class's simple name, for example DownloadInfo, so
	 * renaming a class changes the table the code reads and writes. The fields are package-level
	 * so the DAOs here can build their SQL from them.
	 */
	final static String threadInfoTable = DownloadInfo.class.getSimpleName();
	final static String fileModelTable = FileModel.class.getSimpleName();
	final static String songEntityTable = SongEntity.class.getSimpleName();
	final static String ageEntityTable = AgeEntity.class.getSimpleName();
	final static String clientVersionTable = ClientVersion.class.getSimpleName();


	/**
	 * The if not exists clause lets these statements run against a database that already holds the
	 * table without failing.
	 */
	public static final String createClientVersionSql = "create table if not exists " + clientVersionTable + "(_id integer primary key autoincrement, "
			+ "softname text, "
			+ "android_version text, "
			+ "android_downurl text, "
			+ "app_url text, "
			+ "pc_version text, "
			+ "pc_downurl text,"
			+ "ios_version text,"	
			+ "ios_downurl text)";
			
	    
	public static final String createThreadInfoSql = "create table if not exists " + threadInfoTable + "(_id integer primary key autoincrement, "
			+ "id integer, " 
			+ "tag text, " 
			+ "uri text, " 
			+ "start long, " 
			+ "end long, "
			+ "finished long)";

	
	/** 
	 * 创建表sql
	*/
	public static final String createFileModelSql = "create table if not exists " + fileModelTable + "(_id integer primary key autoincrement, "
			+ "fileid integer, "
			+ "url text, " 
			+ "name text, "
			+ "img text, "
			+ "catName text, "
			+ "conid integer, "
			+ "catid integer,"
			+ "progress integer,"
			+ "isPaused integer,"
			+ "isWait integer,"
			+ "updateTime text,"
			+ "status integer,"
			+ "downloadPerSize text,"
			+ "states integer)";
			
	/** 
	 * 创建表sql
	*/
	public static final String createSongEntitySql = "create table if not exists " + songEntityTable + "(_id integer primary key autoincrement, "
			+ "states integer, " 
			+ "catName text, "
			+ "conid integer, "
			+ "catid integer, " 
			+ "title text, "  
            + "intro text,"
	        + "pic_s text,"
			+ "pic_b text,"
			+ "playurl text,"
			+ "playurl_h text,"
			+ "star text)";
	
	/** 
	 * 创建表sql
	 */
	public static final String createAgeEntitySql = "create table if not exists " + ageEntityTable + "(_id integer primary key autoincrement, "
			+ "states integer, " 
			+ "catid integer, " 
			+ "catname text, "
            + "introduction text, "
	        + "ads text, "
			+ "catpic text, "
			+ "orders integer)";

	
	/** 删除表语句 */
	private static final String dropClientVersionSql = "drop table if exists " + clientVersionTable;
	private static final String dropThreadInfoSql = "drop table if exists " + threadInfoTable;
	private static final String dropFileModelSql = "drop table if exists " + fileModelTable;
	private static final String dropSongEntitySql = "drop table if exists " + songEntityTable;
	private static final String dropAgeEntitySql = "drop table if exists " + ageEntityTable;

	/**
	 * Set only through the two-argument constructor; while it is null, onUpgrade wipes and
	 * rebuilds the schema.
	 */
	private UpgradeListener upgradeListener;

	private static AppDatabaseHelper instance = null;

	private AppDatabaseHelper(Context context) {
		// SQLiteOpenHelper compares 4 with the version stored in the file: it calls onCreate for a
		// new file and onUpgrade when the stored version is lower.
		super(context, "afinal.db", null, 4);
	}

	private AppDatabaseHelper(Context context, UpgradeListener upgradeListener) {
		super(context, "afinal.db", null, 4);
		this.upgradeListener = upgradeListener;
	}

	/**
	 * 获取实例实例
	 *
	 * @param context    上下文引用
	 * @return 数据库操作类实例
	 */
	public static AppDatabaseHelper getInstance(Context context) {
		// Only the first call builds the helper; later calls return it and ignore their context.
		if (instance == null) {
			instance = new AppDatabaseHelper(context);
		}
		return instance;
	}

	/**
	 * 获取实例实例
	 *
	 * @param context    上下文引用
	 * @param upgradeListener    升级监听，升级数据库时调用
	 * @return 数据库操作类实例
	 */
	public static AppDatabaseHelper getInstance(Context context, UpgradeListener upgradeListener) {
		// If a helper already exists, the listener given here is never attached, so this overload
		// has to be the first getInstance call for upgrades to reach it.
		if (instance == null) {
			instance = new AppDatabaseHelper(context, upgradeListener);
		}
		return instance;
	}

	/**
	 * Looks up every table in sqlite_master except sqlite_sequence, which SQLite keeps for
	 * autoincrement keys and does not allow to be dropped, then drops each one.
	 */
	public void dropAllTables(SQLiteDatabase sqLiteDatabase) {
		Cursor c = sqLiteDatabase
				.rawQuery(
						"SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'",
						null);
		if (c != null) {
			while (c.moveToNext()) {
				sqLiteDatabase.execSQL("DROP TABLE " + c.getString(0));
			}
		}
		if (c != null) c.close();
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		System.out.println("==================SQLiteDatabase==Create==");
		// Also run by onUpgrade after every table has been dropped.
		sqLiteDatabase.execSQL(createThreadInfoSql); // 执行建表语句
		sqLiteDatabase.execSQL(createFileModelSql); // 执行建表语句
		sqLiteDatabase.execSQL(createSongEntitySql); // 执行建表语句
		sqLiteDatabase.execSQL(createAgeEntitySql); // 执行建表语句
		sqLiteDatabase.execSQL(createClientVersionSql); // 执行建表语句

	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		// 检测升级
		if(upgradeListener != null) {
			upgradeListener.onUpgrade(sqLiteDatabase, oldVersion, newVersion);
		}else {
			dropAllTables(sqLiteDatabase);
			onCreate(sqLiteDatabase);
		}
	}
}
