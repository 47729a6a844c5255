/*
 * Web view callback that hides the activity's loading dialog once a page finishes loading.
 */
package com.drabedex.android.songsfifty;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommonWebViewClient extends WebViewClient {

	final CommonWebActivity activity;

	CommonWebViewClient(CommonWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		// The dialog may be null or already hidden, so both are checked before dismissing.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
