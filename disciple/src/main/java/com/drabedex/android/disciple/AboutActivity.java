/*
 * Shows an about page whose content is built by three steps that onCreate calls in order:
 * initViews, then setupContent, then bindListeners. That order matters because the later two use
 * the views initViews looks up. The page shows the launcher icon, converted to a bitmap and passed
 * through DownloadUtils.roundCorners, and a version line built from the package's versionName and
 * the app name. The back button, logo and link each get their own listener object built with this
 * activity.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.disciple.common.DownloadUtils;

public class AboutActivity extends BaseActivity{
	TextView titleView;
	Context context;
	TextView versionView;
	ImageView backButton;
	ImageView logoView;
	TextView linkView;
	
	String emptyText="";
	
	@Override
	protected void initViews() {
		titleView=(TextView)findViewById(R.id.page_title);
		linkView=(TextView)this.findViewById(R.id.text_link);
		backButton=(ImageView)this.findViewById(R.id.page_back);
		logoView=(ImageView)this.findViewById(R.id.iv_icon);
		versionView=(TextView)this.findViewById(R.id.text_version);
	}

	@Override
	protected void setupContent() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("关于我们");
		Drawable logoDraw=getResources().getDrawable(R.drawable.ic_launcher);
		Bitmap logoBitmap=DownloadUtils.drawableToBitmap(logoDraw);
		logoView.setImageBitmap(DownloadUtils.roundCorners(logoBitmap, 30.0F));		
		String appendStr=" @"+this.getResources().getString(R.string.app_name)+" 2016";
		String version="";
		// Builds e.g. "V1.2 @" plus the app name plus " 2016" when versionName is "1.2". If the
		// package lookup throws NameNotFoundException, version stays empty and the label starts
		// with a bare "V".
		try {
		    version=getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionView.setText("V"+version+appendStr);
		
		
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new FinishClickListener(this));
		logoView.setOnClickListener(new AboutLogoListener(this));
		linkView.setOnClickListener(new AdFreeUnlockListener(this));
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		context=this;
		initViews();
		setupContent();
		bindListeners();
	}

}
