package com.drabedex.android.songsfifty.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.down.DownloadService;

class FragmentPageDownloadAlertConfirmListener implements View.OnClickListener
{

	private final String url;
	private final AlertDialog dialog;
	final FragmentPageDownloadReceiver receiver;

    FragmentPageDownloadAlertConfirmListener(FragmentPageDownloadReceiver fragmentpagedownloadreceiver, String tag, AlertDialog alertdialog) {
    	receiver = fragmentpagedownloadreceiver;
		url = tag;
		dialog = alertdialog;
    }

    @Override
    public void onClick(View view) {
		SongUtil.disableListDownload(receiver.page.getActivity());
		try {
			final int size = receiver.page.files.size();
			for (int i = 0; i < size; i++) {
				FileModel tmp = receiver.page.files.get(i);
				if (tmp.getUrl().equals(url)) {
					DownloadService.startDownload(receiver.page.getActivity(), i, tmp.getUrl(),tmp);
				}
			}
		} catch (Exception e) {
		}
		dialog.dismiss();
	}

}
