/*
 * Lists FileModel records as text rows showing name, category and update time, and reuses views
 * through a FileUpdateHolder kept in each row's tag.
 */
package com.drabedex.android.disciple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.view.ImageOptionsBuilder;
import com.squareup.picasso.Transformation;

import java.util.List;

public class FileUpdateAdapter extends BaseAdapter{
	private Context context;
	/**
	 * The caller's list is held by reference, so the caller's later changes appear after
	 * notifyDataSetChanged.
	 */
	private List<FileModel> items;
	Transformation imageOptions = new ImageOptionsBuilder()
			 .cornerRadius(8.0F).oval(false)
			.build();

	public FileUpdateAdapter(Context context, List<FileModel> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileUpdateHolder  holder = null;
		// On first use a row inflates item_update and looks up its three text views; a recycled
		// row takes them back from its tag.
		if (convertView == null) {
			holder = new FileUpdateHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_update, null);
			holder.titleView  = (TextView) convertView.findViewById(R.id.tvName);
			holder.catView   =  (TextView) convertView.findViewById(R.id.tvCat);
			holder.updateView = (TextView) convertView.findViewById(R.id.tvUpdate);
			convertView.setTag(holder);
		} else {
			holder = (FileUpdateHolder) convertView.getTag();
		}
		// Every entry must be non-null, because getName is called on it directly.
		FileModel model = items.get(position);
		holder.titleView.setText(model.getName());
		holder.catView.setText(model.getCatName());
		// The value from getUpdateTime is shown exactly as returned, with no formatting.
		holder.updateView.setText(model.getUpdateTime());
		return convertView;
	}

}
