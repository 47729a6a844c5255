/*
 * Locates app cache directories and reads or writes whole text files. getVideoCacheDir prefers
 * external storage, then falls back to the internal cache and then a fixed data path, and returns
 * a video-cache subfolder of the result. readFile and writeFile take file paths and use the
 * platform default charset.
 */
package com.drabedex.android.songsfifty.common;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
    public static File getVideoCacheDir(Context context) {
        File cacheDir = getCacheDirectory(context, true);
        File individualCacheDir = new File(cacheDir, "video-cache");
        String path = individualCacheDir.getPath();
        File dir = new File(path);
        // The mkdirs result is ignored, so the returned directory may not exist.
        dir.mkdirs();
        return individualCacheDir;
    }

    private static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        String externalStorageState = "";
        try {
            // If reading the storage state throws a null pointer, the state stays empty and
            // external storage is skipped.
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        }
        if (preferExternal && "mounted".equals(externalStorageState)) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            // Last resort when getCacheDir returns null.
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    public static String readFile(String fileName) throws IOException {
        StringBuffer buff = new StringBuffer();
        readFileInto(buff, fileName);
        return buff.toString();
    }

    public static void writeFile(String fileName, String buff) throws IOException {
        long currentTimeMillis = System.currentTimeMillis();
        // Overwrites any existing file; the elapsed time is printed after the writer closes.
        FileWriter writer = new FileWriter(fileName);
        try {
            writer.write(buff);
        } finally {
            writer.close();
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        System.out.println("=====================FileWriter执行耗时:" + (currentTimeMillis2 - currentTimeMillis) + " 豪秒");
    }

    private static void readFileInto(StringBuffer buff, String fileName) throws IOException {
        InputStream is = new FileInputStream(fileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        try {
            String line = reader.readLine();
            while (line != null) {
                // Every line, the last included, gets "\n", so "a\r\nb" reads back as "a\nb\n".
                buff.append(line).append("\n");
                line = reader.readLine();
            }
        } finally {
            // Closing the reader also closes the stream, and the second close does no harm.
            reader.close();
            is.close();
        }
    }

    private static File getExternalCacheDir(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            // Returns null when the folder cannot be created, so getCacheDirectory falls back to
            // the internal cache.
            if (!appCacheDir.mkdirs()) return null;
        }
        return appCacheDir;
    }
}
