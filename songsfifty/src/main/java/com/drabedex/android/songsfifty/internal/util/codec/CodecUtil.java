package com.drabedex.android.songsfifty.internal.util.codec;

import android.util.Base64;

/**
 * Base64 编解码
 */
public class CodecUtil {

	public CodecUtil() {
	}

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public static byte[] decode(byte[] data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
