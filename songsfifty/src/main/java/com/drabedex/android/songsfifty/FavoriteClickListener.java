/*
 * Toggles the current file's favorite state on the player. The flag, the toast text and the button
 * image change together, while storage is updated through removeFavorite or SongUtil.addFavorite.
 */
package com.drabedex.android.songsfifty;

import android.view.View;
import android.widget.Toast;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.domain.FileModel;

/**
 * 收藏点击事件
 * 
 */
class FavoriteClickListener implements View.OnClickListener {

	final VideoViewPlayer player;

	FavoriteClickListener(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public void onClick(View v) {
		if (player.isFavorite) {
			Toast.makeText(player.context, "取消收藏", Toast.LENGTH_SHORT).show();
			player.favoriteButton.setImageResource(R.drawable.fav_false);
			player.removeFavorite();
			player.isFavorite = false;
		} else {
			// The flag is set before the file is added, unlike the remove branch, which clears it
			// only after removeFavorite returns.
			player.isFavorite = true;
			Toast.makeText(player.context, "收藏成功", Toast.LENGTH_SHORT).show();
			player.favoriteButton.setImageResource(R.drawable.fav_true);
			
			FileModel model = player.getCurrentFile();
			///收藏时的处理模式
			SongUtil.addFavorite(player.context, model);
		}
	}
}
