/*
 * Plays the videos of a playlist passed in the launching intent, choosing for each item either a
 * downloaded local file or its network URL streamed through a caching proxy. playItem is the main
 * entry point: it resolves the path, updates the title and list selection, starts the VideoView
 * and then prefetches the following item. onPlaybackEnded decides what comes next, either a
 * randomly picked song shown with the ad panel and countdown, or the next item according to
 * playMode. The methods share currentIndex into playlistFiles, the autoPlay flag that separates
 * song interludes from normal items, and positionHistory, which updateProgress fills and a resumed
 * playItem reads. onCreate must run initViews, setupContent and bindListeners in that order,
 * because each later step uses views found earlier.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.drabedex.android.disciple.adapter.SelectableImageAdapter;
import com.drabedex.android.disciple.common.AdBannerManager;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.common.SongPicker;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.domain.PlayListEntity;
import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.down.DownloadService;
import com.drabedex.android.disciple.internal.util.LogUtil;
import com.drabedex.android.disciple.internal.util.TimeFormat;
import com.drabedex.android.disciple.net.NetworkStatus;
import com.drabedex.android.disciple.videocache.CacheListener;
import com.drabedex.android.disciple.videocache.VideoCache;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VideoViewPlayer extends BaseActivity implements CacheListener {

	ImageButton prevButton, nextButton;
	TextView loadingLabel, percentText;
	LinearLayout bottomBarLeft, bottomBarRight;
	ImageView expandButton;
	AdBannerManager guideHelper;
	View adPanel;
	TextView adCountdownText;
	Button skipAdButton;
	ImageButton closeAdButton;
	SongEntity currentSong;

	PopupWindow popupWindow;
	View popupView;
	RelativeLayout popupItem1, popupItem2, popupItem3, popupItem4, popupItem5;
	Context context;

	ProgressBar loadingSpinner;

	private GestureDetector gestureDetector;
	ImageView coverImage;
	TextView titleText;
	View topBar, bottomControls, listPanel;

	VideoView videoView;
	SeekBar seekBar;
	List<FileModel> playlistFiles;
	/**
	 * currentIndex indexes playlistFiles. playMode selects the end-of-item rule in onPlaybackEnded
	 * (modes 1 to 4 are handled there). savedPosition is in milliseconds and is restored by
	 * onResume and by playItem(0). playCount counts finished items for modes 2 to 4.
	 */
	int currentIndex, playMode = 0, savedPosition = 0, playCount = 0;;
	PlayListEntity playlist;
	boolean isFavorite = false;

	ListView playlistView;
	SelectableImageAdapter playlistAdapter;
	ImageView playModeButton;
	ImageButton favoriteButton;
	TextView durationText, positionText;
	ImageView pauseOverlay;

	private final int retryLimit = 3;
	private final int hideMessage = 4;
	private int hideDelayMillis = 3 * 1000;

	/**
	 * showControls and hideControls always set controlsHidden and controlsShown to opposite
	 * values. keepControlsWhenPaused makes hideControls also hide the pause overlay.
	 * resumeOnResume lets onResume seek back and restart playback.
	 */
	boolean controlsHidden = false, controlsShown = true, sideListVisible = false, keepControlsWhenPaused = true,
			resumeOnResume = true;
	int lastIndex = -1, timeoutMillis = 10 * 1000;
	List<View> bottomViews = new ArrayList<View>();

	/**
	 * playItem sets this to false, and onCacheAvailable sets it to true on the first 100% report,
	 * so the completion bookkeeping runs once per item.
	 */
	boolean adFinished = false;
	int cacheIndex = 0;
	List<FileModel> pendingDownloads = new ArrayList<FileModel>();
	/**
	 * Holds every position sampled by updateProgress for the current item. playItem(0) resumes
	 * from the newest positive entry, and the list is cleared when an item ends or is fully
	 * cached.
	 */
	List<Integer> positionHistory = new ArrayList<Integer>();

	/**
	 * Ticking starts in onResume and stops in onPause.
	 */
	final PlayerProgressHandler playbackTracker = new PlayerProgressHandler(this);

	/**
	 * autoPlay is true while an interlude song plays. It drives the ad countdown in updateProgress
	 * and hides the pause overlay in showControls.
	 */
	boolean autoPlay = true, canSeek = true;

	/**
	 * Shows the popup below anchorView at the given offsets. Focus and outside-touch flags are set
	 * after showing, so update() is needed to apply them to the window that is already visible.
	 */
	public void showPopupAt(View anchorView, int xOff, int yOff, int popupWidth) {
		LogUtil.log("=======");
		popupWindow.showAsDropDown(anchorView, xOff, yOff);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		if (popupWindow.isShowing()) { // 已经显示
		}
	}

	/**
	 * Messages sent with hideMessage go to this handler. onPause removes progressTask and
	 * hideControlsTask from it.
	 */
	Handler handler = new Handler(new PlayerMessageHandler(this));
	Runnable hideControlsTask = new PlayerResetTask(this);
	Runnable progressTask = new ProgressPollTask(this);

	/**
	 * Plays playlistFiles[currentIndex]. A playDire of 0 resumes a network item at its last
	 * positive sampled position; any other value starts the item without seeking.
	 */
	void playItem(final int playDire) {
		// Reset so that onCacheAvailable can record this item as complete once its cache reaches
		// 100%.
		adFinished = false;
		loadingSpinner.setVisibility(View.VISIBLE);
		percentText.setText("0%");
		percentText.setVisibility(View.VISIBLE);
		loadingLabel.setVisibility(View.VISIBLE);
		adPanel.setVisibility(View.GONE);
		updateFavoriteIcon();
		FileModel currentPlay = currentFile();
		String path = resolvePlayUrl(currentPlay);
		titleText.setText("" + currentPlay.getName().toString());
		if (playlistFiles.size() > 0) {
			playlistAdapter.setSelected(currentIndex);
			playlistAdapter.notifyDataSetChanged();
			// Scrolls the list so the row before the current one is at the top, keeping the
			// current row visible as the second row. For example, currentIndex 5 gives
			// setSelection(4). Index 0 has no row before it.
			if (currentIndex == 0) {
				playlistView.setSelection(currentIndex);
			} else {
				playlistView.setSelection(currentIndex - 1);
			}
		}

		showControls();
		handler.removeMessages(hideMessage);
		// Replaces any pending hide message with one due after 1 ms.
		handler.sendEmptyMessageDelayed(hideMessage, 1);
		// resolvePlayUrl returns a path containing "http:" only when no usable local file exists,
		// so this branch streams the item.
		if (path.contains("http:")) {
			DatabaseFacade.deleteDownloadRecord(context, currentPlay.getUrl());
			DownloadUtils.saveIntForKey(context, 0, "ischecknum");
			// checkNetwork returns true after showing a toast when playback must not start. The
			// item is then left unplayed with the loading views still visible.
			if (checkNetwork(currentPlay.getUrl())) {
				return;
			}
			DownloadService.notifyPlaying(context, currentPlay.getUrl());
			String url = currentPlay.getUrl();
			VideoCache proxy = MyApplication.getVideoCache(this);
			// Registering for this URL is what makes onCacheAvailable report progress for this
			// item. The VideoView reads from the proxy URL so that the data passes through the
			// cache.
			proxy.registerCacheListener(this, url);
			String proxyUrl = proxy.getProxyUrl(url);
			videoView.setVideoPath(proxyUrl);
			if (playDire == 0) {
				// 恢复最后一个有效的播放位置
				for (int i = positionHistory.size(); i > 0; i--) {
					if (positionHistory.get(i - 1) <= 0) {

					} else {
						System.out.println("==" + positionHistory.get(i - 1));
						savedPosition = positionHistory.get(i - 1);
						break;
					}
				}
				System.out.println("============onError=" + savedPosition);
				videoView.seekTo(savedPosition);
			}
			videoView.start();
		} else {
			// A local file with no download record is stored as finished (states 0, progress 100,
			// current time) before playing.
			if (!DatabaseFacade.downloadRecordExists(context, currentPlay.getUrl())) {
				currentPlay.setStates(0);
				currentPlay.setUpdateTime(new Date().getTime() + "");
				currentPlay.setProgress(100);
				DatabaseFacade.saveFile(context, currentPlay);
			}
			// The whole file is on the device, so the buffered bar is shown full.
			seekBar.setSecondaryProgress(100);
			videoView.setVideoURI(Uri.parse(path));
			videoView.start();
		}
		// Records the play, sends analytics events and a hit report, then prefetches the next
		// item.
		DownloadUtils.recordPlay(context, currentPlay);
		MobclickAgent.onEvent(context, "play");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "book");
		map.put("play", "3");
		MobclickAgent.onEvent(context, "purchase", map);
		DownloadUtils.startHitReport(context, currentPlay);
		preloadNext();
	}

	/**
	 * Requests a background download of the item after the current one, wrapping from the last
	 * item to the first, but only when that item has no usable local file. For example, with 4
	 * items and currentIndex 3, nextIndex is 0; with a single item, "next" is the current item
	 * itself.
	 */
	void preloadNext() {
		int nextIndex = currentIndex + 1;
		if (nextIndex < 0) {
			nextIndex = playlistFiles.size() - 1;
		} else if (nextIndex == playlistFiles.size()) {
			nextIndex = 0;
		}
		int previousIndex = nextIndex - 1;
		if (nextIndex + 1 == playlistFiles.size()) {
		}
		if (previousIndex < 0) {
			previousIndex = playlistFiles.size() - 1;
		}
		FileModel nextPlay = playlistFiles.get(nextIndex);
		String path = resolvePlayUrl(nextPlay);
		if (path.contains("http:")) {
			downloadItem(nextIndex, nextPlay.getUrl(), nextPlay);
		}
	}

	/**
	 * Marks the adapter row with progress -1 before asking DownloadService for the file. Any
	 * exception is caught and dropped, so a failed prefetch does not stop the current playback.
	 */
	private void downloadItem(int position, String url, FileModel file) {
		try {
			playlistAdapter.items.get(position).setProgress(-1);
			playlistAdapter.notifyDataSetChanged();
			DownloadService.requestDownload(context, position, url, file);
		} catch (Exception e) {
		}
	}

	/**
	 * When loadSongUrl finds a song, autoPlay flips. After a normal item (false to true), the
	 * index advances and the song interlude plays; after an interlude (true to false), the already
	 * advanced item plays. With no song, the index advances here and the item plays. For example,
	 * at the end of item 2 with a song available, item 3 becomes current, the song plays, and item
	 * 3 starts when the song ends.
	 */
	void onPlaybackEnded() {
		videoView.stopPlayback();
		// loadSongUrl also picks a new random song and sets skip-button visibility, so calling it
		// has side effects.
		if (loadSongUrl().length() > 0) {
			autoPlay = !autoPlay;
		} else {
			autoPlay = false;
			advanceIndex();
		}
		if (autoPlay) {
			advanceIndex();
			resumePlayback();

		} else {
			positionHistory.clear();
			pendingDownloads.clear();
			// Mode 1 restarts the item from position 0. Modes 2, 3 and 4 finish the activity once
			// 3, 5 or 10 items have ended, and any other mode keeps playCount at 0.
			if (playMode == 1) {
				savedPosition = 0;
				playItem(1);
			} else {
				if (playMode == 2) {
					playCount++;
					if (playCount == 3) {
						Toast.makeText(context, "3部播放停止", Toast.LENGTH_LONG).show();
						videoView.stopPlayback();
						this.finish();
					}
				} else if (playMode == 3) {
					playCount++;
					if (playCount == 5) {
						Toast.makeText(context, "5部播放停止", Toast.LENGTH_LONG).show();
						videoView.stopPlayback();
						this.finish();
					}
				} else if (playMode == 4) {
					playCount++;
					if (playCount == 10) {
						Toast.makeText(context, "10部播放停止", Toast.LENGTH_LONG).show();
						videoView.stopPlayback();
						this.finish();
					}
				} else {
					playCount = 0;
				}
				playItem(1);
			}
		}
	}

	/**
	 * Plays a randomly picked song directly from its path, without the caching proxy, with the ad
	 * panel shown and the pause overlay hidden. If no song is available, autoPlay is turned off
	 * and the current item plays instead.
	 */
	final void resumePlayback() {

		String path = loadSongUrl();
		if (path.length() > 0) {
			adPanel.setVisibility(View.VISIBLE);
			pauseOverlay.setVisibility(View.GONE);
			handler.removeMessages(hideMessage);
			handler.sendEmptyMessageDelayed(hideMessage, 1);
			if (playlistFiles.size() > 0) {
				playlistAdapter.setSelected(currentIndex);
				playlistAdapter.notifyDataSetChanged();
				if (currentIndex == 0) {
					playlistView.setSelection(currentIndex);
				} else {
					playlistView.setSelection(currentIndex - 1);
				}
			}
			videoView.setVideoURI(Uri.parse(path));
			videoView.start();

		} else {
			autoPlay = false;
			playItem(1);
		}
	}

	/**
	 * The seek bar's maximum is 100, so progress is a percentage. For example, pos 30000 with
	 * duration 120000 gives 25. Each call adds the current position to positionHistory.
	 */
	final void updateProgress() {
		int pos = videoView.getCurrentPosition();
		int duration = videoView.getDuration();
		int position = (pos * 100) / videoView.getDuration();
		seekBar.setProgress(position);
		durationText.setText(TimeFormat.formatTime(duration));
		positionText.setText(TimeFormat.formatTime(pos));
		positionHistory.add(pos);
		if (autoPlay) {
			// Seconds left in the interlude, computed as the difference of TimeFormat.toSeconds
			// values, shown on the ad label.
			int daoshu = TimeFormat.toSeconds(duration) - TimeFormat.toSeconds(pos);
			adCountdownText.setText("广告还有 " + daoshu + " S");
		}

	}

	final void cancelHide() {
		handler.removeMessages(hideMessage);
	}

	/**
	 * Does not remove an earlier hide message, so callers that need a single pending hide call
	 * cancelHide first, as onResume does.
	 */
	final void scheduleHide() {
		handler.sendEmptyMessageDelayed(hideMessage, hideDelayMillis);
	}

	/**
	 * The side list reappears only if sideListVisible is set. The pause overlay shows only when no
	 * interlude is playing.
	 */
	final void showControls() {
		bottomControls.setVisibility(View.VISIBLE);
		topBar.setVisibility(View.VISIBLE);
		if (sideListVisible) {
			listPanel.setVisibility(View.VISIBLE);
		}
		if (!autoPlay) {
			pauseOverlay.setVisibility(View.VISIBLE);
		} else {
			pauseOverlay.setVisibility(View.GONE);
		}
		controlsHidden = false;
		controlsShown = true;
	}

	final void hideControls() {
		// Any open popup menu closes together with the controls.
		popupWindow.dismiss();

		bottomControls.setVisibility(View.GONE);
		topBar.setVisibility(View.GONE);
		listPanel.setVisibility(View.GONE);
		controlsHidden = true;
		controlsShown = false;

		if (keepControlsWhenPaused) {
			pauseOverlay.setVisibility(View.GONE);
		} else {
			if (!autoPlay) {
				pauseOverlay.setVisibility(View.VISIBLE);
			} else {
				pauseOverlay.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns the local path when a usable downloaded file exists; otherwise returns the item's
	 * URL. If the download is complete, the temp file is deleted, and an empty local path falls
	 * back to the URL and deletes the downloaded file. If the download is not complete, an empty
	 * path or one containing "http:" falls back the same way, while a real local path gets a
	 * finished download record if none exists. preloadNext calls this too, so it can write records
	 * for the next item.
	 */
	String resolvePlayUrl(FileModel currentPlay) {
		String path = DownloadUtils.getLocalPath(currentPlay, context);
		LogUtil.log("=====path111======" + path);
		if (DownloadUtils.isDownloadComplete(context, currentPlay)) {
			DownloadUtils.deleteDownloadTempFile(currentPlay, context);
			if (path.length() == 0) {
				path = currentPlay.getUrl();
				DownloadUtils.saveIntForKey(context, 0, "ischecknum");
				DownloadUtils.deleteDownloadedFile(currentPlay, context);
			}
		} else {

			if (path.length() == 0 || path.contains("http:")) {
				path = currentPlay.getUrl();
				DownloadUtils.saveIntForKey(context, 0, "ischecknum");
				DownloadUtils.deleteDownloadedFile(currentPlay, context);
			} else {
				if (!DatabaseFacade.downloadRecordExists(context, currentPlay.getUrl())) {
					currentPlay.setStates(0);
					currentPlay.setUpdateTime(new Date().getTime() + "");
					currentPlay.setProgress(100);
					DatabaseFacade.saveFile(context, currentPlay);
					DownloadUtils.saveIntForKey(context, 0, "ischecknum");
				}
			}

		}
		return path;
	}

	void updateFavoriteIcon() {
		FileModel favoriteSong = currentFile();
		if (DownloadUtils.isFavorite(context, favoriteSong)) {
			isFavorite = true;
			favoriteButton.setImageResource(R.drawable.ic_star_yellow);
		} else {
			isFavorite = false;
			favoriteButton.setImageResource(R.drawable.ic_star_white);
		}
	}

	void removeFromFavorites() {
		DownloadUtils.removeFavorite(context, currentFile());
	}

	void hideBottomBars() {
		expandButton.setVisibility(View.INVISIBLE);
		bottomBarLeft.setVisibility(View.INVISIBLE);
		bottomBarRight.setVisibility(View.INVISIBLE);
		bottomBarLeft.setBackgroundColor(getResources().getColor(R.color.transparent));
	}

	/**
	 * Returns "" when SongPicker has no song, and callers read "" as "no interlude". Otherwise it
	 * stores the song in currentSong and shows the skip button only when getPic_s is non-empty.
	 */
	String loadSongUrl() {
		String path = "";
		SongEntity song = SongPicker.getInstance().pickRandomSong(context);
		if (song != null) {
			currentSong = song;
			if (currentSong.getPic_s().length() == 0) {
				skipAdButton.setVisibility(View.GONE);
			} else {
				skipAdButton.setVisibility(View.VISIBLE);
			}
			path = SongPicker.getInstance().getSongPath(context, song);
		}
		return path;
	}

	/**
	 * Returns true to block playback, checking in order: no network (with a toast only for http
	 * URLs), the wifi-only setting while off wifi, then lack of free space. For example, with
	 * wifi-only on and mobile data active, it shows a toast and returns true.
	 */
	boolean checkNetwork(String url) {
		boolean result = true;
		if (!NetworkStatus.isNetworkAvailable(this)) {
			if (url.contains("http:")) {
				Toast.makeText(context, R.string.net_work_not_useful, Toast.LENGTH_LONG).show();
			}
		} else if (DownloadUtils.isWifiOnlyPlay(context) && !NetworkStatus.isWifi(context)) {
			Toast.makeText(context, R.string.net_work_not_jurisdiction, Toast.LENGTH_LONG).show();
		} else if (!DownloadUtils.hasEnoughSpace(context)) {
			Toast.makeText(context, R.string.no_update, Toast.LENGTH_LONG).show();
		} else {
			result = false;
		}
		return result;
	}

	@Override
	protected void initViews() {
		videoView = (VideoView) findViewById(R.id.my_play_video_view);
		loadingSpinner = (ProgressBar) findViewById(R.id.my_play_loading);
		topBar = findViewById(R.id.my_play_topbar);
		bottomControls = findViewById(R.id.my_play_bottombar);
		listPanel = findViewById(R.id.my_play_playlist);
		loadingLabel = (TextView) findViewById(R.id.my_play_loading_text);
		percentText = (TextView) findViewById(R.id.my_play_loading_text_percent);
		// Many controls are looked up inside topBar, bottomControls or adPanel, so those
		// containers must be found first.
		coverImage = (ImageView) topBar.findViewById(R.id.my_back);

		titleText = (TextView) topBar.findViewById(R.id.my_listSettingTitle);

		seekBar = (SeekBar) bottomControls.findViewById(R.id.my_play_seekBar_progress);
		// A maximum of 100 matches the percentages used by updateProgress and onCacheAvailable.
		seekBar.setMax(100);
		playlistView = (ListView) listPanel.findViewById(R.id.my_listView);

		playModeButton = (ImageView) topBar.findViewById(R.id.my_play_titlebar_download);
		favoriteButton = (ImageButton) bottomControls.findViewById(R.id.my_play_bottombar_favourite);
		durationText = (TextView) bottomControls.findViewById(R.id.my_play_bottombar_time_duration);
		positionText = (TextView) bottomControls.findViewById(R.id.my_play_bottombar_time);
		pauseOverlay = (ImageView) findViewById(R.id.my_play_pause_overlay);

		prevButton = (ImageButton) bottomControls.findViewById(R.id.my_play_bottombar_previous);
		nextButton = (ImageButton) bottomControls.findViewById(R.id.my_play_bottombar_next);

		bottomBarLeft = (LinearLayout) findViewById(R.id.my_play_bottombarInclude_leftBar);
		bottomBarRight = (LinearLayout) findViewById(R.id.my_play_bottombarInclude_rightBar);
		expandButton = (ImageView) findViewById(R.id.my_play_banner_expand);
		adPanel = findViewById(R.id.my_play_adPanel);
		adCountdownText = (TextView) findViewById(R.id.my_play_adPanel_label);
		skipAdButton = (Button) adPanel.findViewById(R.id.my_play_adPanel_skip);
		closeAdButton = (ImageButton) adPanel.findViewById(R.id.my_play_adPanel_skip_close);
	}

	private void initPopupMenu() {
		popupView = LayoutInflater.from(context).inflate(R.layout.popup_my, null);
		popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that touches outside the popup can dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		popupItem1 = (RelativeLayout) popupView.findViewById(R.id.my_popupItem1);
		popupItem2 = (RelativeLayout) popupView.findViewById(R.id.my_popupItem2);
		popupItem3 = (RelativeLayout) popupView.findViewById(R.id.my_popupItem3);
		popupItem4 = (RelativeLayout) popupView.findViewById(R.id.my_popupItem4);
		popupItem5 = (RelativeLayout) popupView.findViewById(R.id.my_popupItem5);

		// Each of the five items gets its own PlayerSpeedSelectListener.
		popupItem1.setOnClickListener(new PlayerSpeedSelectListener(this));
		popupItem2.setOnClickListener(new PlayerSpeedSelectListener(this));
		popupItem3.setOnClickListener(new PlayerSpeedSelectListener(this));
		popupItem4.setOnClickListener(new PlayerSpeedSelectListener(this));
		popupItem5.setOnClickListener(new PlayerSpeedSelectListener(this));
	}

	@Override
	protected void setupContent() {
		listPanel.setVisibility(View.GONE);

		bottomViews.clear();
		bottomViews.add(bottomBarLeft);
		bottomViews.add(bottomBarRight);

		// 播放文件列表
		currentIndex = getIntent().getIntExtra("pos", 0);
		playlist = (PlayListEntity) getIntent().getSerializableExtra("playlist");
		LogUtil.log("====pos===" + currentIndex);
		playlistFiles = new ArrayList<FileModel>();
		if (playlist == null) {
			Toast.makeText(context, "播放列表错误!", Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		} else {
			playlistFiles.clear();
			playlistFiles.addAll(playlist.getFilelist());
		}
		// With an empty list no adapter is created, and playlistAdapter stays null.
		if (playlistFiles.size() > 0) {
			playlistAdapter = new SelectableImageAdapter(context, playlistFiles);
			playlistView.setAdapter(playlistAdapter);
		}

		initPopupMenu();

		// The banner manager starts only while the stored "isShow" value is 0. onPause and
		// onDestroy stop it.
		if (DownloadUtils.loadIntForKey(context, "isShow") == 0) {

			guideHelper = new AdBannerManager(this, bottomViews, expandButton);
			guideHelper.start();
		}

		updateFavoriteIcon();

		// Runs PlayerHideControlsTask once, 500 ms after setup.
		new Handler().postDelayed(new PlayerHideControlsTask(this), 500);
	}

	@Override
	protected void bindListeners() {
		skipAdButton.setOnClickListener(new AdClickListener(this));

		closeAdButton.setOnClickListener(new PlayerCloseClickListener(this));

		expandButton.setOnClickListener(new PlayerRetryClickListener(this));

		// 返回
		coverImage.setOnClickListener(new PlayerCloseClickListener(this));

		videoView.setOnErrorListener(new PlayerErrorListener(this));

		videoView.setOnCompletionListener(new PlayerCompletionListener(this));

		videoView.setOnPreparedListener(new PlayerPreparedListener(this));

		seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));

		// onTouchEvent passes each touch to this detector first.
		gestureDetector = new GestureDetector(new PlayerGestureListener(this));

		prevButton.setOnClickListener(new PlayPauseClickListener(this));

		playlistView.setOnScrollListener(new PlayerScrollListener(this));

		playlistView.setOnItemClickListener(new PlayerItemClickListener(this));

		pauseOverlay.setOnClickListener(new PlayerPanelToggleListener(this));

		playModeButton.setOnClickListener(new PlayerMenuClickListener(this));

		favoriteButton.setOnClickListener(new FavoriteClickListener(this));

		nextButton.setOnClickListener(new PlayerLockClickListener(this));

	}

	/**
	 * Wraps past the last item back to 0 and updates the title. For example, with 3 items, index 2
	 * becomes 0.
	 */
	void advanceIndex() {
		currentIndex++;
		if (currentIndex < 0) {
			currentIndex = playlistFiles.size() - 1;
		} else if (currentIndex == playlistFiles.size()) {
			currentIndex = 0;
		}
		FileModel file = currentFile();
		titleText.setText("" + file.getName().toString());
	}

	/**
	 * Throws IndexOutOfBoundsException when currentIndex is outside the list, for example when the
	 * "pos" extra is larger than the playlist.
	 */
	FileModel currentFile() {
		return playlistFiles.get(currentIndex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_radio_play);
		context = this;
		initViews();
		setupContent();
		bindListeners();
	}

	@Override
	public void onDestroy() {
		if (guideHelper != null) {
			guideHelper.stop();
		}
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		super.onDestroy();
		// Stops playback and unregisters from the cache so that no further onCacheAvailable calls
		// reach this activity.
		videoView.stopPlayback();
		MyApplication.getVideoCache(this).unregisterCacheListener(this);
	}

	@Override
	public void onPause() {
		System.out.println("==========onPause==");
		// Saved so that onResume can seek back to the same point.
		savedPosition = videoView.getCurrentPosition();
		if (guideHelper != null) {
			guideHelper.stop();
		}

		handler.removeCallbacks(progressTask);
		handler.removeCallbacks(hideControlsTask);
		super.onPause();
		playbackTracker.stopTicking();
	}

	@Override
	public void onResume() {
		if (resumeOnResume) {
			// Seeks to the saved position, restarts playback and schedules a fresh hide.
			videoView.seekTo(savedPosition);

			videoView.start();
			cancelHide();
			scheduleHide();
		}
		super.onResume();
		playbackTracker.startTicking();
	}

	@Override
	public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
		// The secondary progress shows the cached percentage, on the same 0 to 100 scale as the
		// seek bar.
		seekBar.setSecondaryProgress(percentsAvailable);
		Log.d("VideoViewPlayer",
				String.format("onCacheAvailable. percents: %d, file: %s, url: %s", percentsAvailable, cacheFile, url));
		if (percentsAvailable <= 100) {
			percentText.setText((percentsAvailable) + "%");
		}
		// Runs once per item: it saves or updates the download record, deletes the temp file and
		// clears the position and pending lists.
		if (percentsAvailable == 100 && !adFinished) {
			DownloadUtils.saveIntForKey(context, 0, "ischecknum");
			adFinished = true;
			FileModel fileModel = currentFile();
			if (!DatabaseFacade.downloadRecordExists(context, fileModel.getUrl())) {
				fileModel.setStates(0);
				fileModel.setProgress(100);
				fileModel.setUpdateTime(new Date().getTime() + "");
				DatabaseFacade.saveFile(context, fileModel);
			} else {
				DatabaseFacade.updateFileProgress(context, fileModel.getUrl(), percentsAvailable);
			}
			DownloadUtils.deleteDownloadTempFile(fileModel, context);
			positionHistory.clear();
			pendingDownloads.clear();
			cacheIndex = 0;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches the gesture detector does not consume fall through to the default Activity
		// handling.
		boolean result = gestureDetector.onTouchEvent(event);
		if (!result) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
			}
			result = super.onTouchEvent(event);
		}
		return result;
	}

}
