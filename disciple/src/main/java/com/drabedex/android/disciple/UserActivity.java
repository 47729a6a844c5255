/*
 * Shows a profile screen with a title bar and sends taps to go back, to open the edit screen or to
 * open the collection list. onCreate finds the views, fills the title, then makes this activity
 * the one click handler for all of them.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class UserActivity extends BaseActivity implements View.OnClickListener{

	TextView titleText,editProfileButton;
	ImageView backButton;
	
	RelativeLayout myCoreLayout;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		context=this;
		// Order matters: setupContent and bindListeners use the fields that initViews assigns.
		initViews();
		setupContent();
		bindListeners();
	}
	@Override
	protected void initViews() {
		titleText = (TextView) findViewById(R.id.TitleText);
		backButton = (ImageView) findViewById(R.id.BackImageButton);
		// EditButton is looked up inside username_layout, so only the copy in that container gets
		// the listener.
		editProfileButton=(TextView)findViewById(R.id.username_layout).findViewById(R.id.EditButton);
		myCoreLayout=(RelativeLayout)findViewById(R.id.my_collection_layout);
	}

	@Override
	protected void setupContent() {
		backButton.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("个人信息");
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		editProfileButton.setOnClickListener(this);
		myCoreLayout.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// One listener serves all three views, so the branch is chosen by view id.
		if(v.getId()==R.id.BackImageButton){//返回
			finish();
		}else if(v.getId()==R.id.EditButton){//编辑按钮
			Intent intent=new Intent(context,UserUpdateActivity.class);
			context.startActivity(intent);
		}else if(v.getId()==R.id.my_collection_layout){
			Intent intent=new Intent(context,MyCoreListActivity.class);
			context.startActivity(intent);
		}
		
	}
	
}
