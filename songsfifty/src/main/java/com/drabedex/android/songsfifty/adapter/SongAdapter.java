/*
 * List adapter for SongEntity rows that shows title and category and wires each row's download
 * icon to a DownloadClickListener. It also holds download state shared by all rows (the
 * isDownloading flag, the active progress view and its progress value), which
 * DownloadClickListener writes. Its SongHandler turns the listener's check results into toasts or
 * a broadcast on the handler's thread.
 */
package com.drabedex.android.songsfifty.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.domain.SongEntity;
import com.drabedex.android.songsfifty.image.DownloadProgressView;

import java.util.ArrayList;
import java.util.List;

public class SongAdapter extends BaseAdapter {
	Context context;
	List<View> views = new ArrayList<View>();
	private List<SongEntity> songs = new ArrayList<SongEntity>();
	private LayoutInflater inflater;
	/**
	 * Holder of the most recently bound row, overwritten on every getView call.
	 */
	SongViewHolder viewHolder = null;
	/**
	 * currentProgress, currentProgressView and isDownloading are set by DownloadClickListener when
	 * a download starts.
	 */
	int currentProgress;
	DownloadProgressView currentProgressView;
	boolean isDownloading;
	@SuppressLint("HandlerLeak")
	public Handler handler = new SongHandler(this);

	public SongAdapter(Context context, List<SongEntity> songs) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.songs = songs;
	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listrow, null);
			viewHolder = new SongViewHolder();
			viewHolder.thumb = ((ImageView) convertView.findViewById(R.id.image));
			viewHolder.title = ((TextView) convertView.findViewById(R.id.name));
			viewHolder.progressView = (DownloadProgressView) convertView.findViewById(R.id.circleProgressView);
			viewHolder.progressView.setProgress(0);
			viewHolder.statusText = (TextView) convertView.findViewById(R.id.status);
			viewHolder.catName = (TextView) convertView.findViewById(R.id.catname); 
			viewHolder.downloadIcon = (ImageView) convertView.findViewById(R.id.downicon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = ((SongViewHolder) convertView.getTag());
		}
		SongEntity song = this.songs.get(position);
		if (song != null) {
			// trim() is called on the title, so a null title throws here.
			viewHolder.title.setText(song.getTitle().trim());
			viewHolder.catName.setText(song.getCatName());
			// These four tags hand the song, progress view, icon and status text to
			// DownloadClickListener, which reads them back from the clicked view; they are reset
			// on every bind so a recycled icon points at the current row.
			viewHolder.downloadIcon.setTag(R.id.tag_object, song);
			viewHolder.downloadIcon.setTag(R.id.tag_second_obj, viewHolder.progressView);
			viewHolder.downloadIcon.setTag(R.id.tag_third_obj, viewHolder.downloadIcon);
			viewHolder.downloadIcon.setTag(R.id.tag_fourth_obj, viewHolder.statusText);
			viewHolder.downloadIcon.setOnClickListener(new DownloadClickListener(this));
		}
		return convertView;
	}
	
}
