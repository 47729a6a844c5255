/*
 * Reads, inserts and clears rows of the ClientVersion table, which holds a software name plus
 * version and download URL columns for android, pc and ios. Every method opens the database
 * through the shared DatabaseManager and calls closeDatabase in a finally block, so the open count
 * stays balanced even when a statement fails. Errors are printed and swallowed.
 */
package com.drabedex.android.songsfifty.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabedex.android.songsfifty.domain.ClientVersion;

import java.util.ArrayList;
import java.util.List;

public class ClientVersionDao {

	private AppDatabaseHelper dbHelper = null;

	public ClientVersionDao(Context context) {
		dbHelper = AppDatabaseHelper.getInstance(context);
	}

	/** 全部查询 */
	public List<ClientVersion> queryAll() {
		Cursor cursor = null;
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		List<ClientVersion> models = new ArrayList<ClientVersion>();
		SQLiteDatabase db = manager.openReadableDatabase();
		try {
			// With no order by, this query does not fix the order of the returned rows.
			cursor = db.rawQuery("select * from " + dbHelper.clientVersionTable,
					null);
			while (cursor.moveToNext()) {

				// Only the eight named columns are copied; _id is not read.
				ClientVersion model = new ClientVersion();

				String android_downurl = cursor.getString(cursor
						.getColumnIndex("android_downurl"));
				String android_version = cursor.getString(cursor
						.getColumnIndex("android_version"));
				String app_url = cursor.getString(cursor
						.getColumnIndex("app_url"));
				String pc_downurl = cursor.getString(cursor
						.getColumnIndex("pc_downurl"));
				String pc_version = cursor.getString(cursor
						.getColumnIndex("pc_version"));
				String softname = cursor.getString(cursor
						.getColumnIndex("softname"));
				String ios_version= cursor.getString(cursor
						.getColumnIndex("ios_version"));
				String ios_downurl = cursor.getString(cursor
						.getColumnIndex("ios_downurl"));
				model.setAndroid_downurl(android_downurl);
				model.setAndroid_version(android_version);
				model.setApp_url(app_url);
				model.setPc_downurl(pc_downurl);
				model.setPc_version(pc_version);
				model.setSoftname(softname);
				model.setIos_version(ios_version);
				model.setIos_downurl(ios_downurl);
				models.add(model);
			}
		} catch (Exception e) {
			// On failure the rows read so far are returned, possibly none.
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

	/**
	 * 插入数据到数据库
	 * 
	 * @param model
	 */
	public void insert(ClientVersion model) {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openWritableDatabase();
		try {
			// The eight ? placeholders are bound in the order of the column list, and
			// autoincrement assigns _id. A null model throws inside the try, so the error is only
			// printed and the database is still released.
			db.execSQL(
					"insert into "
							+ dbHelper.clientVersionTable
							+ "(android_downurl, android_version, app_url, pc_downurl, pc_version, softname,ios_version,ios_downurl) values(?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] { model.getAndroid_downurl(),
							model.getAndroid_version(), model.getApp_url(),
							model.getPc_downurl(), model.getPc_version(),
							model.getSoftname(),model.getIos_version(),model.getIos_downurl()});

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				manager.closeDatabase();
			}
		}
	}

	public void deleteAll() {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openWritableDatabase();
		try {
			// A null where clause removes every row.
			db.delete(dbHelper.clientVersionTable, null, null);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				manager.closeDatabase();
			}
		}
	}

}
