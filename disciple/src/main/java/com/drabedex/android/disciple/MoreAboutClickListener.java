/*
 * Click handler on the More screen that opens AboutActivity, building the intent from the
 * activity's context field and starting it through that MoreActivity.
 */
package com.drabedex.android.disciple;

import android.content.Intent;
import android.view.View;

class MoreAboutClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreAboutClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, AboutActivity.class);
        activity.startActivity(intent);
    }
}
