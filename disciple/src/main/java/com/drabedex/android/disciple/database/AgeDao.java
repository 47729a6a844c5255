/*
 * Reads and writes AgeEntity rows in the table named by DatabaseHelper.ageEntityTable. Each method
 * borrows the shared connection from DatabaseManager, does its work, and hands it back with close,
 * which keeps the manager's reference count balanced. Query results are sorted by the orders
 * column, highest first, and a batch insert runs inside one transaction.
 */
package com.drabedex.android.disciple.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabedex.android.disciple.domain.AgeEntity;

import java.util.ArrayList;
import java.util.List;

public class AgeDao {
	/**
	 * Every AgeDao shares one helper, because DatabaseHelper.getInstance returns the first
	 * instance it created.
	 */
	private DatabaseHelper databaseHelper = null;
	
	public AgeDao(Context context) {
		this.databaseHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * condition is a raw SQL where clause without the keyword, so "catid = 3" becomes " where
	 * catid = 3". An empty string selects every row.
	 */
	public List<AgeEntity> queryAges(String condition) {
		DatabaseManager dm = DatabaseManager.getInstance(databaseHelper);
		Cursor cursor = null;
		List<AgeEntity> data = new ArrayList<>();
		SQLiteDatabase database = dm.openReadable();
		
		String conditionString = "";
		if (!condition.equals("")) {
			conditionString = " where " + condition;
		}
		
		try {
			cursor = database.rawQuery("select * from " + DatabaseHelper.ageEntityTable + conditionString + " order by orders desc" , null);
			while (cursor.moveToNext()) {
				AgeEntity  entity = new AgeEntity();
				String ads = cursor.getString(cursor.getColumnIndex("ads"));
				int catid = cursor.getInt(cursor.getColumnIndex("catid"));
				String catname = cursor.getString(cursor.getColumnIndex("catname"));
				String catpic = cursor.getString(cursor.getColumnIndex("catpic"));
				String introduction = cursor.getString(cursor.getColumnIndex("introduction"));
				int orders = cursor.getInt(cursor.getColumnIndex("orders"));
				int states = cursor.getInt(cursor.getColumnIndex("states"));
				entity.setAds(ads);
				entity.setCatid(catid);
				entity.setCatname(catname);
				entity.setCatpic(catpic);
				entity.setIntroduction(introduction);
				entity.setOrders(orders);
				entity.setStates(states);
				data.add(entity);
			}
		} catch (Exception e) {
			// Errors are only printed, so the caller gets the rows built before the failure,
			// possibly none.
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			// Releases this method's share of the connection. The manager closes it only when no
			// other user still holds it.
			if (database != null) {
				dm.close();
			}
		}

		return data;
	}

	public void deleteAll() {
		DatabaseManager dm = DatabaseManager.getInstance(databaseHelper);
		SQLiteDatabase database = dm.openWritable();
		database.delete(DatabaseHelper.ageEntityTable, null, null);
		dm.close();
	}

	public void insertAll(List<AgeEntity> data) {
		DatabaseManager dm = DatabaseManager.getInstance(databaseHelper);
		SQLiteDatabase database = dm.openWritable();
		try {
			// A null or empty list does nothing beyond opening and releasing the connection.
			if (null != data && !data.isEmpty()) {
				AgeEntity  bean = null;
				// One transaction around the whole batch commits all the inserts together instead
				// of committing one write per row.
				database.beginTransaction();
				for (int i = 0; i < data.size(); i++) {
					bean = data.get(i);
					ContentValues values = new ContentValues();
					values.put("ads", bean.getAds());
					values.put("catname", bean.getCatname());
					values.put("catpic", bean.getCatpic());
					values.put("introduction", bean.getIntroduction());
					values.put("catid", bean.getCatid());
					values.put("orders", bean.getOrders());
					values.put("states", bean.getStates());
					database.insert(DatabaseHelper.ageEntityTable, null, values);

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
