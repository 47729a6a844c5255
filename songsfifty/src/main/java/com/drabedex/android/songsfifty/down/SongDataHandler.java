package com.drabedex.android.songsfifty.down;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.internal.util.LogUtil;

/**
 * Turns load results into a stored "main_data" state and then stops ServiceSongData, whatever the
 * message code is.
 */
class SongDataHandler extends Handler {
	public static final int MSG_DATA_ERROR = 1;

	public static final int MSG_DATA_FINISHED = 3;

	public static final int MSG_DATA_SAME = 2;

	final ServiceSongData service;

	SongDataHandler(ServiceSongData service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs before the switch, so it runs for every message, including unknown codes.
		SongUtil.checkUpdateInterval(service);
		switch (msg.what) {
		case MSG_DATA_FINISHED:
			LogUtil.log("====ServiceSongData==数据处理==完成=");
			service.saveDataState(3);
			break;
		case MSG_DATA_SAME:
			LogUtil.log("====api没有更新====");
			service.saveDataState(2);
			break;
		case MSG_DATA_ERROR:
			// A failure keeps state 2 if an earlier load succeeded (state 2 or 3); otherwise it
			// records 1. For example, a previous 3 followed by an error becomes 2.
			int oldversion=SongUtil.getIntSettingByKey(service, "main_data");
			if(oldversion==2||oldversion==3){
			service.saveDataState(2);
			}else{
				service.saveDataState(1);
			}
			LogUtil.log("====ServiceSongData==数据处理==失败=");
			break;
		default:
			break;
		}
		// The service is stopped after every handled message.
		Intent stopIntent=new Intent(service,ServiceSongData.class);
		service.stopService(stopIntent);
		
		super.handleMessage(msg);
	}
}
