/*
 * Click handler that closes the ConversationDetailActivity it was created for by calling finish()
 * on it.
 */
package com.drabedex.android.disciple;

import android.view.View;

class ConversationDetailCloseListener implements View.OnClickListener {
    final ConversationDetailActivity activity;

    ConversationDetailCloseListener(ConversationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
