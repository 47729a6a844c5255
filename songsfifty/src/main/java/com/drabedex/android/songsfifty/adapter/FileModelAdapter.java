/*
 * Binds a List of FileModel entries to a list view, like FileListAdapter, but uses the
 * videolistrow layout and also fills a status label from each entry's progress. Rows are recycled
 * through a FileModelViewHolder kept as the row's tag. Each bind attaches a PositionClickListener
 * that holds the adapter and the row position.
 */
package com.drabedex.android.songsfifty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.image.DisplayOptionsBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class FileModelAdapter extends BaseAdapter {
	/**
	 * One rounded-corner (radius 8), non-oval transformation is shared by all thumbnails.
	 */
	Transformation imageOptions = new DisplayOptionsBuilder().cornerRadius(8.0F).oval(false).build();
	public List<FileModel> files;
	Context context;

	public FileModelAdapter(Context context, List<FileModel> files) {
		this.files = files;
		this.context = context;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FileModelViewHolder holder;
		// A null convertView means a row must be inflated and its child views looked up; otherwise
		// the cached holder is reused.
		if (convertView == null) {
			holder = new FileModelViewHolder(this);
			final LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.videolistrow, null);
			holder.thumb = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.name);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.catName = (TextView) convertView.findViewById(R.id.catname);
			convertView.setTag(holder);
		}else{
			holder = (FileModelViewHolder) convertView.getTag();
		}
		FileModel file = files.get(position);
		// The loading drawable is shown while the image loads and also if loading fails.
		Picasso.with(context).load(file.getImg()).transform(imageOptions).placeholder(R.drawable.item_loading).error(R.drawable.item_loading).into(holder.thumb);
		holder.title.setText(file.getName());
		holder.catName.setText(file.getCatName());
		// Only a progress of exactly 100 shows the fixed label; any other value, such as 99 or
		// 150, sets empty text, which also clears text left over from a recycled row.
		if (file.getProgress()!=100) {
			holder.status.setText("");
		}else{
			holder.status.setText("已下载");
		}
		// The listener is replaced on each bind so that clicks report the row's current position.
		convertView.setOnClickListener(new PositionClickListener(this,position));
		return convertView;
	}

}
