// 替身 (stand-in) for the Baidu mobads SDK's banner listener.
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
	void onAdSwitch();

	void onAdReady(AdView adView);

	void onAdFailed(String reason);

	void onAdShow(JSONObject info);

	void onAdClick(JSONObject info);
}
