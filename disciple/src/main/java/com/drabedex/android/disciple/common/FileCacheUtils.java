package com.drabedex.android.disciple.common;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileCacheUtils {

	public static File getVideoCacheDir(Context ctx){
		File rootCache = resolveCacheRoot(ctx, true);
		File cur = new File(rootCache,"video-cache");//应用程序缓存文件夹
		String path = cur.getPath();
		File curPath = new File(path);
		if (!curPath.mkdirs()) {
			
		}
		return cur;
	}
	
	private static File resolveCacheRoot(Context ctx, boolean preferExternal) {
		String state = "";
		try {
			state = Environment.getExternalStorageState();
		} catch (NullPointerException e) {

		}
		File result = null;
		if (preferExternal && Environment.MEDIA_MOUNTED.equals(state)) {
			result = getExternalCacheDir(ctx);
		}

		if (null == result) {
			result = ctx.getCacheDir();
		}
		if (null == result) {
			String path = "/data/data/" + ctx.getPackageName() + "/cache/";
			result = new File(path);
		}
		return result;
	}

	/**
	 * <p>读取文件</p>
	 * @param fileName 文件名
	 * @return 文件内容
	 * @throws IOException 异常
	 */
	public static String readFile(String fileName) throws IOException {
		StringBuffer sb = new StringBuffer();
		appendFileLines(sb, fileName);
		return sb.toString();
	}

	/**
	 * <p>写入文件</p>
	 * @param fileName 文件名
	 * @param content 文件内容
	 * @throws IOException 异常
	 */
	public static void writeFile(String fileName, String content) throws IOException {
		FileWriter writer = null;
		long startTime = System.currentTimeMillis();
		writer = new FileWriter(fileName);
		try {
			writer.write(content);
		} finally {
			writer.close();
		}
		long endTime = System.currentTimeMillis();
		System.out.println("=====================FileWriter执行耗时:" + (endTime - startTime) + " 豪秒");
	}

	private static void appendFileLines(StringBuffer sb, String fileName) throws IOException {
		InputStream fin = new FileInputStream(fileName);
		//uses the buffered reading feature of BufferedReader to speed through the file.
		BufferedReader in = new BufferedReader(new InputStreamReader(fin));
		//read the lines of the file one by one into the sb StringBuffer object
		try {
			String nextLine = in.readLine();
			while (nextLine != null) {
				sb.append(nextLine);
				sb.append("\n");
				nextLine = in.readLine();
			}
		} finally {
			in.close();
			fin.close();
		}
	}
	
	private static File getExternalCacheDir(Context context) {
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        File dir = new File(Environment.getExternalStorageDirectory(),cacheDir);
        if(dir.exists() || dir.mkdirs()){//已经存在或者创建成功后才返回
            return  dir;
        }else{
            return null;
        }
    }
}
