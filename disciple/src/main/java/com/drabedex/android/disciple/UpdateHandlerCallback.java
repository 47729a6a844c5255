/*
 * Reacts to the load status that UpdatePollTask sends as message.what. A value of 3 loads the
 * data, 2 loads it only if songs with states = 3 exist, 1 shows the failure and retry text, and
 * any other value keeps waiting. Setting loaded to false keeps the poll sending status; setting it
 * to true stops it.
 */
package com.drabedex.android.disciple;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabedex.android.disciple.database.DatabaseFacade;

import java.util.List;

class UpdateHandlerCallback extends Handler {
	final MyUpdateActivity activity;
	UpdateHandlerCallback(MyUpdateActivity myUpdateActivity) {
		super();
		activity = myUpdateActivity;
	}
	public void handleMessage(Message message) {
		int i = message.what;
		if (i == 3) {
			activity.loaded = true;
			System.out.println("========data==3=====");
			activity.loadData();
		} else if (i == 2) {
			List songs = DatabaseFacade.getSongs(activity.context,
					"states = 3");
			// An empty result is handled like a failure and shows the retry prompt.
			if (songs.size() == 0) {
				System.out.println("=======api没有更新=data==2=====");
				activity.loaded = false;
				activity.statusView.setText("数据加载失败...");
				activity.retryView.setText("点击重新加载");
				activity.retryView.setVisibility(View.VISIBLE);
			} else {
				activity.loaded = true;
				activity.loadData();
			}
		} else if (i == 1) {
			activity.loaded = false;
			System.out.println("=======api更新失败=data==1=====");
			activity.statusView.setText("数据加载失败...");
			activity.retryView.setText("点击重新加载");
			activity.retryView.setVisibility(View.VISIBLE);
		} else { 
			activity.loaded = false;
			System.out.println("========加载中=======");
		}
	}
}
