/*
 * Runs the main screen, where four bottom tabs swap fragments in the R.id.content container.
 * Clicks pass through onClick to selectTab. It resets every tab to its off look, hides every
 * fragment created so far, then highlights the chosen tab and creates or shows its fragment, all
 * in one transaction. setupContent must follow initViews, because selectTab(0) uses the tab views
 * and the fragmentManager that setupContent stores. Back presses use the static exitPending and
 * exitTimerStarted flags with exitTimer and exitTask to require a second press before exiting.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.fragment.FragmentPage2;
import com.drabedex.android.disciple.fragment.FragmentPage3;
import com.drabedex.android.disciple.fragment.FragmentPage4;
import com.drabedex.android.disciple.fragment.FragmentPageMe;
import com.umeng.message.PushAgent;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AbsCommonActivity implements View.OnClickListener{
	Context context;
	LinearLayout tabHome;
	LinearLayout tabPage2;
	LinearLayout tabPage3;
	LinearLayout tabMe;
	TextView labelHome;
	TextView labelPage2;
	TextView labelPage3;
	TextView labelMe;
	ImageView iconHome;
	ImageView iconPage2;
	ImageView iconPage3;
	ImageView iconMe;
	FragmentPage4 page4;
	FragmentPage2 page2;
	FragmentPage3 page3;
	FragmentPageMe pageMe;
	private Intent pendingIntent;
	private FragmentManager fragmentManager;

	/**
	 * Static flags read and set by onKeyDown. Within this class exitTimerStarted is only read,
	 * never set.
	 */
	static Boolean exitPending=false;
	static Boolean exitTimerStarted=false;
	Timer exitTimer=new Timer();
	TimerTask exitTask=new MainStartupTimerTask(this);



	/**
	 * Positions map as 0 home (FragmentPage4), 1 page2, 2 page3 and 3 me. Any other value leaves
	 * all tabs off and all fragments hidden, and still commits.
	 */
	private void selectTab(int position){		
		resetTabs();		
		FragmentTransaction transaction=fragmentManager.beginTransaction();		
		hideFragments(transaction);
		
		switch (position) {
		case 0:			
			labelHome.setTextColor(getResources().getColor(R.color.label_on));

			// When loadTintedDrawable returns null the plain on-state resource is used; otherwise
			// the returned drawable becomes the icon background. The other three tabs follow the
			// same pattern.
			BitmapDrawable homeIconOn=DownloadUtils.loadTintedDrawable(context, R.drawable.tab_page1_on);
			if (homeIconOn==null) {
				iconHome.setBackgroundResource(R.drawable.tab_page1_on);
			}else{
				iconHome.setBackgroundDrawable(homeIconOn);
			}
			// Fragments are created once and afterwards only hidden or shown, never removed, so
			// each tab keeps its fragment instance between switches.
			if (page4==null) {
				page4=new FragmentPage4();
				transaction.add(R.id.content, page4);
			} else {
				transaction.show(page4);
			}
			
			break;
		case 1:
			labelPage2.setTextColor(getResources().getColor(R.color.label_on));

			BitmapDrawable page2IconOn=DownloadUtils.loadTintedDrawable(context, R.drawable.tab_page2_on);
			if (page2IconOn==null) {
				iconPage2.setBackgroundResource(R.drawable.tab_page2_on);
			}else{
				iconPage2.setBackgroundDrawable(page2IconOn);
			}
			
			if (page2==null) {
				page2=new FragmentPage2();
				transaction.add(R.id.content, page2);
			} else {
				transaction.show(page2);
			}
			break;
		case 2:
			labelPage3.setTextColor(getResources().getColor(R.color.label_on));
			BitmapDrawable page3IconOn=DownloadUtils.loadTintedDrawable(context, R.drawable.tab_page3_on);
			if (page3IconOn==null) {
				iconPage3.setBackgroundResource(R.drawable.tab_page3_on);
			}else{
				iconPage3.setBackgroundDrawable(page3IconOn);
			}
			if (page3==null) {
				page3=new FragmentPage3();
				transaction.add(R.id.content, page3);
			} else {
				transaction.show(page3);
			}
			
			// page3 is always non-null after the branch above. refreshData runs only when
			// getAdapter returns non-null, so it is skipped while no adapter exists.
			if (page3!=null&&page3.getAdapter()!=null) {
				page3.refreshData();
			}
			break;
		case 3:
			labelMe.setTextColor(getResources().getColor(R.color.label_on));

			BitmapDrawable meIconOn=DownloadUtils.loadTintedDrawable(context, R.drawable.tab_me_on);
			if (meIconOn==null) {
				iconMe.setBackgroundResource(R.drawable.tab_me_on);
			}else{
				iconMe.setBackgroundDrawable(meIconOn);
			}
			
			if (pageMe==null) {
				pageMe=new FragmentPageMe();
				transaction.add(R.id.content, pageMe);
			} else {
				transaction.show(pageMe);
			}
			break;
		}
		// commitAllowingStateLoss lets a tab switch go through even after the activity state has
		// been saved, accepting that this change may not survive a restore.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Hides every fragment created so far, so only the one selectTab shows afterwards is visible.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (page4!=null) {
			transaction.hide(page4);
		}
		
		if (page2!=null) {
			transaction.hide(page2);
		}
		if (pageMe!=null) {
			transaction.hide(pageMe);
		}		
		
		if (page3!=null) {
			transaction.hide(page3);
		}
		
	}

	/**
	 * Puts all four labels and icons in their off state before selectTab highlights exactly one.
	 */
	private void resetTabs() {
		labelHome.setTextColor(getResources().getColor(R.color.label_off));
		labelPage2.setTextColor(getResources().getColor(R.color.label_off));
		labelPage3.setTextColor(getResources().getColor(R.color.label_off));
		labelMe.setTextColor(getResources().getColor(R.color.label_off));
		
		iconHome.setBackgroundResource(R.drawable.tab_page1);
		iconPage2.setBackgroundResource(R.drawable.tab_page2);
		iconPage3.setBackgroundResource(R.drawable.tab_page3);
		iconMe.setBackgroundResource(R.drawable.tab_me);
	}

	@Override
	protected void initViews() {
		tabHome=(LinearLayout)findViewById(R.id.home_layout_tab);
		tabPage2=(LinearLayout)findViewById(R.id.page2_layout_tab);
		tabMe=(LinearLayout)findViewById(R.id.me_layout_tab);
		tabPage3 =(LinearLayout)findViewById(R.id.layout_page3);
		labelHome=(TextView)findViewById(R.id.home_title);
		labelPage2=(TextView)findViewById(R.id.page2_title);
		labelPage3=(TextView)findViewById(R.id.page3_title);
		labelMe=(TextView)findViewById(R.id.me_title);
		iconHome=(ImageView)findViewById(R.id.home_icon);
		iconPage2=(ImageView)findViewById(R.id.page2_icon);
		iconPage3=(ImageView)findViewById(R.id.page3_icon);
		iconMe=(ImageView)findViewById(R.id.me_icon);
		
	}
	@Override
	protected void setupContent() {
		fragmentManager=getSupportFragmentManager();
		
		// The home tab is shown first, and push setup runs on every onCreate.
		selectTab(0);
		initPush();
	}
	@Override
	protected void bindListeners() {
		tabHome.setOnClickListener(this);
		tabPage2.setOnClickListener(this);
		tabMe.setOnClickListener(this);
		tabPage3.setOnClickListener(this);
	}
	void initPush(){
		PushAgent mPushAgent=PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		mPushAgent.enable();
	}
	@Override
	public void onClick(View view) {
		// Views are compared against the four tab layouts; any other view does nothing.
		if (view.equals(tabHome)) {
			selectTab(0);
		} else if (view.equals(tabPage2)) {			
			selectTab(1);
		} else if (view.equals(tabPage3)) {			
			selectTab(2);
		}else if (view.equals(tabMe)) {			
			selectTab(3);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context=this;
		initViews();
		setupContent();
		bindListeners();
	}	

	// First back press shows a hint, a second one within the timer window exits the app
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Worked case: the first Back sets exitPending, shows the hint toast and schedules
		// exitTask for 2000 ms, unless exitTimerStarted is already true. A second Back while
		// exitPending is still true calls MyApplication.getInstance().exit(). Repeated key events
		// and other keys go to the superclass; the handled Back press returns true.
		boolean result=true;
		if ((keyCode==KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount()==0)) {
			if (exitPending==false) {
				exitPending=true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				if (exitTimerStarted!=true) {
					exitTimer.schedule(exitTask, 2000);
				}
			} else {
				MyApplication.getInstance().exit();
			}
		} else {
			result=super.onKeyDown(keyCode, event);
		}
		return result;

	}


	@Override
	protected void onNewIntent(Intent intent) {
		// Only stores the intent. onResume clears it without reading it.
		pendingIntent=intent;
	}

	@Override
	protected void onResume() {
		if (pendingIntent!=null) {
			pendingIntent=null;
		}
		super.onResume();
	}
}
