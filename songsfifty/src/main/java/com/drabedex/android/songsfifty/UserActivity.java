/*
 * Shows the user profile screen with a title bar, a back arrow, an edit link and a layout that
 * opens a further list screen. onCreate sets the layout, then runs initViews, initData and
 * initListeners in that order, since each later step uses the views the first one looks up. A
 * single onClick handler routes taps by view id.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class UserActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate and used as the starting context for the intents built in
     * onClick.
     */
    Context context;

    TextView titleView;
    ImageView backButton;

    TextView editInfoView;

    RelativeLayout myCoreLayout;

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.common_title_text);
        backButton = (ImageView) findViewById(R.id.common_title_back);
        // The lookup is scoped to the user info layout so the shared right-text id resolves to the
        // copy inside it.
        editInfoView = (TextView) findViewById(R.id.user_info_layout).findViewById(R.id.common_right_text);

        myCoreLayout = (RelativeLayout) findViewById(R.id.user_my_core_layout);

    }

    @Override
    protected void initData() {
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("个人信息");
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        editInfoView.setOnClickListener(this);
        myCoreLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_title_back) {
            this.finish();
        } else if (v.getId() == R.id.common_right_text) {
            Intent intent = new Intent(this.context,
                    UserUpdateActivity.class);
            this.context.startActivity(intent);
        } else if (v.getId() == R.id.user_my_core_layout) {
            Intent intent = new Intent(this.context,
                    MyCoreListActivity.class);
            this.context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user);
        context = this;

        initViews();
        initData();
        initListeners();
    }
}
