package com.drabedex.android.disciple.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabedex.android.disciple.domain.SongEntity;

import java.util.ArrayList;
import java.util.List;

public class SongDao {
	private DatabaseHelper databaseHelper = null;
	
	public SongDao(Context context) {
		this.databaseHelper = DatabaseHelper.getInstance(context);
	}

	public List<SongEntity> querySongs(String condition) {
		DatabaseManager dm = DatabaseManager.getInstance(databaseHelper);
		Cursor cursor = null;
		List<SongEntity> data = new ArrayList<>();
		SQLiteDatabase database = dm.openReadable();
		
		String conditionString = "";
		if (!condition.equals("")) {
			conditionString = " where " + condition;
		}
		
		try {
			cursor = database.rawQuery("select * from " + DatabaseHelper.songEntityTable + conditionString, null);
			while (cursor.moveToNext()) {
				SongEntity  entity = new SongEntity();
				entity.setStates(cursor.getInt(cursor.getColumnIndex("states")));
				entity.setCatName(cursor.getString(cursor.getColumnIndex("catName")));
				entity.setConid(cursor.getInt(cursor.getColumnIndex("conid")));
				entity.setCatid(cursor.getInt(cursor.getColumnIndex("catid")));
				entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				entity.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
				entity.setPic_s(cursor.getString(cursor.getColumnIndex("pic_s")));
				entity.setPic_b(cursor.getString(cursor.getColumnIndex("pic_b")));
				entity.setPlayurl(cursor.getString(cursor.getColumnIndex("playurl")));
				entity.setPlayurl_h(cursor.getString(cursor.getColumnIndex("playurl_h")));
				entity.setStar(cursor.getString(cursor.getColumnIndex("star")));
				data.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (database != null) {
				dm.close();
			}
		}

		return data;
	}

	public void deleteAll() {
		DatabaseManager dm = DatabaseManager.getInstance(databaseHelper);
		SQLiteDatabase database = dm.openWritable();
		try {
			database.delete(DatabaseHelper.songEntityTable, null, null);
		} finally {
			dm.close();
		}
	}

	public void deleteSongsByState(int state) {
		DatabaseManager dm = DatabaseManager.getInstance(databaseHelper);
		SQLiteDatabase database = dm.openWritable();
		try {
			database.delete(DatabaseHelper.songEntityTable, "states = ?", new String[] { String.valueOf(state) });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dm.close();
		}
	}

	public void insertAll(List<SongEntity> data) {
		DatabaseManager dm = DatabaseManager.getInstance(databaseHelper);
		SQLiteDatabase database = dm.openWritable();
		try {
			if (null != data && !data.isEmpty()) {
				SongEntity  bean = null;
				database.beginTransaction();
				for (int i = 0; i < data.size(); i++) {
					bean = data.get(i);
					ContentValues values = new ContentValues();
					values.put("states", bean.getStates());
					values.put("catName", bean.getCatName());
					values.put("conid", bean.getConid());
					values.put("catid", bean.getCatid());
					values.put("title", bean.getTitle());
					values.put("intro", bean.getIntro());
					values.put("pic_s", bean.getPic_s());
					values.put("pic_b", bean.getPic_b());
					values.put("playurl", bean.getPlayurl());
					values.put("playurl_h", bean.getPlayurl_h());
					values.put("star", bean.getStar());
					database.insert(DatabaseHelper.songEntityTable, null, values);
				}
				database.setTransactionSuccessful();
				database.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				dm.close();
			}
		}
	}

}
