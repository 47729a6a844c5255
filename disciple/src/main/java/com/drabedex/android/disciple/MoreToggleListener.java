/*
 * Click handler that flips the wifi-only play setting kept by DownloadUtils and swaps the
 * wifiPlaySwitch image to match.
 */
package com.drabedex.android.disciple;

import android.view.View;

import com.drabedex.android.disciple.common.DownloadUtils;

class MoreToggleListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreToggleListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads the current state first: on means show more_switch_0 and disable it, off means
        // show more_switch_1 and enable it.
        if(DownloadUtils.isWifiOnlyPlay(activity.context)) {
            activity.wifiPlaySwitch.setImageResource(R.drawable.more_switch_0);
            DownloadUtils.disableWifiOnlyPlay(activity.context);
        } else {
            activity.wifiPlaySwitch.setImageResource(R.drawable.more_switch_1);
            DownloadUtils.enableWifiOnlyPlay(activity.context);
        }
    }
}
