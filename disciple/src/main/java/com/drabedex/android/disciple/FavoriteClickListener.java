/*
 * Toggles the current item's favorite state on each click by flipping player.isFavorite, swapping
 * the button icon and showing a short toast. Removal goes through the player; adding saves
 * player.currentFile() through DownloadUtils.addFavorite.
 */
package com.drabedex.android.disciple;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.drabedex.android.disciple.common.DownloadUtils;

class FavoriteClickListener implements OnClickListener {
	final VideoViewPlayer player;

	FavoriteClickListener(VideoViewPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		if (player.isFavorite) {
			Toast.makeText(player.context,"取消收藏", Toast.LENGTH_SHORT).show();
			player.favoriteButton.setImageResource(R.drawable.collect);
			player.removeFromFavorites();
			player.isFavorite = false;
		} else {
			// The flag is set first here, while the removal branch clears it only after
			// removeFromFavorites returns.
			player.isFavorite = true;
			Toast.makeText(player.context,"收藏成功", Toast.LENGTH_SHORT).show();
			player.favoriteButton.setImageResource(R.drawable.collection);
			DownloadUtils.addFavorite(player.context, player.currentFile());
		}
	}
}
