/*
 * List adapter for DownSave records. Each row shows a title with remaining and total counts, the
 * record's path, and an icon that is visible only when the state is 0. Rows are recycled through a
 * DownSaveViewHolder stored as the view's tag.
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
import com.drabedex.android.songsfifty.domain.DownSave;

import java.util.List;

public class DownSaveAdapter extends BaseAdapter {
	public List<DownSave> saves;
	private Context context;
	public DownSaveAdapter(Context context,List<DownSave> saves) {
		this.saves = saves;
		this.context = context;
	}

	@Override
	public int getCount() {
		return saves.size();
	}

	@Override
	public Object getItem(int position) {
		return saves.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DownSaveViewHolder holder;
		if (convertView == null) {
			holder = new DownSaveViewHolder(this);
			final LayoutInflater inflater = LayoutInflater.from(context);
			// With a null root, the inflater ignores the layout attributes of the row's root
			// element.
			convertView = inflater.inflate(R.layout.down_save_list, null);
			holder.thumb = (ImageView) convertView.findViewById(R.id.downicon);
			holder.title = (TextView) convertView.findViewById(R.id.name);
			holder.path = (TextView) convertView.findViewById(R.id.catname);
			convertView.setTag(holder);
		}else{
			holder = (DownSaveViewHolder) convertView.getTag();
		}
		DownSave save = saves.get(position);
		StringBuilder builder = new StringBuilder();
		// For a title "A" with surplus 3 and total 10, this builds "A(剩余3/总共10)".
		builder.append(save.getTitle()).append("(剩余").append(save.getSurplus()).append("/总共").append(save.getTotal()).append(")");
		 holder.title.setText(builder.toString());
		 holder.path.setText(save.getPath());
		// Any non-zero state hides the icon, and both branches set visibility because the row may
		// be recycled.
		if (save.getState()==0) {
			holder.thumb.setVisibility(View.VISIBLE);
		}else{
			holder.thumb.setVisibility(View.GONE);
		}
		return convertView;
	}

}
