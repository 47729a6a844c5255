/*
 * Wraps one private SharedPreferences file for string and boolean settings, shared app-wide
 * through a lazily created singleton.
 */
package com.drabedex.android.songsfifty.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static PreferenceHelper instance;
    private Context context;

    public PreferenceHelper(Context context) {
        this.context = context;
    }

    public static PreferenceHelper getInstance(Context context) {
        // The first context passed in is kept; later arguments are ignored.
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public String getString(String key) {
        SharedPreferences sharedPref = context.getSharedPreferences("SurfingScene_prefenrences", Context.MODE_PRIVATE);
        // Missing keys read as "", which has no ";", so the banner code skips its parsing.
        return sharedPref.getString(key, "");
    }

    public void putString(String key, String string) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SurfingScene_prefenrences", Context.MODE_PRIVATE).edit();
        editor.putString(key, string);
        // commit writes synchronously before it returns, and its success result is discarded.
        editor.commit();

    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SurfingScene_prefenrences", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();

    }

    public boolean getBoolean(String key) {
        SharedPreferences sharedPref = context.getSharedPreferences("SurfingScene_prefenrences", Context.MODE_PRIVATE);
        // Missing booleans default to true.
        return sharedPref.getBoolean(key, true);
    }
}
