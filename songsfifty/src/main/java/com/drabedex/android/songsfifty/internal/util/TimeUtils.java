package com.drabedex.android.songsfifty.internal.util;

import java.util.Locale;

/**
 * 播放时间工具
 */
public class TimeUtils {

	/** 毫秒转为秒 */
	public static int toSeconds(int millis) {
		return millis / 1000;
	}

	/** 毫秒格式化为 mm:ss，超过一小时为 h:mm:ss */
	public static String formatDuration(int millis) {
		int totalSeconds = toSeconds(millis);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
