/*
 * Click handler on the More screen that starts MyAppActivity, using the MoreActivity's context
 * field for the intent and the activity itself to launch it.
 */
package com.drabedex.android.disciple;

import android.content.Intent;
import android.view.View;

class MoreMyAppClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreMyAppClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, MyAppActivity.class);
        activity.startActivity(intent);
    }
}
