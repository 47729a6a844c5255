/*
 * Click handler that finishes the IdeaActivity it holds, closing that screen.
 */
package com.drabedex.android.disciple;

import android.view.View;

class IdeaCloseListener implements View.OnClickListener {
    final IdeaActivity activity;

    IdeaCloseListener(IdeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
