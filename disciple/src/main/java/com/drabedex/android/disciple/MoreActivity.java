/*
 * Settings screen. setupContent shows the two switches as on or off from the stored Wi-Fi-only
 * play and download flags, and bindListeners gives each row its own click listener. onResume
 * reloads the storage options and shows the title of the chosen one, so the label is worked out
 * again each time the screen comes to the front.
 */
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
	RelativeLayout wifiPlayRow;
	RelativeLayout downloadAskRow;
	RelativeLayout saveDirRow;
	RelativeLayout aboutRow;
	RelativeLayout feedbackRow;
	RelativeLayout recommendAppsRow;
	ImageView wifiPlaySwitch;
	ImageView downloadAskSwitch;
	TextView latestTitle;
	/**
	 * Created in setupContent during onCreate and refilled in each onResume, which the lifecycle
	 * runs after onCreate.
	 */
	List<DownSave> saveList;
	@Override
	protected void initViews() {
		titleView=(TextView)findViewById(R.id.page_title);
		backButton=(ImageView)this.findViewById(R.id.page_back);
		
		wifiPlayRow=(RelativeLayout)this.findViewById(R.id.button_setting_1);
		downloadAskRow=(RelativeLayout)this.findViewById(R.id.button_setting_2);
		saveDirRow=(RelativeLayout)this.findViewById(R.id.button_setting_3);
		aboutRow=(RelativeLayout)this.findViewById(R.id.about);
		recommendAppsRow=(RelativeLayout)this.findViewById(R.id.report);
		feedbackRow=(RelativeLayout)this.findViewById(R.id.recommend);
		wifiPlaySwitch=(ImageView)findViewById(R.id.switch_icon_1);
		downloadAskSwitch=(ImageView)findViewById(R.id.switch_icon_2);
		
		latestTitle=(TextView)findViewById(R.id.last_save_message);
	}
	
	@Override
	protected void setupContent() {
		saveList=new ArrayList<DownSave>();
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("设置");
		// Each switch icon is chosen once from its stored flag, when the screen is created.
		if (DownloadUtils.isWifiOnlyPlay(context)) {
			wifiPlaySwitch.setImageResource(R.drawable.ic_switch_on);
		} else {
			wifiPlaySwitch.setImageResource(R.drawable.ic_switch_off);
		}
		if (DownloadUtils.isWifiOnlyDownload(context)) {
			downloadAskSwitch.setImageResource(R.drawable.ic_switch_on);
		} else {
			downloadAskSwitch.setImageResource(R.drawable.ic_switch_off);
		}
		
		
		
	}
	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new MoreCloseListener(this));
		wifiPlayRow.setOnClickListener(new MoreToggleListener(this));
		downloadAskRow.setOnClickListener(new MoreSecondToggleListener(this));
		saveDirRow.setOnClickListener(new MoreDownloadListClickListener(this));
		feedbackRow.setOnClickListener(new MoreConversationClickListener(this));
		recommendAppsRow.setOnClickListener(new MoreMyAppClickListener(this));
		aboutRow.setOnClickListener(new MoreAboutClickListener(this));
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// Assigned before setupContent, which reads the stored flags through it.
		context=this;
		
		initViews();
		setupContent();
		bindListeners();
		
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		// Cleared first so repeated resumes do not append the options twice.
		saveList.clear();
		saveList.addAll(DownloadUtils.getStorageOptions(context));
		// The stored value picks the entry. With two options, a stored 0 shows the first title and
		// any other value shows the second. With one option, every value shows the first, and with
		// none the label keeps its earlier text.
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
