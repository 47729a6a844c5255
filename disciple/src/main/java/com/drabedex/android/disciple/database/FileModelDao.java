/*
 * Reads and writes rows of the download file table for the facade. Each method asks
 * DatabaseManager for a connection built on the shared DatabaseHelper and runs one SQL statement.
 * In finally it closes any cursor and then calls the manager's close, so no cursor outlives a
 * call. Exceptions from the statement are printed and swallowed: queries return what was collected
 * so far, such as an empty list or false, and writes simply do nothing. Url-keyed methods match
 * only rows whose states is 0, while the state-based deletes take the state from the caller.
 */
package com.drabedex.android.disciple.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabedex.android.disciple.domain.FileModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileModelDao {
	/**
	 * Shared helper obtained when the DAO is built; every method hands it to
	 * DatabaseManager.getInstance rather than opening it directly.
	 */
	private DatabaseHelper databaseHelper = null;

	public FileModelDao(Context context) {
		this.databaseHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Builds "select * from <table> [where condition] order by orderby" by concatenation, so both
	 * arguments must be valid SQL fragments, and an empty condition drops the where clause. Rows
	 * map to FileModel exactly as in queryFiles.
	 */
	public List<FileModel> queryFilesOrdered(String condition, String orderby) {
		DatabaseManager instance = DatabaseManager.getInstance(databaseHelper);
		List<FileModel> data = new ArrayList<>();
		SQLiteDatabase database = instance.openReadable();

		String conditionString = "";
		// condition must not be null: equals runs before the try, so a null argument throws to the
		// caller instead of being caught.
		if (!condition.equals("")) {
			conditionString = " where " + condition;
		}

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ DatabaseHelper.fileModelTable + conditionString
					+ " order by " + orderby + " ", null);
			while (cursor.moveToNext()) {
				FileModel file = new FileModel();
				// getColumnIndex gives -1 for a column the table lacks, and reading that index
				// throws; the catch then returns the rows already added, so the list may be
				// shorter than the table.
				int catid = cursor.getInt(cursor.getColumnIndex("catid"));
				String catName = cursor.getString(cursor
						.getColumnIndex("catName"));
				int conid = cursor.getInt(cursor.getColumnIndex("conid"));
				int fileid = cursor.getInt(cursor.getColumnIndex("fileid"));
				String img = cursor.getString(cursor.getColumnIndex("img"));
				int isPaused = cursor.getInt(cursor.getColumnIndex("isPaused"));
				int isWait = cursor.getInt(cursor.getColumnIndex("isWait"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int progress = cursor
						.getInt(cursor.getColumnIndex("progress"));
				String updateTime = cursor.getString(cursor
						.getColumnIndex("updateTime"));
				String url = cursor.getString(cursor.getColumnIndex("url"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				String downloadPerSize = cursor.getString(cursor
						.getColumnIndex("downloadPerSize"));
				file.setCatid(catid);
				file.setCatName(catName);
				file.setConid(conid);
				file.setFileid(fileid);
				file.setImg(img);
				file.setIsPaused(isPaused);
				file.setIsWait(isWait);
				file.setName(name);
				file.setProgress(progress);
				file.setUpdateTime(updateTime);
				file.setUrl(url);
				file.setStatus(status);
				file.setDownloadPerSize(downloadPerSize);
				data.add(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed before the manager releases the database, because the cursor
			// reads through that open connection.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (database != null) {
				instance.close();
			}
		}

		return data;
	}

	/**
	 * Deletes every row whose states equals the given value, bound as its decimal string, e.g. 2
	 * is bound as "2".
	 */
	public void deleteFilesByState(int state) {
		DatabaseManager instance = DatabaseManager.getInstance(databaseHelper);
		SQLiteDatabase database = instance.openWritable();
		try {
			database.execSQL("delete from " + DatabaseHelper.fileModelTable
					+ " where states = ?", new Object[] { String.valueOf(state)});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				instance.close();
			}
		}
	}
	
	public void deleteFileByStateAndUrl(int state,String url) {
		DatabaseManager instance = DatabaseManager.getInstance(databaseHelper);
		SQLiteDatabase database = instance.openWritable();
		try {
			database.execSQL("delete from " + DatabaseHelper.fileModelTable
					+ " where url = ? and states = ?", new Object[] {url, String.valueOf(state)});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				instance.close();
			}
		}
	}
	
	public void insertFile(FileModel bean) {
		DatabaseManager instance = DatabaseManager.getInstance(databaseHelper);
		SQLiteDatabase database = instance.openWritable();
		try {
			// The fourteen column names and fourteen getter values pair up by position. A new
			// column must go into the same place in both lists, or values land in the wrong
			// columns.
			database.execSQL(
					"insert into "
							+ DatabaseHelper.fileModelTable
							+ "(fileid, url, name, img, catName, conid, catid,progress,isPaused,isWait,updateTime,status,downloadPerSize,states) values(?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?)",
					new Object[] { bean.getFileid(), bean.getUrl(),
							bean.getName(), bean.getImg(), bean.getCatName(),
							bean.getConid(), bean.getCatid(),
							bean.getProgress(), bean.getIsPaused(),
							bean.getIsWait(), bean.getUpdateTime(),
							bean.getStatus(), bean.getDownloadPerSize() ,bean.getStates() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				instance.close();
			}
		}
	}

	public void deleteDownloadRecord(String url) {
		DatabaseManager instance = DatabaseManager.getInstance(databaseHelper);
		SQLiteDatabase database = instance.openWritable();
		try {
			database.execSQL("delete from " + DatabaseHelper.fileModelTable
					+ " where states = 0 and url = ?", new Object[] { url });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				instance.close();
			}
		}
	}

	public void updateFileProgress(String url, int progress) {
		DatabaseManager instance = DatabaseManager.getInstance(databaseHelper);
		SQLiteDatabase database = instance.openWritable();
		try {
			// Sets progress and stamps updateTime with the current epoch milliseconds as a decimal
			// string. For example, progress 40 for url u changes only the states 0 row of u; an
			// unknown url matches nothing and changes no row.
			database.execSQL(
					"update " + DatabaseHelper.fileModelTable
					+ " set progress = ?,updateTime = ?  where states = 0 and url = ? ",
					new Object[] { progress, new Date().getTime()+"", url });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				instance.close();
			}
		}
	}

	public List<FileModel> queryFiles(String condition) {
		DatabaseManager instance = DatabaseManager.getInstance(databaseHelper);
		List<FileModel> data = new ArrayList<>();
		SQLiteDatabase database = instance.openReadable();

		String conditionString = "";
		if (!condition.equals("")) {
			conditionString = " where " + condition;
		}

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ DatabaseHelper.fileModelTable + conditionString
					+ " order by _id desc ", null);
			while (cursor.moveToNext()) {
				FileModel file = new FileModel();
				int catid = cursor.getInt(cursor.getColumnIndex("catid"));
				String catName = cursor.getString(cursor
						.getColumnIndex("catName"));
				int conid = cursor.getInt(cursor.getColumnIndex("conid"));
				int fileid = cursor.getInt(cursor.getColumnIndex("fileid"));
				String img = cursor.getString(cursor.getColumnIndex("img"));
				int isPaused = cursor.getInt(cursor.getColumnIndex("isPaused"));
				int isWait = cursor.getInt(cursor.getColumnIndex("isWait"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int progress = cursor
						.getInt(cursor.getColumnIndex("progress"));
				String updateTime = cursor.getString(cursor
						.getColumnIndex("updateTime"));
				String url = cursor.getString(cursor.getColumnIndex("url"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				String downloadPerSize = cursor.getString(cursor
						.getColumnIndex("downloadPerSize"));
				file.setCatid(catid);
				file.setCatName(catName);
				file.setConid(conid);
				file.setFileid(fileid);
				file.setImg(img);
				file.setIsPaused(isPaused);
				file.setIsWait(isWait);
				file.setName(name);
				file.setProgress(progress);
				file.setUpdateTime(updateTime);
				file.setUrl(url);
				file.setStatus(status);
				file.setDownloadPerSize(downloadPerSize);
				data.add(file);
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

	public boolean downloadRecordExists(String url) {
		boolean result = false;
		DatabaseManager instance = DatabaseManager.getInstance(databaseHelper);
		SQLiteDatabase database = instance.openReadable();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ DatabaseHelper.fileModelTable
					+ " where states = 0 and url = ?", new String[] { url });
			// moveToNext is true when at least one matching row exists; on any exception result
			// stays false, so a failed lookup reads as no record.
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
}
