/*
 * Settings screen that shows two on/off toggles read from stored settings, the current download
 * storage location, and rows that open further screens. Each row is wired to its own listener
 * class, which is given this activity. The toggle icons are set once in initData, while the
 * storage label is recomputed on every resume so it reflects a choice made on another screen.
 * onCreate runs initViews before initData and initListeners because both use the views found
 * there.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.domain.DownSave;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity {
	Context context;
	ImageView backButton;
	TextView titleView;
	RelativeLayout itemLayout1, itemLayout2, itemLayout3, itemLayout4,
			itemLayout5, itemLayout6;
	ImageView toggle1Image, toggle2Image;
	TextView latestTitleView;
	/**
	 * Created in initData, which onCreate runs before the first onResume, so onResume always finds
	 * it non-null.
	 */
	List<DownSave> downSaves;

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.titlebar_text);
		backButton = (ImageView) findViewById(R.id.titlebar_backbutton);
		itemLayout1 = (RelativeLayout) findViewById(R.id.setting_item_layout1);
		itemLayout2 = (RelativeLayout) findViewById(R.id.setting_item_layout2);
		itemLayout3 = (RelativeLayout) findViewById(R.id.setting_item_layout3);
		itemLayout4 = (RelativeLayout) findViewById(R.id.setting_item_layout4);
		itemLayout6 = (RelativeLayout) findViewById(R.id.setting_item_layout6);
		itemLayout5 = (RelativeLayout) findViewById(R.id.setting_item_layout5);
		toggle1Image = (ImageView) findViewById(R.id.setting_item_layout1_toggle);
		toggle2Image = (ImageView) findViewById(R.id.setting_item_layout2_toggle);
		latestTitleView = (TextView) findViewById(R.id.setting_item_layout3_latest);
	}

	@Override
	protected void initData() {
		downSaves = new ArrayList<DownSave>();
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("设置");

		// context is assigned in onCreate before initData runs, so these reads use this activity.
		if (SongUtil.is3GEnabled(context)) {
			toggle1Image.setImageResource(R.drawable.icon_on);
		} else {
			toggle1Image.setImageResource(R.drawable.icon_off);
		}

		if (SongUtil.isListDownloadEnabled(context)) {
			toggle2Image.setImageResource(R.drawable.icon_on);
		} else {
			toggle2Image.setImageResource(R.drawable.icon_off);
		}
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(new MoreCloseListener(this));
		itemLayout1.setOnClickListener(new MoreImageToggleListener(this));
		itemLayout2.setOnClickListener(new MoreNotifyToggleListener(this));
		itemLayout3.setOnClickListener(new MoreDownListListener(this));
		itemLayout5.setOnClickListener(new MoreConversationListener(this));
		itemLayout6.setOnClickListener(new MoreMyAppListener(this));
		itemLayout4.setOnClickListener(new MoreAboutListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		context = this;
		initViews();
		initData();
		initListeners();
	}

	@Override
	protected void onResume() {
		//获取当前可用存储位置
		super.onResume();
		// Cleared first so that repeated resumes do not pile up duplicate volumes.
		downSaves.clear();
		downSaves.addAll(SongUtil.getStorageVolumes(context));
		// An index of 0, or a single volume, shows the first title; only a nonzero index with at
		// least two volumes shows the second. For example, index 1 with two volumes shows the
		// second volume's title, while index 1 with one volume falls back to the first. With no
		// volumes, the label keeps its previous text.
		if (downSaves.size() > 0) {
			if (SongUtil.getDownFileSaveIndex(context) == 0) {
				latestTitleView.setText(downSaves.get(0).getTitle());
			} else if (downSaves.size() > 1) {
				if (SongUtil.getDownFileSaveIndex(context) == 0) {
					System.out.println("=====0=====");
					latestTitleView.setText(downSaves.get(0).getTitle());
				} else {
					System.out.println("=====1=====");
					latestTitleView.setText(downSaves.get(1).getTitle());
				}
			} else {
				latestTitleView.setText(downSaves.get(0).getTitle());
			}
		}
	}


}
