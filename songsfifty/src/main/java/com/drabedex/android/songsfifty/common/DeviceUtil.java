package com.drabedex.android.songsfifty.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtil {

	/** 设备信息：型号、系统版本、包名、版本名 */
	public static String getDeviceInfo(Context context) {
		String versionName = "";
		int versionCode = 0;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("manufacturer=").append(Build.MANUFACTURER);
		sb.append(";model=").append(Build.MODEL);
		sb.append(";os=").append(Build.VERSION.RELEASE);
		sb.append(";sdk=").append(Build.VERSION.SDK_INT);
		sb.append(";package=").append(context.getPackageName());
		sb.append(";versionName=").append(versionName);
		sb.append(";versionCode=").append(versionCode);
		return sb.toString();
	}
}
