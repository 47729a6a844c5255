package com.drabedex.android.disciple.internal.util;

/**
 * <p>日志输出</p>
 */
public class LogUtils {

	public static void log(String msg) {
		LogUtil.log(msg);
	}
}
