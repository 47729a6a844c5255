/*
 * Runs when the user confirms the mobile-network download dialog: for each entry in the page's
 * file list whose URL equals the dialog's tag, it starts a download at that list index, then
 * closes the dialog.
 */
package com.drabedex.android.songsfifty.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.down.DownloadService;

class FragmentPage4AlertConfirmListener implements View.OnClickListener
{

	private final String url;
	private final AlertDialog dialog;
	final FragmentPage4DownloadReceiver receiver;

    FragmentPage4AlertConfirmListener(FragmentPage4DownloadReceiver downloadReceiver, String tag, AlertDialog alertDialog) {
    	receiver = downloadReceiver;
		url = tag;
		dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
		// Called with the page's activity before any download is started.
		SongUtil.disableListDownload(receiver.page.getActivity());
		try {
			final int size = receiver.page.files.size();
			for (int i = 0; i < size; i++) {
				FileModel file = receiver.page.files.get(i);
				// Matches every entry with the URL, so duplicate entries each start a download.
				if (file.getUrl().equals(url)) {
					DownloadService.startDownload(receiver.page.getActivity(), i, file.getUrl(),file);
				}
			}
		} catch (Exception e) {
		}
		// Any exception in the loop is discarded, so the dialog is dismissed either way.
		dialog.dismiss();
	}

}
