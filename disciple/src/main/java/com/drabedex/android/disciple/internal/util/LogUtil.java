package com.drabedex.android.disciple.internal.util;

import com.drabedex.android.disciple.download.util.DownloadLog;

/**
 * <p>日志输出</p>
 */
public class LogUtil {

	public static void log(String msg) {
		DownloadLog.log(msg);
	}

	public static void debug(String msg) {
		DownloadLog.logTagged("debug", msg);
	}
}
