/*
 * Shows an about screen. onCreate inflates the layout and then calls initViews, initData and
 * initListeners in that order, because the later two read the view fields that initViews assigns.
 * initData fills in the title, a rounded image and a version line built from the package's version
 * name. initListeners attaches the close, image-click and contact-click listeners, each given this
 * activity.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.songsfifty.common.SongUtil;

public class AboutActivity extends BaseActivity {
	Context context;
	ImageView logoImage, backgroundImage;
	TextView versionView, contactView, titleView;
	String appVersionText = "";

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.titlebar_text);
		contactView = (TextView) findViewById(R.id.contact_text);
		logoImage = (ImageView) findViewById(R.id.titlebar_backbutton);
		backgroundImage = (ImageView) findViewById(R.id.bk_image);
		versionView = (TextView) findViewById(R.id.about_version);
	}

	@Override
	protected void initData() {
		logoImage.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("关于我们");

		Bitmap logo = SongUtil.drawableToBitmap(getResources().getDrawable(
				R.drawable.us));
		logo = SongUtil.toRoundedBitmap(logo, 30f);
		backgroundImage.setImageBitmap(logo);
		String copyright = " @"
				+ getResources().getString(R.string.company_name) + " 2016";
		String versionName = "";
		try {
			// If the package lookup fails, the exception is only printed and versionName stays "",
			// so the line reads "V @..." with no number.
			versionName = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionView.setText("V" + versionName + copyright);

	}

	@Override
	protected void initListeners() {
		logoImage.setOnClickListener(new AboutCloseListener(this));
		backgroundImage.setOnClickListener(new AboutClickListener(this));
		contactView.setOnClickListener(new AboutAdFreeCodeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		context = this;
		initViews();
		initData();
		initListeners();
	}

}
