/*
 * Binds FileModel download rows showing name, category, cover, a progress ring and a state label,
 * and wires two clicks per row. A click on the action icon goes to an ItemActionListener, and a
 * click on the whole row goes to FileItemClickListener2. Views are cached once per inflated row in
 * a FileViewHolder2. The listeners are rebuilt on every bind, so a recycled row carries its
 * current position and model.
 */
package com.drabedex.android.disciple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.view.ImageOptionsBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class FileListAdapter2 extends BaseAdapter{
	/**
	 * Package-private so that FileItemClickListener2 can read it at click time.
	 */
	Context context;
	/**
	 * Null until setListener is called; while it is null, FileItemButtonClickListener ignores
	 * action clicks.
	 */
	ItemActionListener listener;
	Transformation imageOptions = new ImageOptionsBuilder()
			 .cornerRadius(8.0F).oval(false)
			.build();
	public List<FileModel> items;

	public FileListAdapter2(Context context, List<FileModel> items) {
		this.items = items;
		this.context = context;
	}
	
	public FileModel getModel(int pos){
		return items.get(pos);
	}

	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder2 holder = null;
		if (convertView == null) {
			// Inflated against the parent without attaching to it, so the layout parameters of the
			// row's root apply.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_download2, parent, false);
			holder = new FileViewHolder2(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder2) convertView.getTag();
		}

		FileModel model = items.get(position);
		if (model != null) {
			holder.titleView.setText(model.getName());
			holder.categoryView.setText(model.getCatName());
			// Set on every bind, even when the ring is hidden, so a recycled ring never keeps an
			// old value.
			holder.progressView.setProgress(model.getProgress());
			final int progress = model.getProgress();
			// 100 shows 已下载 and -1 shows 等待, with only the label visible; 0 shows only the action
			// icon; any other value, e.g. 37, shows only the ring. The action icon is visible only
			// at 0.
			if (progress == 100) {
				holder.actionIcon.setVisibility(View.GONE);
				holder.progressView.setVisibility(View.GONE);
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setText("已下载");
			} else if(progress == -1) {
				holder.actionIcon.setVisibility(View.GONE);
				holder.progressView.setVisibility(View.GONE);
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setText("等待");
			} else if (progress == 0) {
				holder.actionIcon.setVisibility(View.VISIBLE);
				holder.progressView.setVisibility(View.GONE);
				holder.stateView.setVisibility(View.GONE);
			} else {
				holder.actionIcon.setVisibility(View.GONE);
				holder.progressView.setVisibility(View.VISIBLE);
				holder.stateView.setVisibility(View.GONE);
			}
			
			Picasso
			.with(parent.getContext())
			.load(model.getImg())
			.transform(imageOptions)
			.placeholder(R.drawable.default_video)
			.error(R.drawable.default_video)
			.into(holder.icon);
			
			// New listeners on each bind capture this row's position and model; keeping the old
			// ones would send a recycled row's clicks to its previous item.
			holder.actionIcon.setOnClickListener(new FileItemButtonClickListener(this, position, model));
			convertView.setOnClickListener(new FileItemClickListener2(this,position));
		}
		
		
		return convertView;
	}
}
