/*
 * Click handler that wraps MoreActivity's downSaves list in a DownListEntity and passes it to
 * DownSaveActivity as the "savelist" extra.
 */
package com.drabedex.android.songsfifty;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsfifty.domain.DownListEntity;

class MoreDownListListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreDownListListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		DownListEntity downEntity = new DownListEntity();
		downEntity.setSavelist(activity.downSaves);

		Intent intent = new Intent(activity.context, DownSaveActivity.class);// 跳转DownSaveActivity，显示文件列表
		// The entity goes in as a Serializable or Parcelable extra, so the items in its list must
		// be storable that way too.
		intent.putExtra("savelist", downEntity);
		activity.startActivity(intent);
	}

}
