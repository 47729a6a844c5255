/*
 * Handles the OK button of a mobile-network download dialog for PageDownloadReceiver's page. It
 * calls DownloadUtils.disableWifiOnlyDownload, requests a DownloadService download for each
 * downList entry whose URL equals the given URL, passing its list index, and then dismisses the
 * dialog.
 */
package com.drabedex.android.disciple.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.down.DownloadService;

class PageDownloadConfirmListener implements View.OnClickListener {
	final String url;
	final AlertDialog dialog;
	final PageDownloadReceiver receiver;

	PageDownloadConfirmListener(PageDownloadReceiver pageDownloadReceiver,
			String url, AlertDialog dialog) {
		this.receiver = pageDownloadReceiver;
		this.url = url;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		DownloadUtils.disableWifiOnlyDownload(receiver.page
				.getActivity());
		try {
			int count = receiver.page.downList.size();
			for (int i = 0; i < count; i++) {
				FileModel fileModel = receiver.page.downList.get(i);
				if (fileModel.getUrl().equals(url)) {
					DownloadService.requestDownload(receiver.page.getActivity(),
							i, fileModel.getUrl(), fileModel);
				}
			}
		} catch (Exception e) {
		}

		// This line is reached even when the lookup throws, since the empty catch swallows the
		// exception.
		dialog.dismiss();
	}
}
