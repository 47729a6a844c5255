/*
 * Binds SongEntity records to rows showing a cover taken from getPic_s, a title, a category and a
 * state label. Views are cached per inflated row in a SongHolder kept in the row's tag.
 */
package com.drabedex.android.disciple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.view.ImageOptionsBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class SongAdapter extends BaseAdapter {

	public  List<SongEntity> items ;
	private Context context;
	/**
	 * Rounded corners of radius 8, not oval, applied to every cover this adapter loads.
	 */
	Transformation imageOptions = new ImageOptionsBuilder()
			 .cornerRadius(8.0F).oval(false)
			.build();

	public SongAdapter(Context context, List<SongEntity> items) {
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
		SongHolder holder = null;
		// A new row inflates item_search_song2 and looks up its four views once; a recycled row
		// reads them from its tag.
		if (convertView == null) {
			holder = new SongHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_search_song2, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.stateView = (TextView) convertView.findViewById(R.id.tvState);
			holder.catView = (TextView) convertView.findViewById(R.id.tvPath);
			convertView.setTag(holder);
		} else {
			holder = (SongHolder) convertView.getTag();
		}
		
		SongEntity model = items.get(position);
		
		// The placeholder and the error image are both default_video, so a song whose cover cannot
		// load still shows an image.
		Picasso
		.with(context)
		.load(model.getPic_s())
		.transform(imageOptions)
		.placeholder(R.drawable.default_video)
		.error(R.drawable.default_video)
		.into(holder.icon);
		holder.titleView.setText(model.getTitle());
		holder.catView.setText(model.getCatName());
		// Both branches write the label, so a recycled row never keeps the previous song's text:
		// catid 0 clears it, and any other value, e.g. 5, shows 已安装 (installed).
		if (model.getCatid()==0) {
			holder.stateView.setText("");
		}else {
			holder.stateView.setText("已安装");
		}
		return convertView;
	}
}
