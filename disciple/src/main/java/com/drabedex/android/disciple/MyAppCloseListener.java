/*
 * Click handler that closes the MyAppActivity it holds by calling finish().
 */
package com.drabedex.android.disciple;

import android.view.View;

class MyAppCloseListener implements View.OnClickListener {
    final MyAppActivity activity;

    MyAppCloseListener(MyAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
