/*
 * Shows a four-page image guide with a circle page indicator and a start button. If the stored
 * guide-seen value is non-zero, it opens WelcomeActivity and finishes straight away.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.drabedex.android.disciple.adapter.ViewListPagerAdapter;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class WelcomePage extends BaseActivity {

	Context context;
	int[] imageIdArray = { R.drawable.g_00, R.drawable.g_11, R.drawable.g_22, R.drawable.g_33 };// 图片资源的ID
	ViewPager viewPager;
	CirclePageIndicator indicator;
	Button startButton;

	@Override
	protected void initViews() {
		viewPager = (ViewPager) findViewById(R.id.act_welcome_vp);
		startButton = (Button) findViewById(R.id.act_welcome_startLearning);

	}

	@Override
	protected void setupContent() {
		List<View> viewList = new ArrayList<View>();// 图片资源的集合
		// 初始化图片资源
		for (int i = 0; i < imageIdArray.length; i++) {
			ImageView imageView = new ImageView(context);
			// Gives each page its own view id, from 1000 to 1003.
			imageView.setId(i + 1000);
			imageView.setImageResource(imageIdArray[i]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewList.add(imageView);// 添加图片资源
		}
		ViewListPagerAdapter viewPagerAdapter = new ViewListPagerAdapter(viewList, viewPager);// 创建适配器
		viewPager.setAdapter(viewPagerAdapter);

		indicator = (CirclePageIndicator) findViewById(R.id.welcome_titles);
		// The indicator is bound to the pager at page 0, and the page change listener is set on
		// the indicator rather than on the pager.
		indicator.setViewPager(viewPager, 0);
		indicator.setCurrentItem(0);

		indicator.setOnPageChangeListener(new WelcomePageChangeListener(this));
	}

	@Override
	protected void bindListeners() {
		startButton.setOnClickListener(new WelcomeStartClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_welcome_page);
		initViews();
		setupContent();
		bindListeners();
		// The check runs after the pager is built, so the views are set up even when the activity
		// finishes at once.
		int guideSeen = DownloadUtils.loadGuideSeen(context);
		if (guideSeen != 0) {
			Intent intent = new Intent(context, WelcomeActivity.class);
			startActivity(intent);
			finish();
		}

	}
}
