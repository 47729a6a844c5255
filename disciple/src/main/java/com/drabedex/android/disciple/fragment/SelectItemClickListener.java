/*
 * Toggles the selected flag of a tapped download row, keyed by the item's URL, but only when the
 * row's checkbox is visible. It then redraws the list so the change shows.
 */
package com.drabedex.android.disciple.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.disciple.R;

class SelectItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentPageDownload page;

	SelectItemClickListener(FragmentPageDownload pageDownload) {
		page = pageDownload;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int visibility = view.findViewById(R.id.checkBox).getVisibility();
		if (visibility == View.VISIBLE) {
			System.out.println("选择");
			try {
				if (page.adapter.checkedByUrl.get(
						page.adapter.items.get(position).getUrl())
						.booleanValue()) {
					page.adapter.checkedByUrl.put(
							page.adapter.items.get(position).getUrl(), false);
				} else {
					page.adapter.checkedByUrl.put(
							page.adapter.items.get(position).getUrl(), true);
				}
			} catch (Exception e) {
				// With no flag stored for the URL, get returns null and unboxing throws. So a
				// first tap on such a row stores false.
				page.adapter.checkedByUrl.put(
						page.adapter.items.get(position).getUrl(), false);
			}
			page.adapter.notifyDataSetChanged();
		} else {
			System.out.println("播放");
		}

	}

}
