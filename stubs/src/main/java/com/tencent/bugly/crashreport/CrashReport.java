// 替身 (stand-in) for the Tencent Bugly crash report SDK: records nothing, reaches no server.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

	public static void initCrashReport(Context context) {
	}
}
