/*
 * Background task that sends an AppInfoRequest through the shared apiClient and keeps the reply
 * for getResponse. It reports 1 when the reply carries contents and 0 otherwise.
 */
package com.drabedex.android.songsfifty.task;

import android.content.Context;

import com.drabedex.android.songsfifty.request.AppInfoRequest;
import com.drabedex.android.songsfifty.response.AppResponse;

/**
 * 应用信息查询异步通信类
 */
public class AppInfoTask extends BaseTask {
	/**
	 * Set on the worker thread and read after completion; it stays null if the request threw.
	 */
	AppResponse response = null;
	public AppResponse getResponse() {
		return response;
	}
	private Context appContext;
	public AppInfoTask(ResultCallback callback, Context context, int taskId) {
		super(callback, context, taskId);
		appContext = context;
	}


	protected Integer fetchAppInfo(Object... params) {
		AppInfoRequest request = new AppInfoRequest();
		try {
			response = apiClient.requestApp(request);
			if (response!=null) {
				if(response.getContents()!=null){
					return 1;
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		
		return 0;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchAppInfo(params);
	}
}
