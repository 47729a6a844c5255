package com.drabedex.android.disciple.internal.util.codec;

import android.util.Base64;

/**
 * <p>Base64 编解码</p>
 */
public class Base64Codec {

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public byte[] decode(byte[] data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
