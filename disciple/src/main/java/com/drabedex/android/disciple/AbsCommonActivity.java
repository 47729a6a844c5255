/*
 * Base for fragment-capable screens: onCreate records the display size in static fields, creates a
 * full wake lock and starts the feedback agent. onResume acquires the lock and onPause releases
 * it, each next to the matching analytics agent call, so the screen stays on only while the
 * activity is in front.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class AbsCommonActivity extends FragmentActivity {
	/**
	 * Static, so every instance shares these; each onCreate overwrites them with the current
	 * display's pixel size.
	 */
	public static int screenWidth=0;
	public static int screenHeight=0;
	public FeedbackAgent feedbackAgent;
	PowerManager powerManager=null;
	WakeLock wakeLock=null;
	protected void initViews() {
		return;
	}
	protected void setupContent() {
		return;
	}
	protected void bindListeners() {
		return;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, which subclasses call only after this method
		// returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		powerManager=(PowerManager)getSystemService(Context.POWER_SERVICE);
		wakeLock=powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");  
		DisplayMetrics dm=getResources().getDisplayMetrics();
		screenWidth=dm.widthPixels;
		screenHeight=dm.heightPixels;
		
		feedbackAgent=new FeedbackAgent(this);
	    feedbackAgent.closeAudioFeedback();
	    feedbackAgent.sync();
	    feedbackAgent.openFeedbackPush();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
		MobclickAgent.onResume(this);
	}
}
