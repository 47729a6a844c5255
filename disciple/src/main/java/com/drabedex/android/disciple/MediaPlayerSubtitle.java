/*
 * Plays one song from a playlist passed in the intent, using Vitamio's MediaPlayer to draw onto a
 * SurfaceView and a TextView to show timed-text subtitles. onCreate checks for the Vitamio
 * libraries, then runs initViews, setupContent and bindListeners in that order, so the surface
 * callback is registered only after the database and holder are ready. When the surface is
 * created, playVideo reads the "pos" and "playlist" extras and asks resolvePlayPath for a local or
 * network address. It then starts playback asynchronously with a cache directory. resolvePlayPath
 * also writes a playtype 3 record and sends analytics events; the player is released on pause and
 * on destroy.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.android.disciple.db.FinalDbProvider;
import com.drabedex.android.disciple.domain.PlayEntity;
import com.drabedex.android.disciple.domain.PlayListEntity;
import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.internal.util.LogUtil;
import com.drabedex.android.disciple.util.SongFileUtils;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;

import net.tsz.afinal.FinalDb;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaPlayerSubtitle extends BaseActivity implements SurfaceHolder.Callback {
	/**
	 * Any non-empty starting value lets playVideo take the playback branch; resolvePlayPath's
	 * result replaces it before setDataSource.
	 */
	private String videoUrl = "http://media.example/android/2014/5/002_s.mp4";
	MediaPlayer mediaPlayer;
	int position;
	SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;
	TextView subtitleView;
	/**
	 * Created in setupContent if absent and handed to the player as its cache directory.
	 */
	String cacheDir = Environment.getExternalStorageDirectory() + "/a";
	FinalDb db;
	PlayListEntity playList;
	List<SongEntity> songs;
	Context context;

	private void playVideo() {
		try {
			LogUtil.log("====playVideo===" + position);
			songs = new ArrayList<SongEntity>();
			// Read from the intent on every call; songs.get(position) later requires 0 <= pos <
			// size of the playlist's song list.
			position = getIntent().getIntExtra("pos", 0);
			// The "playlist" extra must be present, since getSonglist is called on it right away.
			playList = (PlayListEntity) getIntent().getSerializableExtra("playlist");
			songs.clear();
			songs.addAll(playList.getSonglist());
			LogUtil.log("====pos===" + position);
			if (videoUrl == "") {
				Toast.makeText(this,
						"Please edit MediaPlayer Activity, and set the path variable to your media file path."
								+ " Your media file must be stored on sdcard.", Toast.LENGTH_LONG).show();
			} else {
				videoUrl = resolvePlayPath(songs.get(position));
				Map<String, String> headers = new HashMap<String, String>();
				// Sent with every request the player makes for this data source.
				headers.put("User-agent", "kidsongs;Lavf");
				mediaPlayer = new MediaPlayer(this);
				mediaPlayer.setDataSource(videoUrl, headers);

				mediaPlayer.setDisplay(surfaceHolder);
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mediaPlayer) {
						mediaPlayer.setPlaybackSpeed(1.0f);
						// Playback begins only after asynchronous preparation finishes, with speed
						// reset to normal first.
						startPlayback();
					}
				});

				mediaPlayer.setCacheDirectory(cacheDir);
				mediaPlayer.setUseCache(true);
				// All caching callbacks are no-ops; caching is enabled only so the player can
				// store data under cacheDir.
				mediaPlayer.setOnCachingUpdateListener(new MediaPlayer.OnCachingUpdateListener() {
					@Override
					public void onCachingUpdate(MediaPlayer mp, long[] segments) {
					}

					@Override
					public void onCachingSpeed(MediaPlayer mp, int speed) {
					}

					@Override
					public void onCachingStart(MediaPlayer mp) {
					}

					@Override
					public void onCachingComplete(MediaPlayer mp) {
					}

					@Override
					public void onCachingNotAvailable(MediaPlayer mp, int info) {
					}
				});

				mediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
					@Override
					public void onTimedText(String text) {
						// Each timed-text event replaces the whole subtitle line rather than
						// appending to it.
						subtitleView.setText(text);
					}

					@Override
					public void onTimedTextUpdate(byte[] pixels, int width, int height) {
					}
				});

				mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra) {
						return false;
					}
				});
			}
		} catch (IllegalArgumentException e) {
			// Failures from setDataSource and the setters are only printed, so the screen stays
			// blank with no player started.
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	final void startPlayback() {
		mediaPlayer.start();
	}

	private void releasePlayer() {
		// The null check makes repeated calls harmless, as when onPause and then onDestroy both
		// release.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Playback waits for the surface because setDisplay needs the holder's surface; each new
		// surface builds a fresh player from the start.
		playVideo();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Picks the address to play. With a playtype 2 record, the local path is kept unless it is
	 * empty; in that case the record and download are removed and the network URL is used. Without
	 * one, the network URL is used when the local path is empty, contains "http:", or the first
	 * playtype 4 record has this conid. Example: no type 2 record, local path set, type 4 record
	 * for the same conid → network URL.
	 */
	String resolvePlayPath(SongEntity song) {
		SongFileUtils.ensureSaveDir(context, song);
		String url = SongFileUtils.getLocalPath(song, context);
		LogUtil.log("=====path111======" + url);
		if (db.findAllByWhere(PlayEntity.class, " conid=" + song.getConid() + " and playtype = 2 ").size() > 0) {
			// 判断本地路径是否存在，如果不存在，则使用网络播放
			if (url.length() == 0) {
				db.deleteByWhere(PlayEntity.class, " playtype = 2 and conid = " + song.getConid());
				url = song.getPlayurl();
				SongFileUtils.deleteDownloadedFile(song, context);
				LogUtil.log("=====path======" + url);
			}
		} else {
			if (url.length() == 0) {
				url = song.getPlayurl();
			} else if (url.contains("http:")) {
				url = song.getPlayurl();
			} else {

				// Only the first playtype 4 record is compared against this song.
				List<PlayEntity> plays = db.findAllByWhere(PlayEntity.class, " playtype = 4");
				if (plays.size() > 0) {
					PlayEntity p = plays.get(0);
					if (p.getConid() == song.getConid()) {
						url = song.getPlayurl();
					}
				}
			}
		}
		LogUtil.log("=====path222======" + url);
		// replace this song's playtype 3 record
		if (db.findAllByWhere(PlayEntity.class, " playtype = 3 and conid = " + song.getConid()).size() > 0) {
			db.deleteByWhere(PlayEntity.class, " playtype = 3 and conid = " + song.getConid());
		}
		// A failed save is ignored so playback can still go ahead.
		try {
			PlayEntity p = new PlayEntity();
			p.setCatid(song.getCatid());
			p.setConid(song.getConid());
			p.setPlaytype(3);
			p.setStates(0);
			db.save(p);
		} catch (Exception e) {
		}
		// Counts one "play" event and one "purchase" event tagged type=book, play=3.
		MobclickAgent.onEvent(context, "play");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "book");
		map.put("play", "3");
		MobclickAgent.onEvent(context, "purchase", map);

		return url;
	}

	@Override
	protected void initViews() {
		subtitleView = (TextView) findViewById(R.id.myplay_subtitle);
		surfaceView = (SurfaceView) findViewById(R.id.myplay_surface);
	}

	@Override
	protected void setupContent() {
		File cacheFile = new File(cacheDir);
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setFormat(PixelFormat.RGBA_8888);
		// db must be set before the surface callback is registered, because resolvePlayPath
		// queries it.
		db = FinalDbProvider.getInstance(this);
	}

	@Override
	protected void bindListeners() {
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the Vitamio libraries, onCreate stops here, and no views, database or callbacks
		// are set up.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		setContentView(R.layout.mediaplayer);
		// resolvePlayPath and SongFileUtils use this context, so it is set before any playback can
		// start.
		context = this;
		initViews();
		setupContent();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releasePlayer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		releasePlayer();
	}

}
