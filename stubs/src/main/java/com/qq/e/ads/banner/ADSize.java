// 替身 (stand-in) for the Tencent GDT ads SDK's banner size.
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
