/*
 * Supplies grid cells for a list of AgeEntity categories, each showing the category name, a song
 * count queried from the database by category id, and a picture loaded with Picasso. The image
 * height is computed once in the constructor from the screen width and applied to every cell on
 * each bind. Views are recycled through an AgeViewHolder stored as the view's tag.
 */
package com.drabedex.android.songsfifty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.AgeEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AgeAdapter extends BaseAdapter {
	private List<AgeEntity> ages;
	private Context context;
	/**
	 * Pixel height for each cell image, fixed at construction time.
	 */
	float itemHeight;
	public AgeAdapter(Context context, List<AgeEntity> ages) {
		this.ages = ages;
		this.context = context;
		final float scale = context.getResources().getDisplayMetrics().widthPixels;
		// Float arithmetic on the width: width times 270/480, then halved; for a 1080-pixel-wide
		// screen this is 1080*270/480/2 = 303.75, cast to 303 when applied.
		itemHeight = scale * 270/480/2;
	}

	@Override
	public int getCount() {
		return ages.size();
	}

	@Override
	public Object getItem(int position) {
		return ages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Runs a database query filtered on catid on every call and returns only the size of the
	 * result; getView calls it once for each row it binds.
	 */
	int getSongCount(int catId) {
		return DatabaseFacade.querySongs(context,"catid = " + catId).size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AgeViewHolder holder;
		if (convertView == null) {
			holder = new AgeViewHolder(this);
			final LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.gridrow, parent, false);
			holder.thumb = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		} else {
			holder = (AgeViewHolder) convertView.getTag();
		}
		final AgeEntity age = this.ages.get(position);
		holder.title.setText(age.getCatname());
		final String songCount = getSongCount(age.getCatid())+"首";
		holder.count.setText(songCount);
		// Replaces the thumbnail's layout params with full width and the computed height on every
		// bind.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)itemHeight);
		holder.thumb.setLayoutParams(params);
		// getCatpic() must not be null, since equals is called on it; an empty value skips Picasso
		// and shows the loading drawable directly.
		if(!age.getCatpic().equals("")){
			Picasso.with(parent.getContext()).load(age.getCatpic()).placeholder(R.drawable.item_loading).error(R.drawable.item_loading).into(holder.thumb);
		}else{
			holder.thumb.setImageResource(R.drawable.item_loading);
		}
		return convertView;
	}
	
	
}
