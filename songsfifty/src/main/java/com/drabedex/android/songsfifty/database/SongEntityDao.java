package com.drabedex.android.songsfifty.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabedex.android.songsfifty.domain.SongEntity;

import java.util.ArrayList;
import java.util.List;

public class SongEntityDao {

	private AppDatabaseHelper dbHelper = null;

	public SongEntityDao(Context context) {
		dbHelper = AppDatabaseHelper.getInstance(context);
	}

	/** 根据您的条件,查询数据库 */
	public List<SongEntity> query(String where) {
		Cursor cursor = null;
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		List<SongEntity> models = new ArrayList<SongEntity>();
		SQLiteDatabase db = manager.openReadableDatabase();
		String whereKeyword = "";
		if (where.equals("")) {
			whereKeyword = "";
		} else {
			whereKeyword = " where ";
		}
		try {
			cursor = db.rawQuery("select * from " + dbHelper.songEntityTable + whereKeyword + where + " order by _id", null);
			while (cursor.moveToNext()) {
				SongEntity model = new SongEntity();
				model.setStates(cursor.getInt(cursor.getColumnIndex("states")));
				model.setCatName(cursor.getString(cursor.getColumnIndex("catName")));
				model.setConid(cursor.getInt(cursor.getColumnIndex("conid")));
				model.setCatid(cursor.getInt(cursor.getColumnIndex("catid")));
				model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				model.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
				model.setPic_s(cursor.getString(cursor.getColumnIndex("pic_s")));
				model.setPic_b(cursor.getString(cursor.getColumnIndex("pic_b")));
				model.setPlayurl(cursor.getString(cursor.getColumnIndex("playurl")));
				model.setPlayurl_h(cursor.getString(cursor.getColumnIndex("playurl_h")));
				model.setStar(cursor.getString(cursor.getColumnIndex("star")));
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

	public void deleteAll() {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openWritableDatabase();
		try {
			db.delete(dbHelper.songEntityTable, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				manager.closeDatabase();
			}
		}
	}

	//根据catid 删除所有该分类的歌曲
	public void deleteByCatId(int catid) {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openWritableDatabase();
		try {
			db.delete(dbHelper.songEntityTable, "catid = ?", new String[] { String.valueOf(catid) });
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
	 * @param models
	 */
	public void insertAll(List<SongEntity> models) {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openWritableDatabase();
		try {
			if (models != null && !models.isEmpty()) {

				db.beginTransaction();
				for (int i = 0; i < models.size(); i++) {
					SongEntity model = models.get(i);
					ContentValues values = new ContentValues();
					values.put("states", model.getStates());
					values.put("catName", model.getCatName());
					values.put("conid", model.getConid());
					values.put("catid", model.getCatid());
					values.put("title", model.getTitle());
					values.put("intro", model.getIntro());
					values.put("pic_s", model.getPic_s());
					values.put("pic_b", model.getPic_b());
					values.put("playurl", model.getPlayurl());
					values.put("playurl_h", model.getPlayurl_h());
					values.put("star", model.getStar());
					db.insert(dbHelper.songEntityTable, null, values);
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				manager.closeDatabase();
			}
		}
	}

}
