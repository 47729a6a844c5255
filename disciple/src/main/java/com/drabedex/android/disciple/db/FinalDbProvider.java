package com.drabedex.android.disciple.db;

import android.content.Context;

import net.tsz.afinal.g;

/**
 * <p>afinal 数据库单例</p>
 */
public class FinalDbProvider {
	private static g instance;

	public static synchronized g getInstance(Context context) {
		if (instance == null) {
			instance = new g(context.getApplicationContext(), "afinal.db");
		}
		return instance;
	}
}
