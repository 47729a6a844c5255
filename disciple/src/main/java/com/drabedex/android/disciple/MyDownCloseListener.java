/*
 * Click handler that closes the MyDownActivity it holds by calling finish().
 */
package com.drabedex.android.disciple;

import android.view.View;

class MyDownCloseListener implements View.OnClickListener {
    final MyDownActivity activity;

    MyDownCloseListener(MyDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
