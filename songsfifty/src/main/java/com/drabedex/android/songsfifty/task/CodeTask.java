/*
 * Background task that sends a mobile number in a small JSON body through apiClient.requestCode
 * and keeps any returned CodeEntity for getCodeEntity. It reports 1 when the reply's retcode is
 * "0" and 0 otherwise.
 */
package com.drabedex.android.songsfifty.task;

import android.content.Context;

import com.drabedex.android.songsfifty.domain.CodeEntity;
import com.drabedex.android.songsfifty.request.CodeRequest;
import com.drabedex.android.songsfifty.response.CodeResponse;

/**
 * 按手机号请求的异步通信类
 */
public class CodeTask extends BaseTask {
	CodeEntity codeEntity;
	private Context appContext;
	public CodeEntity getCodeEntity() {
		return codeEntity;
	}
	public CodeTask(ResultCallback callback, Context context, int taskId) {
		super(callback, context, taskId);
		appContext = context;
	}


	protected Integer fetchCode(Object... params) {
		// 转义引号与反斜杠，避免破坏JSON结构
		String mobile = String.valueOf(params[0]).replace("\\", "\\\\").replace("\"", "\\\"");
		String body = "{\"mobile\":\""+mobile+"\"}";
		CodeRequest request = new CodeRequest();
		try {
			request.setBody(body);
			CodeResponse response = apiClient.requestCode(request);
			if (response!=null) {
				if(response.getRetcode().equals("0")){
					CodeEntity data = response.getData();
					if(data!=null){
						codeEntity = data;
					}
					// Success is reported even when data is null, which leaves codeEntity
					// unchanged.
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
		return fetchCode(params);
	}

}
