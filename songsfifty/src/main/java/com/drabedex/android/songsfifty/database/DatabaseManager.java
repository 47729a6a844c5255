/*
 * Shares one SQLiteDatabase among callers by counting opens. Only the first open since the count
 * was last zero asks the helper for a connection, and closeDatabase closes it when the count falls
 * back to zero. Each open therefore needs exactly one matching closeDatabase.
 */
package com.drabedex.android.songsfifty.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库管理器（处理多线程）
 */
public class DatabaseManager {
	private static DatabaseManager instance;
	/**
	 * Fixed by the first init; helpers passed later are ignored.
	 */
	private static SQLiteOpenHelper helper;
	private SQLiteDatabase database;
	private AtomicInteger openCount = new AtomicInteger();

	/**
	 * 初始化
	 * @param helper SQLiteOpenHelper对象
	 */
	public static synchronized void init(SQLiteOpenHelper helper) {
		if (instance == null) {
			instance = new DatabaseManager();
			DatabaseManager.helper = helper;
		}
	}

	public static synchronized DatabaseManager getInstance(SQLiteOpenHelper helper) {
		if (instance == null) {
			init(helper);
		}
		return instance;
	}

	public synchronized SQLiteDatabase openWritableDatabase() {
		// Readers and writers share one count: if a reader opens first, a writer at count 2 reuses
		// that connection.
		if (openCount.incrementAndGet() == 1) 
			database = helper.getWritableDatabase();
		return database;
	}
	
	public synchronized SQLiteDatabase openReadableDatabase() {
		if (openCount.incrementAndGet() == 1)
			database = helper.getReadableDatabase();
		return database;
	}

	public synchronized void closeDatabase() {
		if (openCount.decrementAndGet() == 0) {
			database.close();
		}
	}
}
