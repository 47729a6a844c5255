package com.drabedex.android.songsfifty.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabedex.android.songsfifty.domain.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载线程记录表（id, tag, uri, start, end, finished），按下载的 url（tag 列）存取。
 * 一条 DownloadInfo 是一个线程的记录：fileId = 线程号，fileName = tag，filePath = uri，
 * downloadedSize = 已完成字节数，remainingSize = 该线程还剩的字节数，
 * totalSize = 该线程区间的结束位置 + 1；
 * 所以 start = totalSize - downloadedSize - remainingSize，end = totalSize - 1。
 */
public class ThreadInfoDao {

	private AppDatabaseHelper dbHelper = null;

	public ThreadInfoDao(Context context) {
		dbHelper = AppDatabaseHelper.getInstance(context);
	}

	public void insert(DownloadInfo info) {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openWritableDatabase();
		try {
			long start = info.getTotalSize() - info.getDownloadedSize() - info.getRemainingSize();
			db.execSQL("insert into " + AppDatabaseHelper.threadInfoTable
					+ "(id, tag, uri, start, end, finished) values(?, ?, ?, ?, ?, ?)",
					new Object[] { info.getFileId(), info.getFileName(), info.getFilePath(),
							start, info.getTotalSize() - 1, info.getDownloadedSize() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				manager.closeDatabase();
			}
		}
	}

	public void update(String url, int threadId, long pos) {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openWritableDatabase();
		try {
			db.execSQL("update " + AppDatabaseHelper.threadInfoTable
					+ " set finished = ? where tag = ? and id = ?",
					new Object[] { pos, url, threadId });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				manager.closeDatabase();
			}
		}
	}

	public boolean exists(String url, int threadId) {
		boolean result = false;
		Cursor cursor = null;
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openReadableDatabase();
		try {
			cursor = db.rawQuery("select * from " + AppDatabaseHelper.threadInfoTable
					+ " where tag = ? and id = ?", new String[] { url, String.valueOf(threadId) });
			result = cursor.moveToNext();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
			if (db != null) {
				manager.closeDatabase();
			}
		}
		return result;
	}

	public List<DownloadInfo> query(String url) {
		List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
		Cursor cursor = null;
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openReadableDatabase();
		try {
			cursor = db.rawQuery("select * from " + AppDatabaseHelper.threadInfoTable
					+ " where tag = ? order by id", new String[] { url });
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String tag = cursor.getString(cursor.getColumnIndex("tag"));
				String uri = cursor.getString(cursor.getColumnIndex("uri"));
				long start = cursor.getLong(cursor.getColumnIndex("start"));
				long end = cursor.getLong(cursor.getColumnIndex("end"));
				long finished = cursor.getLong(cursor.getColumnIndex("finished"));
				infos.add(new DownloadInfo(id, tag, uri, finished, end + 1 - start - finished, end + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
			if (db != null) {
				manager.closeDatabase();
			}
		}
		return infos;
	}

	public void delete(String url) {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openWritableDatabase();
		try {
			db.execSQL("delete from " + AppDatabaseHelper.threadInfoTable + " where tag = ?",
					new Object[] { url });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				manager.closeDatabase();
			}
		}
	}
}
