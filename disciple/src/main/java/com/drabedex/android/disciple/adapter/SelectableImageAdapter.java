/*
 * Shows FileModel covers in rows and highlights the single row whose position equals selected.
 * Covers load through Picasso with a rounded transformation and fall back to default_video while
 * loading or on error.
 */
package com.drabedex.android.disciple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.domain.FileModel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class SelectableImageAdapter extends BaseAdapter {

	public  List<FileModel> items ;
	private Context context;
	/**
	 * Position of the highlighted row. It defaults to 0, so the first row is highlighted until
	 * setSelected is called.
	 */
	int selected = 0;
	Transformation imageOptions = new com.drabedex.android.disciple.view.ImageOptionsBuilder()
			 .cornerRadius(8.0F).oval(false)
			.build();

	public SelectableImageAdapter(Context context, List<FileModel> items) {
		this.items = items;
		this.context = context;
	}

	/**
	 * Only stores the index; the caller must call notifyDataSetChanged to repaint the old and new
	 * highlighted rows.
	 */
	public void setSelected(int selected) {
		this.selected = selected;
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
		SelectableImageHolder holder = null;
		if (convertView == null) {
			holder = new SelectableImageHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_db_img, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
			convertView.setTag(holder);
		} else {
			holder = (SelectableImageHolder) convertView.getTag();
		}
		
		FileModel model = items.get(position);
		
		// Loading into an ImageView replaces Picasso's earlier request for that view, so a
		// recycled row does not later show the previous item's cover.
		Picasso
		.with(context)
		.load(model.getImg())
		.transform(imageOptions)
		.placeholder(R.drawable.default_video)
		.error(R.drawable.default_video)
		.into(holder.icon);

		// Both branches set a background, so a recycled row loses an old highlight. With selected
		// at 2, row 2 gets play_list_color_pressed1 and rows 0, 1 and 3 get
		// play_list_color_normal; a value such as -1 highlights no row.
		if (position ==selected) {
			convertView.setBackgroundResource(R.color.play_list_color_pressed1);
		}else {
			convertView.setBackgroundResource(R.color.play_list_color_normal);
		}
		return convertView;
	}
}
