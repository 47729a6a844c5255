/*
 * Shows a web page in a WebView, taking the address from the "url" intent extra. onCreate inflates
 * the layout, then looks up the views, configures the WebView and loads the page, and finally
 * wires the back button. That order matters because each step uses the views found by the step
 * before. The hardware back key walks the WebView history first and closes the screen once no
 * earlier page remains.
 */
package com.drabedex.android.songsfifty;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonWebActivity extends BaseActivity {
    Context context;
    ImageView backButton;
    TextView titleView;

    private WebView webView = null;

    private String webUrl = "http://p.you.video.sina.com.cn/swf/quotePlayer20100721_V4_4_39_0.swf?autoPlay=1&as=0&vid=72844448";

    ProgressDialog progressDialog = null;

    @Override
    public void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.titlebar_text);
        backButton = (ImageView) findViewById(R.id.titlebar_backbutton);
    }

    @Override
    public void initData() {
        // Replaces the default address in the field; if the intent carries no "url" extra, this
        // becomes null.
        webUrl = getIntent().getStringExtra("url");
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);  //支持js
            webSettings.setSupportZoom(true);         //支持缩放
            webSettings.setBuiltInZoomControls(true);  // 如果支持变焦的话，就显示出来
            webView.setWebViewClient(new CommonWebViewClient(this));  //解决应用内打开连接
            webView.loadUrl(webUrl);

            //显示数据加载状态
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载中...");
            progressDialog.show();
            webView.reload();
        }
        // Runs even when the WebView was not found, so the title bar views must exist in the
        // layout.
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("");
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(new CommonWebCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        context = this;
        initViews();
        initData();
        initListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history available, the WebView goes back and the key is consumed. On the first
        // page, finish() is called and the event still falls through to super, whose default back
        // handling also finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 当按了返回键, 并且没有在首页的时候，可以后退
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }


}
