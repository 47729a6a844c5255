/*
 * Click handler that flips the wifi-only download setting kept by DownloadUtils and swaps the
 * downloadAskSwitch image to match.
 */
package com.drabedex.android.disciple;

import android.view.View;

import com.drabedex.android.disciple.common.DownloadUtils;

class MoreSecondToggleListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreSecondToggleListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The state is read before it is toggled: if wifi-only was on, the switch shows
        // more_switch_0 and the setting is turned off; otherwise it shows more_switch_1 and is
        // turned on.
        if(DownloadUtils.isWifiOnlyDownload(activity.context)) {
            activity.downloadAskSwitch.setImageResource(R.drawable.more_switch_0);
            DownloadUtils.disableWifiOnlyDownload(activity.context);
        } else {
            activity.downloadAskSwitch.setImageResource(R.drawable.more_switch_1);
            DownloadUtils.enableWifiOnlyDownload(activity.context);
        }
    }
}
