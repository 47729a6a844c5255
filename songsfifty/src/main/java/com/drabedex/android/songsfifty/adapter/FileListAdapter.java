/*
 * Binds a List of FileModel entries to a list view, one row each, showing the entry's name,
 * category name and a rounded thumbnail loaded by Picasso. Each row's child views are cached in a
 * FileListViewHolder kept as the row's tag, and a FileListClickListener receives the adapter and
 * the row position.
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

public class FileListAdapter extends BaseAdapter {
	/**
	 * Built once and shared by every thumbnail: the corner radius is 8 and the shape is not an
	 * oval.
	 */
	Transformation imageOptions = new DisplayOptionsBuilder().cornerRadius(8.0F).oval(false).build();
	/**
	 * The list is stored by reference, not copied, and getCount and getView read it on each call.
	 */
	public List<FileModel> files;
	Context context;

	public FileListAdapter(Context context, List<FileModel> files) {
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
		// The position is used as the id, so an entry's id changes when entries before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FileListViewHolder holder;
		// With no recycled row, a new row is inflated and its child views are found once; a
		// recycled row returns them from its tag.
		if (convertView == null) {
			holder = new FileListViewHolder(this);
			final LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.filelistrow, null);
			holder.thumb = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.catName = (TextView) convertView.findViewById(R.id.catname);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		}else{
			holder = (FileListViewHolder) convertView.getTag();
		}
		FileModel file = files.get(position);
		holder.name.setText(file.getName());
		holder.catName.setText(file.getCatName());
		Picasso.with(context).load(file.getImg()).transform(imageOptions).placeholder(R.drawable.item_loading).error(R.drawable.item_loading).into(holder.thumb);
		// A new listener is set on each bind because a recycled row may now show a different
		// position.
		convertView.setOnClickListener(new FileListClickListener(this,position));
		return convertView;
	}

	

	

}
