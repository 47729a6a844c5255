/*
 * Click handler that moves MyDownActivity's view pager to page 0, which MyDownTabSelectListener
 * treats as the downloading tab.
 */
package com.drabedex.android.disciple;

import android.view.View;

class MyDownTabClickListener implements View.OnClickListener {
    final MyDownActivity activity;

    MyDownTabClickListener(MyDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0);
    }
}
