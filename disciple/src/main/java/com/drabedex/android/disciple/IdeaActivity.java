/*
 * Hosts the feedback conversation screen. onCreate inflates the layout and adds a feedback
 * fragment for the intent's "conversation_id" to the content container, then hides the layout's
 * own submit button and wires the back icon. A new intent delivered to the running activity
 * refreshes the fragment instead of recreating it.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.fb.fragment.FeedbackFragment;

/**
 * Extends the fragment-capable base because the fragment is added through the support fragment
 * manager.
 */
public class IdeaActivity extends AbsCommonActivity{
	ImageView backButton;
	Button submitButton;
	Context context;
	private InputMethodManager inputMethodManager;
	private FeedbackFragment feedbackFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversationdetails);
		
		feedbackFragment=FeedbackFragment.newInstance(getIntent().getStringExtra("conversation_id"));
	    getSupportFragmentManager().beginTransaction().add(R.id.content, feedbackFragment).commit();
		
		context=this;
		initViews();
		setupContent();
		bindListeners();
	}
	@Override
	protected void initViews() {
		submitButton=(Button)this.findViewById(R.id.submit_comment_button);
		submitButton.setVisibility(View.GONE);
		backButton=(ImageView)this.findViewById(R.id.page_back);
		
	}
	@Override
	protected void setupContent() {
		inputMethodManager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}
	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new IdeaCloseListener(this));
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		feedbackFragment.refresh();
	}
}
