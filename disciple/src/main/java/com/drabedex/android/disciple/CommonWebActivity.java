/*
 * Shows a web page in a WebView. onCreate inflates the layout, then initViews finds the views,
 * setupContent loads the intent's "url" extra with JavaScript and zoom enabled and shows a loading
 * dialog, and bindListeners wires the back icon. The hardware back key steps back through page
 * history before it closes the screen.
 */
package com.drabedex.android.disciple;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonWebActivity extends BaseActivity{
	TextView titleView;
	Context context;

	ImageView backButton;
	private WebView webView=null;
	/**
	 * setupContent replaces this value with the intent extra before anything loads it.
	 */
	private String url="http://p.you.video.sina.com.cn/swf/quotePlayer20100721_V4_4_39_0.swf?autoPlay=1&as=0&vid=72844448";
	ProgressDialog progressDialog=null;
	@Override
	public void initViews() {
		webView=(WebView)this.findViewById(R.id.web);
		titleView=(TextView)findViewById(R.id.page_title);
		backButton=(ImageView)this.findViewById(R.id.page_back);
		
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void setupContent() {
		url=this.getIntent().getStringExtra("url");
		// Skipped when the layout has no view with this id; the title and back button below are
		// still set up.
		if(webView!=null){
			WebSettings webSettings=webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			webView.setWebViewClient(new CommonWebViewClient(this));
			webView.loadUrl(url);
			progressDialog=new ProgressDialog(this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.show();
			webView.reload();
			
		}	
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("");
	}
	@Override
	public void bindListeners() {
		backButton.setOnClickListener(new CommonWebCloseListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonweb);
		context=this;
		initViews();
		setupContent();
		bindListeners();
		
	}
	@Override    
    public boolean onKeyDown(int keyCode, KeyEvent event) {        
        // With history, back goes to the previous page and consumes the key; without history, the
        // activity finishes and the key still passes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {               
            if(webView.canGoBack()){                  
                webView.goBack();//goBack()表示返回WebView的上一页面                    
                return true;               
            }else{
            	this.finish();
            } 
        } 
        return super.onKeyDown(keyCode, event);    
    } 
}
