/*
 * Lets a caller replace DatabaseHelper's default drop-and-recreate upgrade with its own migration.
 */
package com.drabedex.android.disciple.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Database UpgradeListener (自定义升级接口)
 */
public interface UpgradeListener {
	public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
