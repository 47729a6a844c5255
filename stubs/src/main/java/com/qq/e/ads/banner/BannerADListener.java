// 替身 (stand-in) for the Tencent GDT ads SDK's banner listener (the two calls that tell whether an ad came).
package com.qq.e.ads.banner;

public interface BannerADListener {
	void onNoAD(int errorCode);

	void onADReceiv();
}
