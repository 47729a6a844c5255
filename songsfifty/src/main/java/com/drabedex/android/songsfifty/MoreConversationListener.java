/*
 * Click handler that opens the feedback agent's default conversation in
 * ConversationDetailActivity, passing its id as the "conversation_id" extra.
 */
package com.drabedex.android.songsfifty;

import android.content.Intent;
import android.view.View;

class MoreConversationListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreConversationListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String conversationID = activity.feedbackAgent.getDefaultConversation().getId();
		activity.feedbackAgent.removeWelcomeInfo();
		Intent intent = new Intent(activity.context, ConversationDetailActivity.class);
		// The detail activity has to read the id back under this same key.
		intent.putExtra("conversation_id", conversationID);
		activity.startActivity(intent);
	}

}
