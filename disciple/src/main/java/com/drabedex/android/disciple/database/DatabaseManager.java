/*
 * Shares one SQLiteDatabase among callers through a reference count: the first open fetches it
 * from the helper, later opens reuse it, and the last close shuts it. For example, two overlapping
 * users take the count to 2. The first close leaves it at 1 with the database still open, and the
 * second close shuts it.
 */
package com.drabedex.android.disciple.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
	private static DatabaseManager instance;
	private static SQLiteOpenHelper helper;
	private SQLiteDatabase database;
	private AtomicInteger refCount = new AtomicInteger();

	public static synchronized void init(SQLiteOpenHelper helper) {
		if (instance == null) {
			instance = new DatabaseManager();
			instance.helper = helper;
		}
	}

	public static synchronized DatabaseManager getInstance(
			SQLiteOpenHelper helper) {
		if (instance == null) {
			init(helper);
		}
		return instance;
	}

	public synchronized SQLiteDatabase openWritable() {
		if (refCount.incrementAndGet() == 1) {
			database = helper.getWritableDatabase();
		}
		return database;
	}

	public synchronized SQLiteDatabase openReadable() {
		if (refCount.incrementAndGet() == 1) {
			database = helper.getReadableDatabase();
		}
		return database;
	}

	public synchronized void close() {
		if (refCount.decrementAndGet() == 0) {
			database.close();
		}
	}

}
