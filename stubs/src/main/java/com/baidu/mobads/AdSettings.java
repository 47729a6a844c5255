// 替身 (stand-in) for the Baidu mobads SDK's settings: keeps nothing.
// setKey is the name disciple calls, a the obfuscated name songsfifty calls.
package com.baidu.mobads;

public class AdSettings {

	public static void setKey(String[] keys) {
	}

	public static void a(String[] keys) {
		setKey(keys);
	}
}
