/*
 * First-run guide pager showing four full-screen images with a page indicator and a start button
 * handled by WelcomePageClickListener. When SongUtil.getSo1Setting returns non-zero, the guide is
 * skipped by opening WelcomeActivity and finishing, though the pages are still built first.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.drabedex.android.songsfifty.adapter.ViewPagerAdapter;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.image.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class WelcomePage extends BaseActivity {
	ViewPager viewPager;//ViewPager 控件
	PageIndicator pageIndicator;//页面指示器
	Button startButton;//开始按钮
    int[] guideImageIds = new int[] {R.drawable.guide_one,
    		R.drawable.guide_two,
    		R.drawable.guide_three,
    		R.drawable.guide_four
    };	
    Context context;
	 
	

	@Override
	protected void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_views_guide);
		startButton = (Button) findViewById(R.id.btn_start);
	}

	@Override
	protected void initData() {
		List<View> views = new ArrayList<View>();
        for(int i=0; i<guideImageIds.length; i++) {
             ImageView imageView = new ImageView(context);
             // Ids 1000 to 1003 give each page view its own id.
             imageView.setId(1000+i);         
              imageView.setImageResource(guideImageIds[i]);
              imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
              views.add(imageView);
       }
        ViewPagerAdapter adapter=new ViewPagerAdapter(views,viewPager);
        viewPager.setAdapter(adapter);
		pageIndicator = (PageIndicator) findViewById(R.id.page_indicator_view);
		pageIndicator.attachViewPager(viewPager, 0);
		pageIndicator.setCurrentItem(0);
		pageIndicator.setOnPageChangeListener(new WelcomePageChangeListener(this));
		
	}

	@Override
	protected void initListeners() {
		startButton.setOnClickListener(new WelcomePageClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is set before initData because each ImageView is built with it.
		context = this;
		setContentView(R.layout.welcome_page);
		initViews();
		initData();
		initListeners();
		int guideSeen =SongUtil.getSo1Setting(context);
		if (guideSeen != 0) {
			startActivity(new Intent(context, WelcomeActivity.class));
			finish();
		}
	}
	
	
	
	
}
