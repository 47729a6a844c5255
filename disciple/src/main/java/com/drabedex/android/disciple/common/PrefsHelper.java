package com.drabedex.android.disciple.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>数据存储统一管理类</p>
 */
public class PrefsHelper {
	
	private Context context;
	private static PrefsHelper instance;
	
	public PrefsHelper(Context context){
		this.context = context;
	}
	
	public static PrefsHelper getInstance(Context context){
    	if (instance == null){
    		instance = new PrefsHelper(context);
    	}
        return instance;
    }
	
	public  String getString(String key) {
		SharedPreferences prefs = context.getSharedPreferences("SurfingScene_prefenrences", Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	public  void putString(String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences("SurfingScene_prefenrences", Context.MODE_PRIVATE);
		SharedPreferences.Editor nameEditor = preferences.edit();
		nameEditor.putString(key, value);
		nameEditor.commit();
	}
	
	public  void putBoolean(String key,boolean value){
		SharedPreferences preferences = context.getSharedPreferences("SurfingScene_prefenrences", Context.MODE_PRIVATE);
		SharedPreferences.Editor nameEditor = preferences.edit();
		nameEditor.putBoolean(key, value);
		nameEditor.commit();
	}
	
	public  boolean getBoolean(String key){
		SharedPreferences prefs = context.getSharedPreferences("SurfingScene_prefenrences", Context.MODE_PRIVATE);
		return prefs.getBoolean(key, true);
	}
}
