/*
 * Click handler on the More screen that opens the feedback conversation screen for the agent's
 * default conversation.
 */
package com.drabedex.android.disciple;

import android.content.Intent;
import android.view.View;

class MoreConversationClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreConversationClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The id is read before removeWelcomeInfo runs and is sent under the key
        // "conversation_id", which the receiving screen must use too.
        String contentId = activity.feedbackAgent.getDefaultConversation().getId();
        activity.feedbackAgent.removeWelcomeInfo();

        Intent intent = new Intent(activity.context,
                ConversationDetailActivity.class);
        intent.putExtra("conversation_id", contentId);
        activity.startActivity(intent);
    }
}
