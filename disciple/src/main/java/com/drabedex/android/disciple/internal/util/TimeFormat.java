package com.drabedex.android.disciple.internal.util;

/**
 * <p>播放时间格式化</p>
 */
public class TimeFormat {

	/**
	 * 毫秒转秒
	 */
	public static int toSeconds(int millis) {
		return millis / 1000;
	}

	/**
	 * 毫秒格式化为 mm:ss
	 */
	public static CharSequence formatTime(int millis) {
		int seconds = toSeconds(millis);
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
