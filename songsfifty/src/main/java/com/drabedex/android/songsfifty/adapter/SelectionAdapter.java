/*
 * Shows FileModel thumbnails, loading each one through Picasso with a rounded-corner
 * transformation. Only the row at selectedPosition gets the hover background. Callers move the
 * highlight with setSelectedPosition, and the change appears when rows are next bound.
 */
package com.drabedex.android.songsfifty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.image.DisplayOptionsBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class SelectionAdapter extends BaseAdapter {
	Transformation imageOptions = new DisplayOptionsBuilder().cornerRadius(8.0F).oval(false).build();
	public List<FileModel> files;
	private Context context;
	/**
	 * Defaults to 0, so the first item starts highlighted; a value outside 0..count-1 highlights
	 * no row.
	 */
	int selectedPosition=0;
	public SelectionAdapter(Context context,List<FileModel> files) {
		this.files = files;
		this.context = context;
	}

	/**
	 * Does not refresh any views itself; the new highlight appears only when getView runs again,
	 * for example after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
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
		SelectionViewHolder holder;
		if (convertView == null) {
			holder = new SelectionViewHolder(this);
			final LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.selection, null);
			holder.thumb = (ImageView) convertView.findViewById(R.id.image);
		    convertView.setTag(holder);
		}else{
			holder = (SelectionViewHolder) convertView.getTag();
		}
		FileModel file = files.get(position);
		Picasso.with(context).load(file.getImg()).transform(imageOptions).placeholder(R.drawable.item_loading).error(R.drawable.item_loading).into(holder.thumb);
		// Both branches set a background because a recycled view would otherwise keep the previous
		// row's highlight.
		if (position== selectedPosition) {
			 convertView.setBackgroundResource(R.drawable.select_view_bg_hover);
		} else {
			convertView.setBackgroundResource(R.drawable.select_view_bg);
		}
		return convertView;
	}

}
