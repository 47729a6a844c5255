/*
 * Shows the profile edit screen. The back button hides the soft keyboard and closes the activity
 * after a short delay, and tapping the avatar row opens a picture-choice dialog at the bottom of
 * the screen. onCreate finds, fills and wires the views in that order.
 */
package com.drabedex.android.disciple;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class UserUpdateActivity extends BaseActivity implements View.OnClickListener{

	TextView titleText;
	ImageView backButton;
	RelativeLayout avatarLayout;

	Context context;
	InputMethodManager inputMethodManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		context=this;
		initViews();
		setupContent();
		bindListeners();
	}
	@Override
	protected void initViews() {
		titleText = (TextView) findViewById(R.id.TitleText);
		backButton = (ImageView) findViewById(R.id.BackImageButton);
		avatarLayout=(RelativeLayout)findViewById(R.id.user_avatar_layout);
	}

	@Override
	protected void setupContent() {
		backButton.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("编辑个人信息");
		// Fetched here so the back branch in onClick can hide the keyboard, which relies on
		// setupContent running before any click.
		inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.BackImageButton){//返回
			//隐藏键盘
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); 
			// Finishing after 300 ms gives the keyboard time to hide before the activity closes.
			Handler x=new Handler();
			x.postDelayed(new Runnable() {
				public void run() {
					UserUpdateActivity.this.finish();
				}
			}, 300);
			
		}else if(v.getId()==R.id.user_avatar_layout){//用户头像
			  // The dialog is shown first, then its window content is replaced by the custom
			  // layout and placed at the bottom with the AnimBottom animation.
			  AlertDialog dlg = new AlertDialog.Builder(this).create();  
		      dlg.show();  
		      Window window = dlg.getWindow();  
		      window.setContentView(R.layout.pick_picture_dialog);  
		      window.setGravity(Gravity.BOTTOM);
		      window.setWindowAnimations(R.style.AnimBottom); 
		}
		
	}
	
}
