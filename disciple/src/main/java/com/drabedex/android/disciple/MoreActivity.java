package com.drabedex.android.disciple;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.domain.DownSave;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity {
	ImageView backButton;
	TextView titleView;
	Context context;
	RelativeLayout settingRow1;
	RelativeLayout settingRow2;
	RelativeLayout settingRow3;
	RelativeLayout settingRow4;
	RelativeLayout settingRow5;
	RelativeLayout settingRow6;
	ImageView switch1Icon;
	ImageView switch2Icon;
	TextView latestTitle;
	List<DownSave> saveList;
	@Override
	protected void initViews() {
		titleView=(TextView)findViewById(R.id.page_title);
		backButton=(ImageView)this.findViewById(R.id.page_back);
		
		settingRow1=(RelativeLayout)this.findViewById(R.id.button_setting_1);
		settingRow2=(RelativeLayout)this.findViewById(R.id.button_setting_2);
		settingRow3=(RelativeLayout)this.findViewById(R.id.button_setting_3);
		settingRow4=(RelativeLayout)this.findViewById(R.id.about);
		settingRow6=(RelativeLayout)this.findViewById(R.id.report);
		settingRow5=(RelativeLayout)this.findViewById(R.id.recommend);
		switch1Icon=(ImageView)findViewById(R.id.switch_icon_1);
		switch2Icon=(ImageView)findViewById(R.id.switch_icon_2);
		
		latestTitle=(TextView)findViewById(R.id.last_save_message);
	}
	
	@Override
	protected void setupContent() {
		saveList=new ArrayList<DownSave>();
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("设置");
		if (DownloadUtils.isWifiOnlyPlay(context)) {
			switch1Icon.setImageResource(R.drawable.ic_switch_on);
		} else {
			switch1Icon.setImageResource(R.drawable.ic_switch_off);
		}
		if (DownloadUtils.isWifiOnlyDownload(context)) {
			switch2Icon.setImageResource(R.drawable.ic_switch_on);
		} else {
			switch2Icon.setImageResource(R.drawable.ic_switch_off);
		}
		
		
		
	}
	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new MoreCloseListener(this));
		settingRow1.setOnClickListener(new MoreToggleListener(this));
		settingRow2.setOnClickListener(new MoreSecondToggleListener(this));
		settingRow3.setOnClickListener(new MoreDownloadListClickListener(this));
		settingRow5.setOnClickListener(new MoreConversationClickListener(this));
		settingRow6.setOnClickListener(new MoreMyAppClickListener(this));
		settingRow4.setOnClickListener(new MoreAboutClickListener(this));
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		context=this;
		
		initViews();
		setupContent();
		bindListeners();
		
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		saveList.clear();
		saveList.addAll(DownloadUtils.getStorageOptions(context));
		if(saveList.size()>0){
			if (DownloadUtils.loadDownFileSave(context)==0) {
				latestTitle.setText(saveList.get(0).getTitle());
			}else{
				if (saveList.size()>1) {
					if (DownloadUtils.loadDownFileSave(context)==0) {
						System.out.println( "=====0=====");
						latestTitle.setText(saveList.get(0).getTitle());
					}else{
						System.out.println( "=====1=====");
						latestTitle.setText(saveList.get(1).getTitle());
					}
				}else{
					latestTitle.setText(saveList.get(0).getTitle());
				}
			}
		}
		
	}
	
}
