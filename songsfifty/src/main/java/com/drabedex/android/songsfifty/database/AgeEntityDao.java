/*
 * Reads, clears and bulk-inserts rows of the AgeEntity table. Each method borrows the connection
 * from the DatabaseManager singleton and hands it back with closeDatabase, which keeps the
 * manager's open count balanced so the connection closes only after its last user releases it.
 * Queries turn every row into a fresh AgeEntity, highest orders value first.
 */
package com.drabedex.android.songsfifty.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabedex.android.songsfifty.domain.AgeEntity;

import java.util.ArrayList;
import java.util.List;

public class AgeEntityDao {

	private AppDatabaseHelper dbHelper = null;

	public AgeEntityDao(Context context) {
		dbHelper = AppDatabaseHelper.getInstance(context);
	}

	/** 根据您的条件,查询数据库 */
	public List<AgeEntity> queryAges(String where) {
		Cursor cursor = null;
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		List<AgeEntity> models = new ArrayList<AgeEntity>();
		SQLiteDatabase db = manager.openReadableDatabase();
		String whereKeyword = "";
		// An empty condition leaves out the where keyword, so queryAges("") returns every row. Any
		// other text is appended as is: "catid = 3" gives select * from AgeEntity where catid = 3
		// order by orders desc.
		if (where.equals("")) {
			whereKeyword = "";
		} else {
			whereKeyword = " where ";
		}
		try {
			cursor = db.rawQuery("select * from " + dbHelper.ageEntityTable + whereKeyword + where + " order by orders desc", null);
			while (cursor.moveToNext()) {
				AgeEntity model = new AgeEntity();
				String ads = cursor.getString(cursor.getColumnIndex("ads"));
				int catid = cursor.getInt(cursor.getColumnIndex("catid"));
				String catname= cursor.getString(cursor.getColumnIndex("catname"));
				String catpic= cursor.getString(cursor.getColumnIndex("catpic"));
				String introduction= cursor.getString(cursor.getColumnIndex("introduction"));
				int orders = cursor.getInt(cursor.getColumnIndex("orders"));
				int states= cursor.getInt(cursor.getColumnIndex("states"));

				model.setAds(ads);
				model.setCatid(catid);
				model.setCatname(catname);
				model.setCatpic(catpic);
				model.setIntroduction(introduction);
				model.setOrders(orders);
				model.setStates(states);
				models.add(model);
			}
		} catch (Exception e) {
			// A failure is only printed, and the rows mapped before it are still returned.
			e.printStackTrace();
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
			// Releases this caller's share; the connection really closes only when the open count
			// drops to zero.
			if (db != null) {
				manager.closeDatabase();
			}
		}
		return models;
	}


	public void deleteAll() {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openWritableDatabase();
		// A null where clause deletes every row.
		db.delete(dbHelper.ageEntityTable, null, null);
		manager.closeDatabase();
	}

	/**
	 * 插入数据到数据库
	 * 
	 * @param models
	 */
	public void insertAll(List<AgeEntity> models) {
		DatabaseManager manager = DatabaseManager.getInstance(dbHelper);
		SQLiteDatabase db = manager.openWritableDatabase();
		try {
			// A null or empty list only opens and releases the database.
			if (models != null && !models.isEmpty()) {
				
				db.beginTransaction();
				for (int i = 0; i < models.size(); i++) {
					AgeEntity model = models.get(i);
					ContentValues values = new ContentValues();
					values.put("ads", model.getAds());
					values.put("catname",  model.getCatname());
					values.put("catpic",  model.getCatpic());
					values.put("introduction",  model.getIntroduction());
					values.put("catid",  model.getCatid());
					values.put("orders",  model.getOrders());
					values.put("states",  model.getStates());
					db.insert(dbHelper.ageEntityTable, null, values);
				}
				// Marks the batch for commit; without this call endTransaction would roll back
				// every insert made in the loop.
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
