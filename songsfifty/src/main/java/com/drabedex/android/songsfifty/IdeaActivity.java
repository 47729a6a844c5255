/*
 * Hosts the feedback conversation screen. onCreate inflates the layout and embeds a
 * FeedbackFragment for the conversation named by the "conversation_id" extra into the
 * feedback_fragment container, then runs the init hooks. The title bar's right button is hidden,
 * and the back icon closes the screen through a listener that is given this activity. A new intent
 * delivered to a running instance refreshes the existing fragment instead of creating another.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.fb.fragment.FeedbackFragment;

public class IdeaActivity extends AbsCommonActivity {
    Context context;
    ImageView backButton;
    Button submitButton;
    private InputMethodManager inputMethodManager;

    private FeedbackFragment fragment;

    @Override
    protected void initViews() {
        submitButton = (Button) findViewById(R.id.titlebar_right_button);
        submitButton.setVisibility(View.GONE);
        backButton = (ImageView) findViewById(R.id.titlebar_backbutton);
    }

    @Override
    protected void initData() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new IdeaCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_detail);
        String conversationID = getIntent().getStringExtra(
                "conversation_id");

        // The extra is passed straight to newInstance, even when it is null.
        fragment = FeedbackFragment.newInstance(conversationID);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The fragment is added before the init hooks run, so the title bar views are looked up
        // after the fragment transaction is committed.
        fragmentTransaction.add(R.id.feedback_fragment, fragment).commit();
        context = this;
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called here, so getIntent keeps returning the intent that created the
        // activity, and the conversation id is not read again.
        fragment.refresh();
    }

}
