/*
 * Handles a tap on a song row's download icon. It reads the song and the row's widgets from tags
 * that SongAdapter.getView sets on the icon. It then checks network availability, the mobile-data
 * case, external storage and free space in that order, and posts a numbered message to the
 * adapter's SongHandler for the first check that fails. When every check passes, the adapter-wide
 * isDownloading flag decides whether this row becomes the active progress row or is shown as
 * waiting.
 */
package com.drabedex.android.songsfifty.adapter;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.domain.PlayEntity;
import com.drabedex.android.songsfifty.domain.SongEntity;
import com.drabedex.android.songsfifty.internal.util.LogUtil;
import com.drabedex.android.songsfifty.net.NetworkUtils;
import com.drabedex.android.songsfifty.image.DownloadProgressView;

class DownloadClickListener implements View.OnClickListener {
	final SongAdapter adapter;
	DownloadClickListener(SongAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {
		SongEntity song=(SongEntity) view.getTag(R.id.tag_object);
		if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
			// Code 1: no network is available.
			adapter.handler.sendEmptyMessage(1);
		}else if(SongUtil.isListDownloadEnabled(adapter.context)&&!NetworkUtils.isWifiConnected(adapter.context)){
			LogUtil.debug("======aaaaaaaaa====================");
			Message msg=new Message();
			msg.what=2;
			msg.obj=song;
			adapter.handler.sendMessage(msg);
		}else if(!SongUtil.isExternalStorageAvailable()){
			adapter.handler.sendEmptyMessage(3);
		}else if(!SongUtil.hasEnoughSpace(adapter.context)){
			adapter.handler.sendEmptyMessage(4);
		}else{
			// The first tap that passes every check sets the shared flag and takes over the
			// adapter's currentProgressView, resetting its progress to 0; taps made while the flag
			// is set go to the waiting branch instead.
			if(!adapter.isDownloading){
				adapter.isDownloading=true;
				DownloadProgressView currentProgressView=(DownloadProgressView) view.getTag(R.id.tag_second_obj);
				View downloadIcon=(View) view.getTag(R.id.tag_third_obj);
				TextView stateTxt =(TextView) view.getTag(R.id.tag_fourth_obj);
				adapter.currentProgressView =currentProgressView;
				adapter.currentProgress = 0;
				adapter.currentProgressView.setProgress(adapter.currentProgress);
				downloadIcon.setVisibility(View.GONE);
				currentProgressView.setVisibility(View.VISIBLE);
				PlayEntity play=new PlayEntity();
				play.setCatid(song.getCatid());
				play.setConid(song.getConid());
				play.setPlaytype(4);
				play.setStates(song.getStates());
			}else{
				// Hides both the icon and the progress view and shows the waiting status text in
				// their place.
				DownloadProgressView currentProgressView=(DownloadProgressView) view.getTag(R.id.tag_second_obj);
				View downloadIcon=(View) view.getTag(R.id.tag_third_obj);
				TextView stateTxt =(TextView) view.getTag(R.id.tag_fourth_obj);
				downloadIcon.setVisibility(View.GONE);
				currentProgressView.setVisibility(View.GONE);
				stateTxt.setVisibility(View.VISIBLE);
				stateTxt.setText("等待中...");
				PlayEntity play=new PlayEntity();
				play.setCatid(song.getCatid());
				play.setConid(song.getConid());
				play.setPlaytype(5);
				play.setStates(song.getStates());
			}
		}
	}
}
