/*
 * Handles taps on the download-save list by storing the tapped position as the saved choice, then
 * setting that row to state 0 and every other row to state 1.
 */
package com.drabedex.android.disciple;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.internal.util.LogUtil;

class DownSaveItemClickListener implements AdapterView.OnItemClickListener {
    final DownSaveActivity activity;

    DownSaveItemClickListener(DownSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long item) {
        // Taps are ignored while the row's back_states view is visible.
        if (view.findViewById(R.id.back_states).getVisibility() != View.VISIBLE) {
            // Resets every row first so that the tapped row is the only one left at state 0.
            for (int i = 0; i < activity.adapter.getCount(); i++) {
                activity.adapter.items.get(i).setState(1);
            }
            LogUtil.log("======Tools.downfileSave(mContext)=======" + DownloadUtils.loadDownFileSave(activity.context));
            // The position is saved as a decimal string; for example, position 3 saves "3".
            DownloadUtils.saveDownFileSave(activity.context, position + "");
            activity.adapter.items.get(position).setState(0);
            // Redraws the list so the new states appear.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
