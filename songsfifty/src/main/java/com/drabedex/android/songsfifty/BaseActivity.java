/*
 * Same lifecycle setup as AbsCommonActivity but on a plain Activity, without fragment support and
 * without recording the screen size. A full wake lock is held between onResume and onPause, the
 * feedback agent is started in onCreate, and analytics are resumed and paused along with the
 * activity.
 */
package com.drabedex.android.songsfifty;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class BaseActivity extends Activity {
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
		// Requested before any content is added; subclasses call setContentView only after this
		// onCreate returns.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = this.powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "My Lock");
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
		this.wakeLock.acquire();
		MobclickAgent.onResume(this);
	}
}
