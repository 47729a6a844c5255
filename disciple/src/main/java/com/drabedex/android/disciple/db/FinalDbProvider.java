package com.drabedex.android.disciple.db;

import android.content.Context;

import net.tsz.afinal.FinalDb;

/**
 * <p>afinal 数据库单例</p>
 */
public class FinalDbProvider {
	private static FinalDb instance;

	public static synchronized FinalDb getInstance(Context context) {
		if (instance == null) {
			instance = new FinalDb(context.getApplicationContext(), "afinal.db");
		}
		return instance;
	}
}
