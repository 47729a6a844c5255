/*
 * Binds FileModel rows into the listrow layout, showing name, category, a rounded thumbnail and a
 * download state derived from the progress value. A click on the download icon goes to an optional
 * OnItemClickCallback through CallbackClickListener. A click on the row itself opens the video
 * player over the whole file list through ItemClickListener.
 */
package com.drabedex.android.songsfifty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.image.DisplayOptionsBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class CallbackFileAdapter extends BaseAdapter {
	/**
	 * Rounded-corner (radius 8), non-oval transformation shared by every thumbnail load in this
	 * adapter.
	 */
	Transformation imageOptions = new DisplayOptionsBuilder().cornerRadius(8.0F).oval(false).build();

	public FileModel getFile(int i) {
		return files.get(i);
	}

	public List<FileModel> files;
	Context context;
	/**
	 * Read by CallbackClickListener when clicked; while null, icon clicks are ignored.
	 */
	OnItemClickCallback<FileModel> callback;

	public void setCallback(OnItemClickCallback<FileModel> callback) {
		this.callback = callback;
	}

	public CallbackFileAdapter(Context context, List<FileModel> files) {
		this.files = files;
		this.context = context;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return getFile(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CallbackFileViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.listrow, parent, false);
			holder = new CallbackFileViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CallbackFileViewHolder) convertView.getTag();
		}
		final FileModel file = files.get(position);
		// A null entry skips all binding, so a recycled view keeps whatever it showed before.
		if (file != null) {
			holder.title.setText(file.getName());
			holder.catName.setText(file.getCatName());
			holder.progressView.setProgress(file
					.getProgress());
			final int progress = file.getProgress();
			// Progress picks one of four states: 100 shows the downloaded status text, -1 the
			// waiting text, 0 the download icon, and any other value, such as 42, the progress
			// view. Each branch sets all three visibilities because a recycled row keeps the
			// previous row's state.
			if (progress == 100) {
				holder.downloadIcon.setVisibility(View.GONE);
				holder.progressView.setVisibility(View.GONE);
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setText("已下载");
			} else if (progress == -1) {
				holder.downloadIcon.setVisibility(View.GONE);
				holder.progressView.setVisibility(View.GONE);
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setText("等待");
			} else if (progress == 0) {
				holder.downloadIcon.setVisibility(View.VISIBLE);
				holder.progressView.setVisibility(View.GONE);
				holder.status.setVisibility(View.GONE);
			} else {
				holder.downloadIcon.setVisibility(View.GONE);
				holder.progressView.setVisibility(View.VISIBLE);
				holder.status.setVisibility(View.GONE);
			}
			Picasso.with(parent.getContext()).load(file.getImg())
					.transform(imageOptions).placeholder(R.drawable.item_loading)
					.error(R.drawable.item_loading).into(holder.thumb);
			// New listeners are created on every bind so the captured position and file match the
			// row currently shown in a recycled view.
			holder.downloadIcon.setOnClickListener(new CallbackClickListener(this,position,file));
			convertView.setOnClickListener(new ItemClickListener(this,position));
		}
		return convertView;
	}
}
