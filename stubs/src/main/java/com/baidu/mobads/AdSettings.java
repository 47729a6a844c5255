// 替身 (stand-in) for the Baidu mobads SDK's settings: keeps nothing.
package com.baidu.mobads;

public class AdSettings {

	public static void setKey(String[] keys) {
	}
}
