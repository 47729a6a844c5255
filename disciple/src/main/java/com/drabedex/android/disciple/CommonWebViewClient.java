/*
 * Hides the web activity's loading dialog once a page finishes. All other WebViewClient behaviour
 * is inherited unchanged.
 */
package com.drabedex.android.disciple;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommonWebViewClient extends WebViewClient{
	final CommonWebActivity activity;
	
	CommonWebViewClient(CommonWebActivity activity){
		this.activity=activity;
	}
	@Override  
    public void onPageFinished(WebView view, String url) {  
        //加载完毕后判断progressdialog是否显示，若显示就dismiss  
		if (activity.progressDialog != null&&activity.progressDialog.isShowing()) {  
			activity.progressDialog.dismiss();  
        }  
    }  
}
