/*
 * Base for fragment-hosting screens: on creation it hides the title bar, creates a full wake lock,
 * records the display size in static fields shared by every instance, and starts the feedback
 * agent. The wake lock is acquired in onResume and released in onPause, so the screen is kept
 * awake only while the activity is in the foreground. Subclasses override the three empty init
 * hooks and call them themselves from their own onCreate.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class AbsCommonActivity extends FragmentActivity {
	/**
	 * Static, so each onCreate of any subclass overwrites it; it holds the width seen by the most
	 * recently created activity, and 0 before any has been created.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	public FeedbackAgent feedbackAgent;

	protected void initViews() {

	}

	protected void initData() {

	}

	protected void initListeners() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, which subclasses do after this
		// onCreate returns.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = this.powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "My Lock");
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		feedbackAgent = new FeedbackAgent(this);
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
		this.wakeLock.release();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the release in onPause, so each resume and pause cycle acquires the lock once
		// and releases it once.
		this.wakeLock.acquire();
		MobclickAgent.onResume(this);
	}
}
