/*
 * Feeds a list of DownSave records into a list view, one row per record, and reuses inflated rows
 * through a DownSaveHolder kept in each row's tag. Each row shows a title with remaining and total
 * counts, a path, and an icon that appears only for state 0.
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
import com.drabedex.android.disciple.domain.DownSave;

import java.util.List;

/**
 * 正在下载界面的Adapter
 *
 */
public class DownSaveAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference, so the caller's later changes show once
	 * notifyDataSetChanged runs.
	 */
	public  List<DownSave> items ;
	private Context context;

	public DownSaveAdapter(Context context, List<DownSave> items) {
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
		DownSaveHolder holder = null;
		// A new row is inflated and its views are looked up once; a recycled row gets its holder
		// back from the tag and skips findViewById.
		if (convertView == null) {
			holder = new DownSaveHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_downloadsave, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon2);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.pathView = (TextView) convertView.findViewById(R.id.tvPath);

			convertView.setTag(holder);
		} else {
			holder = (DownSaveHolder) convertView.getTag();
		}
		DownSave downSave = items.get(position);
		// For title T, surplus 3 and total 10 the text reads T(剩余3/总共10), that is 3 remaining of
		// 10 in total.
		holder.titleView.setText(downSave.getTitle()+"(剩余"+downSave.getSurplus()+"/总共"+downSave.getTotal()+")");
		holder.pathView.setText(downSave.getPath());
		// Both branches set visibility, so a recycled row never keeps the icon from its previous
		// record.
		if (downSave.getState()==0) {
			holder.icon.setVisibility(View.VISIBLE);
		}else{
			holder.icon.setVisibility(View.GONE);

		}
		return convertView;
	}
}
