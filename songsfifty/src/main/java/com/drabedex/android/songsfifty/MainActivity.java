/*
 * Runs a four-tab home screen. Each tab layout's click goes through onClick to selectTab, which
 * restyles the tab bar and swaps the visible fragment in one transaction. Each fragment is created
 * on its tab's first selection and afterwards only hidden and shown, so it keeps its state while
 * another tab is visible. onCreate must call initViews before initData, because initData selects
 * tab 0, which styles the tab views; initData also starts the push service. Leaving needs two back
 * presses, tracked by static flags and a timer task.
 */
package com.drabedex.android.songsfifty;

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

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.fragment.FragmentPage2;
import com.drabedex.android.songsfifty.fragment.FragmentPage3;
import com.drabedex.android.songsfifty.fragment.FragmentPage4;
import com.drabedex.android.songsfifty.fragment.FragmentPageMe;
import com.umeng.message.PushAgent;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AbsCommonActivity implements
		View.OnClickListener {
	Context context;
	LinearLayout tab0Layout, tab1Layout, tab2Layout, tab3Layout;
	TextView tab0Text, tab1Text, tab2Text, tab3Text;
	ImageView tab0Icon, tab1Icon, tab2Icon, tab3Icon;
	private FragmentManager fragmentManager;
	private Intent pendingIntent;
    /**
     * Because this field is static, the pending-exit state is shared by every instance of this
     * activity rather than starting fresh with a new one.
     */
    static Boolean exitPending = false;
    static Boolean exitTimerStarted = false;

    FragmentPage4 page4;
	FragmentPage2 page2;
	FragmentPageMe pageMe;
    FragmentPage3 page3;

    Timer exitTimer = new Timer();
    /**
     * This single task instance, built with this activity, is scheduled two seconds after a first
     * back press.
     */
    TimerTask exitTask = new MainSplashTimerTask(this);

	/**
	 * Index 0 shows page4 (song icon), 1 shows page2 (rank), 2 shows page3 (favourite) and 3 shows
	 * pageMe (settings). Any other index only resets the bar and hides every fragment, leaving the
	 * frame empty.
	 */
	private void selectTab(int index) {
		resetTabs();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Every existing fragment is hidden first, so that only one is visible once the chosen
		// case shows or adds its own.
		hideFragments(transaction);
		switch (index) {
		case 0:
			tab0Text.setTextColor(getResources().getColor(R.color.tab_selected));
            BitmapDrawable drawable0 = SongUtil.loadTintedDrawable(context, R.drawable.tab_song);
            // If loadTintedDrawable returns null, the plain drawable resource is used as the
            // selected icon.
            if(drawable0 == null){
                tab0Icon.setBackgroundResource(R.drawable.tab_song);
            }else{
                tab0Icon.setBackgroundDrawable(drawable0);
            }
			// The first selection adds the fragment to the frame. Later selections show the same
			// instance, which the hide step above had hidden.
			if (page4 == null) {
				page4 = new FragmentPage4();
				transaction.add(R.id.main_fragment_framelayout, page4);
			} else {
				transaction.show(page4);
			}
			break;
		case 1:
			tab1Text.setTextColor(getResources().getColor(R.color.tab_selected));
            BitmapDrawable drawable1 = SongUtil.loadTintedDrawable(context, R.drawable.tab_rank);
            if(drawable1 == null){
                tab1Icon.setBackgroundResource(R.drawable.tab_rank);
            }else{
                tab1Icon.setBackgroundDrawable(drawable1);
            }
			if (page2 == null) {
				page2 = new FragmentPage2();
				transaction.add(R.id.main_fragment_framelayout, page2);
			} else {
				transaction.show(page2);
			}
			break;
		case 2:
			tab2Text.setTextColor(getResources().getColor(R.color.tab_selected));
            BitmapDrawable drawable2 = SongUtil.loadTintedDrawable(context, R.drawable.tab_song_fav);
            if(drawable2 == null){
                tab2Icon.setBackgroundResource(R.drawable.tab_song_fav);
            }else{
                tab2Icon.setBackgroundDrawable(drawable2);
            }
			if (page3 == null) {
				page3 = new FragmentPage3();
				transaction.add(R.id.main_fragment_framelayout, page3);
			} else {
				transaction.show(page3);
			}
            // refreshIfChanged is called only while getAdapter() returns non-null; otherwise the
            // favourites page is shown without that check.
            if(page3 != null && page3.getAdapter() != null) {
                page3.refreshIfChanged();
            }
			break;
		case 3:
			tab3Text.setTextColor(getResources().getColor(R.color.tab_selected));
            BitmapDrawable drawable3 = SongUtil.loadTintedDrawable(context, R.drawable.tab_setting);
            if(drawable3 == null){
                tab3Icon.setBackgroundResource(R.drawable.tab_setting);
            }else{
                tab3Icon.setBackgroundDrawable(drawable3);
            }
			if (pageMe == null) {
				pageMe = new FragmentPageMe();
				transaction.add(R.id.main_fragment_framelayout, pageMe);
			} else {
				transaction.show(pageMe);
			}
			break;
		}
		// commitAllowingStateLoss lets the switch go through even after the activity's state has
		// been saved, at the cost that the change may not be restored if the activity is
		// recreated.
		transaction.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (page4 != null) {
			fragmentTransaction.hide(page4);
		}
		if (page2 != null) {
			fragmentTransaction.hide(page2);
		}
		if (pageMe != null) {
			fragmentTransaction.hide(pageMe);
		}
		if (page3 != null) {
			fragmentTransaction.hide(page3);
		}
	}

	/**
	 * Puts all four tabs into the unselected look, with the disabled colour and the "_none" icon
	 * variants, so that selectTab only has to style the chosen tab.
	 */
	private void resetTabs() {
		tab0Text.setTextColor(getResources().getColor(R.color.tab_disabled));
		tab1Text.setTextColor(getResources().getColor(R.color.tab_disabled));
		tab2Text.setTextColor(getResources().getColor(R.color.tab_disabled));
		tab3Text.setTextColor(getResources().getColor(R.color.tab_disabled));

		tab0Icon.setBackgroundResource(R.drawable.tab_song_none);
		tab1Icon.setBackgroundResource(R.drawable.tab_rank_none);
		tab2Icon.setBackgroundResource(R.drawable.tab_song_fav_none);
		tab3Icon.setBackgroundResource(R.drawable.tab_setting_none);
	}

	@Override
	protected void initViews() {
		tab0Layout = (LinearLayout) findViewById(R.id.main_tab_song_layout);
		tab1Layout = (LinearLayout) findViewById(R.id.main_tab_rank_layout);
		tab3Layout = (LinearLayout) findViewById(R.id.main_tab_setting_layout);
		tab2Layout = (LinearLayout) findViewById(R.id.main_tab_song_fav_layout);

		tab0Text = (TextView) findViewById(R.id.main_tab_song_text);
		tab1Text = (TextView) findViewById(R.id.main_tab_rank_text);
		tab2Text = (TextView) findViewById(R.id.main_tab_song_fav_text);
		tab3Text = (TextView) findViewById(R.id.main_tab_setting_text);

		tab0Icon = (ImageView) findViewById(R.id.main_tab_song);
		tab1Icon = (ImageView) findViewById(R.id.main_tab_rank);
		tab2Icon = (ImageView) findViewById(R.id.main_tab_song_fav);
		tab3Icon = (ImageView) findViewById(R.id.main_tab_setting);

	}

	@Override
	protected void initData() {
		// This must be set before selectTab(0), which begins its transaction on this manager.
		fragmentManager = getSupportFragmentManager();
		selectTab(0);
        this.initPush();
	}

	@Override
	protected void initListeners() {
		tab0Layout.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
	}

    void initPush(){
        //初始化推送数据
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.onAppStart();
//开启推送服务
        pushAgent.enable();
    }

	@Override
	public void onClick(View view) {
		// Views other than the four tab layouts are ignored.
		if (view.equals(tab0Layout)) {
			selectTab(0);
		} else if (view.equals(tab1Layout)) {
			selectTab(1);
		} else if (view.equals(tab2Layout)) {
			selectTab(2);
		} else if (view.equals(tab3Layout)) {
			selectTab(3);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		initViews();
		initData();
		initListeners();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOk = true;
        // Only a fresh back press is handled here. Held-key repeats (repeat count above zero) and
        // every other key go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            //两次按返回键退出程序
            if(!exitPending) {
                exitPending = true;
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                if(!exitTimerStarted) {
                    exitTimer.schedule(exitTask, 2000);
                }
            }else{
                MyApplication.getInstance().exitApp();
            }
        } else {
            isOk = super.onKeyDown(keyCode, event);
        }
        return isOk;
    }

	@Override
	protected void onNewIntent(Intent intent) {
		pendingIntent = intent;
	}

	@Override
	protected void onResume() {
		if (pendingIntent != null) {

            pendingIntent = null;
        }
		super.onResume();
	}

}
