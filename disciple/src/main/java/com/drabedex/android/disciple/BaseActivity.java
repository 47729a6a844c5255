/*
 * Gives the same lifecycle setup as the fragment-based base, on a plain Activity and without
 * recording screen size. A full wake lock made in onCreate is acquired in onResume and released in
 * onPause, beside the analytics agent calls, and the feedback agent starts on creation.
 */
package com.drabedex.android.disciple;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class BaseActivity extends Activity{
	PowerManager powerManager=null; 
	WakeLock wakeLock=null;
	public FeedbackAgent feedbackAgent;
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
		// Called before super.onCreate, and so before any subclass's setContentView, as the window
		// feature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		powerManager=(PowerManager)getSystemService(Context.POWER_SERVICE);  
		wakeLock=powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");  
		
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
