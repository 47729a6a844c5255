/*
 * Callback that replaces AppDatabaseHelper's default drop-and-recreate upgrade.
 */
package com.drabedex.android.songsfifty.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 升级监听
 */
public interface UpgradeListener {
	void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion);
}
