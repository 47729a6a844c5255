/*
 * Hosts a feedback fragment for the conversation whose id arrives in the "conversation_id" intent
 * extra, and wires the title bar back button to a close listener. A new intent delivered to the
 * running activity only makes the existing fragment refresh.
 */
package com.drabedex.android.songsfifty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.ImageView;

import com.umeng.fb.fragment.FeedbackFragment;

public class ConversationDetailActivity extends FragmentActivity {

    private FeedbackFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_conversation_detail);
        // Only add the fragment on first creation
        if (savedInstanceState == null) {
            fragment = FeedbackFragment
                    .newInstance(getIntent().getStringExtra("conversation_id"));
            getSupportFragmentManager().beginTransaction().add(R.id.feedback_fragment, fragment).commit();
        } else {
            // After recreation the fragment manager has already restored the fragment, so it is
            // looked up here rather than added a second time.
            fragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.feedback_fragment);
        }
        ImageView closeButton = (ImageView) findViewById(R.id.titlebar_backbutton);
        closeButton.setOnClickListener(new ConversationDetailCloseListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        fragment.refresh();
    }
}
