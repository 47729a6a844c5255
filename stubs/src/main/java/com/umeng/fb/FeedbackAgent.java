// 替身 (stand-in) for the Umeng feedback SDK's agent: one local default conversation, reaches no server.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;

import java.util.UUID;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void closeAudioFeedback() {
	}

	public void sync() {
	}

	public void openFeedbackPush() {
	}

	public void removeWelcomeInfo() {
	}

	public Conversation getDefaultConversation() {
		SharedPreferences prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
		String id = prefs.getString("default_conversation_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("default_conversation_id", id).commit();
		}
		return new Conversation(id);
	}
}
