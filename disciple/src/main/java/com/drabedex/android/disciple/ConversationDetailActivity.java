/*
 * Hosts a FeedbackFragment, without a window title, for the conversation whose id arrives in the
 * "conversation_id" intent extra.
 */
package com.drabedex.android.disciple;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.ImageView;

import com.umeng.fb.fragment.FeedbackFragment;

public class ConversationDetailActivity extends FragmentActivity{
	private FeedbackFragment feedbackFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_conversationdetails);
		// A new fragment is created only on a fresh start. After recreation the fragment manager
		// has already restored it, so it is looked up by container id instead of adding a second
		// copy.
		if (savedInstanceState==null) {
		    feedbackFragment=FeedbackFragment.newInstance(getIntent().getStringExtra("conversation_id"));
		    getSupportFragmentManager().beginTransaction().add(R.id.content, feedbackFragment).commit();
		} else {
		    feedbackFragment=(FeedbackFragment)getSupportFragmentManager().findFragmentById(R.id.content);
		}
		
		ImageView backButton=(ImageView)this.findViewById(R.id.page_back);
		backButton.setOnClickListener(new ConversationDetailCloseListener(this));
	}
	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent only refreshes the existing fragment; its extras are not read, so the
		// conversation id stays the one from the first intent.
		feedbackFragment.refresh();
	}
}
