// 替身 (stand-in) for Vitamio's MediaPlayer: hands on to android.media.MediaPlayer.
// The platform player has no Vitamio cache, so the cache settings are kept only and caching updates never come.
package io.vov.vitamio;

import android.content.Context;
import android.media.TimedText;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public class MediaPlayer {
	private final Context context;
	private final android.media.MediaPlayer player = new android.media.MediaPlayer();
	private String cacheDirectory;
	private boolean useCache;
	private OnCachingUpdateListener cachingUpdateListener;

	public MediaPlayer(Context ctx) {
		context = ctx;
	}

	public void setDataSource(String path, Map<String, String> headers)
			throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		player.setDataSource(context, Uri.parse(path), headers);
	}

	public void setDisplay(SurfaceHolder sh) {
		player.setDisplay(sh);
	}

	public void prepareAsync() throws IllegalStateException {
		player.prepareAsync();
	}

	public void setPlaybackSpeed(float speed) {
		player.setPlaybackParams(new android.media.PlaybackParams().setSpeed(speed));
	}

	public void setCacheDirectory(String directory) {
		cacheDirectory = directory;
	}

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	public void start() throws IllegalStateException {
		player.start();
	}

	public void release() {
		player.release();
	}

	public void setOnPreparedListener(final OnPreparedListener listener) {
		player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				listener.onPrepared(MediaPlayer.this);
			}
		});
	}

	public void setOnCachingUpdateListener(OnCachingUpdateListener listener) {
		cachingUpdateListener = listener;
	}

	public void setOnTimedTextListener(final OnTimedTextListener listener) {
		player.setOnTimedTextListener(new android.media.MediaPlayer.OnTimedTextListener() {
			@Override
			public void onTimedText(android.media.MediaPlayer mp, TimedText text) {
				listener.onTimedText(text == null ? null : text.getText());
			}
		});
	}

	public void setOnInfoListener(final OnInfoListener listener) {
		player.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
				return listener.onInfo(MediaPlayer.this, what, extra);
			}
		});
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCachingUpdateListener {
		void onCachingUpdate(MediaPlayer mp, long[] segments);

		void onCachingSpeed(MediaPlayer mp, int speed);

		void onCachingStart(MediaPlayer mp);

		void onCachingComplete(MediaPlayer mp);

		void onCachingNotAvailable(MediaPlayer mp, int info);
	}

	public interface OnTimedTextListener {
		void onTimedText(String text);

		void onTimedTextUpdate(byte[] pixels, int width, int height);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}
}
