/*
 * Click handler that wraps MoreActivity's saveList in a DownListEntity and opens DownSaveActivity
 * with it as the "savelist" extra.
 */
package com.drabedex.android.disciple;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.disciple.domain.DownListEntity;

class MoreDownloadListClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreDownloadListClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DownListEntity dl = new DownListEntity();
        dl.setSavelist(activity.saveList);
        Intent intent = new Intent(activity.context, DownSaveActivity.class);
        intent.putExtra("savelist", dl);
        activity.startActivity(intent);
    }
}
