package com.drabedex.android.disciple;

import android.view.View;

import com.drabedex.android.disciple.adapter.DownloadFileAdapter;
import com.drabedex.android.disciple.adapter.SelectableFileAdapter;
import com.drabedex.android.disciple.domain.FileModel;

class DeleteDownloadingClickListener implements View.OnClickListener {
	final MyDownActivity activity;
	DeleteDownloadingClickListener(MyDownActivity mydownactivity) {
		activity = mydownactivity; 
	}
	public void onClick(View view) {
		if (activity.currentTab == 0) {
			DownloadFileAdapter downloadfileadapter = activity.downloadingFragment.getAdapter();
			for (int i = 0; i < downloadfileadapter.getCount(); i++) {
				FileModel filemodel = (FileModel) downloadfileadapter.items.get(i);
				downloadfileadapter.checkedByUrl.put(filemodel.getUrl(), true);
				if (!downloadfileadapter.selectedItems.contains(filemodel)) {
					downloadfileadapter.selectedItems.add(filemodel);
				}
			}
			downloadfileadapter.notifyDataSetChanged();
		} else {
			SelectableFileAdapter selectablefileadapter = activity.downloadedFragment.getAdapter();
			for (int i = 0; i < activity.downloadedFragment.getAdapter().getCount(); i++) {
				FileModel filemodel = selectablefileadapter.items.get(i);
				selectablefileadapter.checkedByUrl.put(filemodel.getUrl(), true);
				if (!selectablefileadapter.selectedItems.contains(filemodel)) {
					selectablefileadapter.selectedItems.add(filemodel);
				}
			}
			selectablefileadapter.notifyDataSetChanged();
		}
	}
}
