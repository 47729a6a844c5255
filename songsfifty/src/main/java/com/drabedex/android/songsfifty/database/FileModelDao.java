/*
 * Reads and writes download records in the helper's fileModelTable. Each method gets the
 * DatabaseManager for the helper singleton, opens a readable or writable database, runs one SQL
 * statement and calls closeDatabase in a finally block, so each successful open is matched by one
 * close even when the statement throws. Failures are caught and printed rather than thrown. On
 * failure the query methods return an empty or partly filled list, exists returns false, and
 * writes leave the table unchanged. Several statements restrict themselves to rows with states =
 * 0.
 */
package com.drabedex.android.songsfifty.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabedex.android.songsfifty.domain.FileModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileModelDao {

	/**
	 * Set once in the constructor. Every method uses its fileModelTable name and the
	 * DatabaseManager built from it.
	 */
	private AppDatabaseHelper dbHelper = null;

	public FileModelDao(Context context) {
		// Only fetches the helper singleton; no database is opened until a method runs.
		dbHelper = AppDatabaseHelper.getInstance(context);
	}

	/** 根据条件，查询全部 */
	public List<FileModel> queryFileModels(String where,String orderBy) {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		List<FileModel> models = new ArrayList<FileModel>();
		SQLiteDatabase db = manager.openReadableDatabase();
		String whereKeyword = "";
		// An empty where adds no keyword, so the statement selects every row. A null where throws
		// here, outside the try, and the exception reaches the caller.
		if (where.equals("")) {
			whereKeyword = "";
		} else {
			whereKeyword = " where ";
		}
		Cursor cursor = null;
		try {

			// where and orderBy are concatenated unescaped. For example, where "catid = 3" and
			// orderBy "_id desc" give "select * from <table> where catid = 3 order by _id desc ".
			// An empty orderBy leaves a dangling "order by", the statement fails, and the catch
			// returns an empty list.
			cursor = db.rawQuery("select * from " + dbHelper.fileModelTable
					+ whereKeyword + where + " order by " + orderBy + " ", null);
			while (cursor.moveToNext()) {
				FileModel model = new FileModel();
				// Columns are looked up by name on every row. None of these lines reads the states
				// column, so its value is not copied into the model.
				int catid = cursor.getInt(cursor.getColumnIndex("catid"));
				String catName = cursor.getString(cursor
						.getColumnIndex("catName"));
				int conid = cursor.getInt(cursor.getColumnIndex("conid"));
				int fileid = cursor.getInt(cursor.getColumnIndex("fileid"));
				String img = cursor.getString(cursor.getColumnIndex("img"));
				int isPaused = cursor.getInt(cursor.getColumnIndex("isPaused"));
				int isWait = cursor.getInt(cursor.getColumnIndex("isWait"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int progress = cursor.getInt(cursor.getColumnIndex("progress"));
				String updateTime = cursor.getString(cursor
						.getColumnIndex("updateTime"));
				String url = cursor.getString(cursor.getColumnIndex("url"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				String downloadPerSize = cursor.getString(cursor
						.getColumnIndex("downloadPerSize"));
				
				model.setCatid(catid);
				model.setCatName(catName);
				model.setConid(conid);
				model.setFileid(fileid);
				model.setImg(img);
				model.setIsPaused(isPaused);
				model.setIsWait(isWait);
				model.setName(name);
				model.setProgress(progress);
				model.setUpdateTime(updateTime);
				model.setUrl(url);
				model.setStatus(status);
				model.setDownloadPerSize(downloadPerSize);
				models.add(model);
			}
		} catch (Exception e) {
			// If an error occurs part way through, the rows read so far stay in models, and that
			// partial list is still returned.
			e.printStackTrace();
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
			// Releases the manager's hold on the database even when the query failed.
			if (db != null) {
				manager.closeDatabase();
			}
		}
		return models;
	}
	
	//根据states 删除所有该 states 状态的资源
	public void deleteFileModelsByState(int states) {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openWritableDatabase();
		try {
			// states is bound as its decimal text; for example, 2 becomes "2".
			db.execSQL(
					"delete from "
							+ dbHelper.fileModelTable
							+ " where states = ?",
					new Object[] { String.valueOf(states) });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				manager.closeDatabase();
			}
		}
	}
	public void deleteFileModelsByStateAndUrl(int states, String url) {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openWritableDatabase();
		try {
			// Both conditions must hold. url is bound as a parameter, so it needs no quoting.
			db.execSQL(
					"delete from "
							+ dbHelper.fileModelTable
							+ " where url = ? and states = ?",
					new Object[] { url, String.valueOf(states) });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				manager.closeDatabase();
			}
		}
	}
	/**
	 * 插入数据到数据库
	 * 
	 * @param model
	 */
	public void insert(FileModel model) {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openWritableDatabase();
		try {
			// Fourteen columns, fourteen placeholders and fourteen values are matched by position.
			// Adding a column means extending all three lists in the same order.
			db.execSQL(
					"insert into "
							+ dbHelper.fileModelTable
							+ "(fileid, url, name, img, catName, conid, catid,progress,isPaused,isWait,updateTime,status,downloadPerSize,states) values(?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?)",
					new Object[] { model.getFileid(), model.getUrl(),
							model.getName(), model.getImg(),
							model.getCatName(), model.getConid(),
							model.getCatid(), model.getProgress(),
							model.getIsPaused(), model.getIsWait(),
							model.getUpdateTime(), model.getStatus(),
							model.getDownloadPerSize(),model.getStates() });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				manager.closeDatabase();
			}
		}
	}
	
	//删除 states = 0 且 url 匹配的资源
    public void deleteFileModelsByUrl(String url) {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openWritableDatabase();
		try {
			// Only rows in states 0 are removed; records with the same url in any other state
			// stay.
			db.execSQL(
					"delete from "
							+ dbHelper.fileModelTable
							+ " where states = 0 and url = ?",
					new Object[] { url });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				manager.closeDatabase();
			}
		}
	}
	
	//更新 states = 0 且 url 匹配的资源的进度与更新时间
	public void updateProgress(String url, int progress) {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openWritableDatabase();
		try {
			// updateTime becomes the current time in milliseconds since the epoch, written as a
			// decimal string. A url with no states = 0 row updates nothing and raises no error.
			db.execSQL(
					"update " + dbHelper.fileModelTable
							+ " set progress = ?,updateTime = ?  where states = 0 and url = ? ",
					new Object[] { progress,
							"" + new Date().getTime(), url });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				manager.closeDatabase();
			}
		}
	}
	
	//根据条件查询 FileModel，按 _id 倒序
	public List<FileModel> queryFileModelsWhere(String where) {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		List<FileModel> models = new ArrayList<FileModel>();
		SQLiteDatabase db = manager.openReadableDatabase();
		String whereKeyword = "";
		// As in queryFileModels, an empty where selects every row, and a null where throws before
		// the try.
		if (where.equals("")) {
			whereKeyword = "";
		} else {
			whereKeyword = " where ";
		}
		Cursor cursor = null;
		try {

			// Ordering is fixed at _id descending, so the highest _id comes first.
			cursor = db.rawQuery("select * from " + dbHelper.fileModelTable
					+ whereKeyword + where + " order by _id desc ", null);
			while (cursor.moveToNext()) {
				FileModel model = new FileModel();
				int catid = cursor.getInt(cursor.getColumnIndex("catid"));
				String catName = cursor.getString(cursor
						.getColumnIndex("catName"));
				int conid = cursor.getInt(cursor.getColumnIndex("conid"));
				int fileid = cursor.getInt(cursor.getColumnIndex("fileid"));
				String img = cursor.getString(cursor.getColumnIndex("img"));
				int isPaused = cursor.getInt(cursor.getColumnIndex("isPaused"));
				int isWait = cursor.getInt(cursor.getColumnIndex("isWait"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int progress = cursor.getInt(cursor.getColumnIndex("progress"));
				String updateTime = cursor.getString(cursor
						.getColumnIndex("updateTime"));
				String url = cursor.getString(cursor.getColumnIndex("url"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				String downloadPerSize = cursor.getString(cursor
						.getColumnIndex("downloadPerSize"));
				
				model.setCatid(catid);
				model.setCatName(catName);
				model.setConid(conid);
				model.setFileid(fileid);
				model.setImg(img);
				model.setIsPaused(isPaused);
				model.setIsWait(isWait);
				model.setName(name);
				model.setProgress(progress);
				model.setUpdateTime(updateTime);
				model.setUrl(url);
				model.setStatus(status);
				model.setDownloadPerSize(downloadPerSize);
				models.add(model);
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
		return models;
	}
	//根据url 查询 states = 0 的记录是否存在
	public boolean exists(String url) {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from " + dbHelper.fileModelTable
					+ " where states = 0 and url = ?", new String[] { url });
			// On a fresh cursor, moveToNext is true exactly when at least one row matched. The
			// finally block still closes the cursor and the database before this value is
			// returned.
			return cursor.moveToNext();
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
		// Reached only when the query threw, so an error reads the same as no record.
		return false;
	}
	
}
