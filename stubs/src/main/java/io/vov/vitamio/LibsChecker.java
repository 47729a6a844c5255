// 替身 (stand-in) for Vitamio's native library check: the stand-in MediaPlayer needs no native libraries.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	public static boolean checkVitamioLibs(Activity ctx) {
		return true;
	}
}
