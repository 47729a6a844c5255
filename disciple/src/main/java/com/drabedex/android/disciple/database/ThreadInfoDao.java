package com.drabedex.android.disciple.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabedex.android.disciple.domain.ThreadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * ThreadInfo 表：每个下载线程的区间与进度，按下载的 url（tag 列）存取
 */
public class ThreadInfoDao {
	private DatabaseHelper databaseHelper = null;

	public ThreadInfoDao(Context context) {
		this.databaseHelper = DatabaseHelper.getInstance(context);
	}

	public void insertThreadInfo(ThreadInfo info) {
		DatabaseManager instance = DatabaseManager.getInstance(databaseHelper);
		SQLiteDatabase database = instance.openWritable();
		try {
			database.execSQL("insert into " + DatabaseHelper.threadInfoTable
					+ "(id, tag, uri, start, end, finished) values(?, ?, ?, ?, ?, ?)",
					new Object[] { info.getId(), info.getTag(), info.getUri(),
							info.getStart(), info.getEnd(), info.getFinished() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				instance.close();
			}
		}
	}

	public void updateThreadInfo(String url, int thread_id, long finished) {
		DatabaseManager instance = DatabaseManager.getInstance(databaseHelper);
		SQLiteDatabase database = instance.openWritable();
		try {
			database.execSQL("update " + DatabaseHelper.threadInfoTable
					+ " set finished = ? where tag = ? and id = ?",
					new Object[] { finished, url, thread_id });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				instance.close();
			}
		}
	}

	public boolean threadInfoExists(String url, int thread_id) {
		boolean result = false;
		DatabaseManager instance = DatabaseManager.getInstance(databaseHelper);
		SQLiteDatabase database = instance.openReadable();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from " + DatabaseHelper.threadInfoTable
					+ " where tag = ? and id = ?", new String[] { url, String.valueOf(thread_id) });
			result = cursor.moveToNext();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (database != null) {
				instance.close();
			}
		}
		return result;
	}

	public List<ThreadInfo> queryThreadInfos(String url) {
		List<ThreadInfo> data = new ArrayList<>();
		DatabaseManager instance = DatabaseManager.getInstance(databaseHelper);
		SQLiteDatabase database = instance.openReadable();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from " + DatabaseHelper.threadInfoTable
					+ " where tag = ? order by id", new String[] { url });
			while (cursor.moveToNext()) {
				ThreadInfo info = new ThreadInfo();
				info.setId(cursor.getInt(cursor.getColumnIndex("id")));
				info.setTag(cursor.getString(cursor.getColumnIndex("tag")));
				info.setUri(cursor.getString(cursor.getColumnIndex("uri")));
				info.setStart(cursor.getLong(cursor.getColumnIndex("start")));
				info.setEnd(cursor.getLong(cursor.getColumnIndex("end")));
				info.setFinished(cursor.getLong(cursor.getColumnIndex("finished")));
				data.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (database != null) {
				instance.close();
			}
		}
		return data;
	}

	public void deleteThreadInfos(String url) {
		DatabaseManager instance = DatabaseManager.getInstance(databaseHelper);
		SQLiteDatabase database = instance.openWritable();
		try {
			database.execSQL("delete from " + DatabaseHelper.threadInfoTable
					+ " where tag = ?", new Object[] { url });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				instance.close();
			}
		}
	}
}
