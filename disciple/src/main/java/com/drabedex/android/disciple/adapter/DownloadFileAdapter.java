/*
 * Binds FileModel records to download rows that show a name, cover, category, a selection mark,
 * and either a circular progress ring or a state label. Two URL-keyed maps hold per-row flags:
 * stateByUrl decides whether the mark or the state label shows, and checkedByUrl decides whether
 * the mark is drawn as selected. selectedItems changes only in getView and removeSelectedByUrl, so
 * a flag flipped in checkedByUrl reaches it after the next redraw. The constructor puts false in
 * both maps for every URL present at that time.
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
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.view.DonutProgress;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadFileAdapter extends BaseAdapter {

	public List<FileModel> items;
	private Context context;
	public List<FileModel> selectedItems;
	/**
	 * Keyed by URL. A value of true draws the selected mark and adds the model to selectedItems on
	 * the next getView.
	 */
	public HashMap<String, Boolean> checkedByUrl;// 保存当前界面的应用对应的状态
	/**
	 * Keyed by URL. A value of false shows the state label and hides the mark, and true does the
	 * reverse; a URL that is absent leaves whatever the recycled row showed.
	 */
	public HashMap<String, Boolean> stateByUrl;
	/**
	 * A single transformation with rounded corners of radius 8, not oval, shared by every Picasso
	 * load in this adapter.
	 */
	Transformation imageOptions = new com.drabedex.android.disciple.view.ImageOptionsBuilder()
			.cornerRadius(8.0F).oval(false)
			.build();


	/**
	 * Walks items, removes a row whose URL equals the given one, and calls notifyDataSetChanged
	 * after each removal; the two maps keep their entries for that URL.
	 */
	public void removeItemByUrl(String url) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getUrl().equals(url)) {
				items.remove(i);
				notifyDataSetChanged();
			}
		}

	}

	/**
	 * Takes a matching model out of selectedItems without refreshing the view; if checkedByUrl
	 * still holds true for it, the next getView of that row adds it back.
	 */
	public void removeSelectedByUrl(String url) {
		for (int i = 0; i < selectedItems.size(); i++) {
			if (selectedItems.get(i).getUrl().equals(url)) {
				selectedItems.remove(i);
			}
		}
	}

	public DownloadFileAdapter(Context context, List<FileModel> items) {
		this.items = items;
		this.context = context;
		selectedItems = new ArrayList<FileModel>();
		checkedByUrl = new HashMap<String, Boolean>();
		stateByUrl = new HashMap<String, Boolean>();
		// getCount reads items, which is assigned above. Models added to items later get no map
		// entries, so getView skips both the visibility branch and the selection branch for them.
		for (int i = 0; i < getCount(); i++) {
			stateByUrl.put(items.get(i).getUrl(), false);
			checkedByUrl.put(items.get(i).getUrl(), false);// 设置为false,将HashMap中所有position的获取根据getcount()的位置一次获取，默认都为false状态
		}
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
		DownloadFileHolder holder = null;
		// On first use the layout is inflated and its views are cached; in this layout ivIcon2
		// serves as the selection mark.
		if (convertView == null) {
			holder = new DownloadFileHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_download, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.progressView = (DonutProgress) convertView
					.findViewById(R.id.circle_pbDownPro);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.ivIcon2);
			holder.stateView = (TextView) convertView.findViewById(R.id.tvState);
			holder.catView = (TextView) convertView.findViewById(R.id.tvPath);
			convertView.setTag(holder);
		} else {
			holder = (DownloadFileHolder) convertView.getTag();
		}

		FileModel model = items.get(position);
		if (model != null) {

			holder.titleView.setText(model.getName());
			Picasso
			.with(context)
			.load(model.getImg())
			.transform(imageOptions)
			.placeholder(R.drawable.default_video)
			.error(R.drawable.default_video)
			.into(holder.icon);
			holder.catView.setText(model.getCatName());
			final String url = model.getUrl();
			if (stateByUrl.containsKey(url)) {
				if (!stateByUrl.get(url)) {
					holder.stateView.setVisibility(View.VISIBLE);
					holder.checkBox.setVisibility(View.GONE);
				} else {
					holder.stateView.setVisibility(View.GONE);
					holder.checkBox.setVisibility(View.VISIBLE);
				}
			}

			// The guard checks stateByUrl but the branch reads checkedByUrl, so a URL needs an
			// entry in both maps, as the constructor gives it.
			if (stateByUrl.containsKey(url)) {
				if (!checkedByUrl.get(url)) { 
					holder.checkBox.setBackgroundResource(R.drawable.ic_not_selected);
					// The model is removed by equals, so selectedItems follows checkedByUrl for
					// each row that is drawn.
					selectedItems.remove(model);
				} else {
					holder.checkBox.setBackgroundResource(R.drawable.ic_selected);
					// The contains check stops the same model from being added again on each
					// redraw.
					if (!selectedItems.contains(model)) {
						selectedItems.add(model);
					}
				}
			}

			// Progress codes: 100 shows 已下载 (downloaded), -1 shows 等待 (waiting), 0 hides both the
			// ring and the label, and any other value shows the ring, e.g. 42 draws the ring at
			// 42. This runs after the stateByUrl branch, so it overrides the label visibility set
			// there.
			final int progress = model.getProgress();
			if (progress == 100) {
				holder.progressView.setVisibility(View.GONE);
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setText("已下载");
			}else if(progress == -1){ // 等待下载状态
				holder.progressView.setVisibility(View.GONE);
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setText("等待");
			} else if(progress == 0){
				holder.progressView.setVisibility(View.GONE);
				holder.stateView.setVisibility(View.GONE);
			}else {
				holder.progressView.setVisibility(View.VISIBLE);
				holder.stateView.setVisibility(View.GONE);
				holder.progressView.setProgress(progress);
			}
		}
		return convertView;
	}

}
