/*
 * Shows the profile edit screen with a title bar, a back arrow and an avatar row. onCreate sets
 * the layout and runs the three init steps in order. Taps are routed by view id: back hides the
 * soft keyboard before a delayed UserUpdateFinisher runs, and the avatar row opens a dialog at the
 * bottom of the screen.
 */
package com.drabedex.android.songsfifty;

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

public class UserUpdateActivity extends BaseActivity implements View.OnClickListener {

    Context context;

    TextView titleView;
    ImageView backButton;

    RelativeLayout avatarLayout;

    InputMethodManager inputMethodManager;

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.common_title_text);
        backButton = (ImageView) findViewById(R.id.common_title_back);

        avatarLayout = (RelativeLayout) findViewById(R.id.userupdate_avatar_layout);
    }

    @Override
    protected void initData() {
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("编辑个人信息");

        // Fetched here because onClick needs it to hide the keyboard when back is tapped.
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_title_back) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // The 300 ms delay gives the keyboard time to close before UserUpdateFinisher runs on
            // this thread's looper.
            new Handler().postDelayed(new UserUpdateFinisher(this), 300L);
        } else if (v.getId() == R.id.userupdate_avatar_layout) {
            // 显示DIALOG
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            // The window is changed only after show, so the custom layout, bottom gravity and
            // slide style replace the dialog's default content.
            Window window = dialog.getWindow();
            window.setContentView(R.layout.activity_avatar_select);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_edit);
        context = this;

        initViews();
        initData();
        initListeners();
    }
}
