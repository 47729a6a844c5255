/*
 * Plays a list of videos with the platform VideoView, with top, bottom and list panels that hide
 * themselves 3000 ms after the last interaction. The playlist comes from the "playlist" extra or,
 * when that is absent, from the stored playtype 1 records. onCreate runs initViews, setupContent
 * and bindListeners in order: setupContent needs the views, and the listeners need the popup and
 * adapter it builds. Each switch of song, whether at start, by list click or by the next button,
 * goes through resolvePlayUrl. It chooses a local or network address, may close the activity when
 * the network is unsuitable, and replaces the song's playtype 3 record. A 500 ms handler loop
 * keeps the time labels and seek bar in step with playback.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.drabedex.android.disciple.adapter.SongListAdapter;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.db.FinalDbProvider;
import com.drabedex.android.disciple.domain.PlayEntity;
import com.drabedex.android.disciple.domain.PlayListEntity;
import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.internal.util.LogUtil;
import com.drabedex.android.disciple.net.NetworkStatus;
import com.drabedex.android.disciple.util.SongFileUtils;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.List;

public class VideoViewLocal extends BaseActivity {

	VideoView videoView;
	Uri videoUri;

	String videoPath = "";
	PopupWindow popupWindow;
	View popupView;

	Context context;
	TextView titleView, elapsedView, durationView;
	private TextView currentTimeView, totalTimeView;
	private ProgressBar loadingBar;
	SeekBar seekBar;

	RelativeLayout popupItem1, popupItem2, popupItem3, popupItem4, popupItem5;

	FinalDb db;

	ImageButton playButton, nextButton;
	ImageView backButton, menuButton, lockButton;

	View topPanel, bottomPanel, listPanel;
	ListView songListView;
	SongListAdapter songAdapter;

	int position;

	PlayListEntity playList;
	List<SongEntity> songs;

	boolean autoPlay = true;
	boolean listVisible = false;
	/**
	 * Gates the seek-and-start in onResume and the stopPlayback in onDestroy.
	 */
	boolean keepPlaying = true;
	/**
	 * Captured in onPause and restored by seekTo in onResume.
	 */
	int savedPosition = 0;
	/**
	 * hideControls and showControls keep these two flags opposite; onSingleTapUp reads
	 * controlsShown to decide which way to toggle.
	 */
	boolean controlsShown = true;
	boolean controlsHidden = false;
	private GestureDetector gestureDetector;

	/**
	 * Code 3 drives the update loop on mHandler; code 4 is the delayed hide on hideHandler.
	 */
	private final int msgSeekUpdate = 3, msgHideControls = 4;

	private int hideDelay = 3000;
	int pendingSeek = 0, lastSeek = 0;

	/**
	 * Paired with scheduleHide so the 3000 ms countdown restarts instead of a second hide message
	 * being queued.
	 */
	final void cancelHide() {
		hideHandler.removeMessages(msgHideControls);
	}

	final void scheduleHide() {
		hideHandler.sendEmptyMessageDelayed(msgHideControls, hideDelay);
	}

	final void hideControls() {
		// popupWindow exists only after initPopup, which setupContent calls only when there is a
		// path to play.
		popupWindow.dismiss();
		bottomPanel.setVisibility(View.GONE);
		topPanel.setVisibility(View.GONE);
		listPanel.setVisibility(View.GONE);
		controlsHidden = true;
		controlsShown = false;
	}

	final void showControls() {
		bottomPanel.setVisibility(View.VISIBLE);
		topPanel.setVisibility(View.VISIBLE);
		// The list panel comes back only if listVisible is set, so hiding never forgets that it
		// was open.
		if (listVisible)
			listPanel.setVisibility(View.VISIBLE);
		controlsHidden = false;
		controlsShown = true;

	}

	Handler hideHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Only the hide code is consumed; any other message returns false and is passed on.
			switch (msg.what) {
			case msgHideControls:
				hideControls();
				return true;
			}
			return false;
		}
	});

	@Override
	protected void initViews() {
		videoView = (VideoView) findViewById(R.id.video_view);
		loadingBar = (ProgressBar) findViewById(R.id.loading_view);
		currentTimeView = (TextView) findViewById(R.id.currTime);
		totalTimeView = (TextView) findViewById(R.id.totalTime);

		topPanel = findViewById(R.id.videoplay_top_panel);
		bottomPanel = findViewById(R.id.videoplay_bottom_panel);
		listPanel = findViewById(R.id.videoplay_list_panel);

		backButton = (ImageView) topPanel.findViewById(R.id.more_back);
		menuButton = (ImageView) topPanel.findViewById(R.id.menu);
		titleView = (TextView) topPanel.findViewById(R.id.title);

		seekBar = (SeekBar) bottomPanel.findViewById(R.id.seek);
		playButton = (ImageButton) bottomPanel.findViewById(R.id.play_pause);
		nextButton = (ImageButton) bottomPanel.findViewById(R.id.next);
		elapsedView = (TextView) bottomPanel.findViewById(R.id.time_current);
		durationView = (TextView) bottomPanel.findViewById(R.id.time);

		songListView = (ListView) listPanel.findViewById(R.id.class_list);

		lockButton = (ImageView) findViewById(R.id.lock);
	}

	@Override
	protected void setupContent() {
		listPanel.setVisibility(View.GONE);
		position = getIntent().getIntExtra("pos", 0);
		playList = (PlayListEntity) getIntent().getSerializableExtra("playlist");
		LogUtil.log("====pos===" + position);
		db = FinalDbProvider.getInstance(this);
		songs = new ArrayList<SongEntity>();
		// With no playlist extra, the list is rebuilt from playtype 1 records; each record's conid
		// must match at least one SongEntity, because get(0) takes the first.
		if (playList == null) {
			List<PlayEntity> plays = db.findAllByWhere(PlayEntity.class, " playtype = 1 ");
			if (plays.size() > 0) {
				int size = plays.size();
				for (int i = 0; i < size; i++) {
					SongEntity song = db.findAllByWhere(SongEntity.class, " conid = " + plays.get(i).getConid() + " ").get(0);
					songs.add(song);
				}
			}
			playList = new PlayListEntity();
			playList.setSonglist(new ArrayList<SongEntity>(songs));
		}
		// Both branches meet here: songs is refilled from the playlist, whichever way that was
		// obtained.
		songs.clear();
		songs.addAll(playList.getSonglist());
		if (songs.size() > 0) {
			LogUtil.log("========title===" + songs.get(position).getTitle());
			videoPath = songs.get(position).getPlayurl();
			// context was set in onCreate before setupContent, so the adapter gets the activity.
			songAdapter = new SongListAdapter(context, songs);
			songListView.setAdapter(songAdapter);
			songAdapter.setSelectedPosition(position);
			songAdapter.notifyDataSetChanged();
			// The selected item is scrolled to the second visible row except at the top; for
			// example, position 5 gives setSelection(4).
			if (position == 0) {
				songListView.setSelection(position);
			} else
				songListView.setSelection(position - 1);
		}

		// With an empty list, videoPath keeps its initial value, so only the toast shows and
		// neither the video nor the popup is set up.
		if (videoPath == "") {
			Toast.makeText(this, "Please edit VideoBuffer Activity, and set path"
					+ " variable to your media file URL/path", Toast.LENGTH_LONG).show();
		} else {
			// resolvePlayUrl may already have called finish, but its URL is still handed to the
			// view.
			videoPath = resolvePlayUrl(songs.get(position));
			videoUri = Uri.parse(videoPath);
			videoView.setVideoURI(videoUri);
			videoView.requestFocus();
			initPopup();
		}
	}

	private void initPopup() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		popupView = layoutInflater.inflate(R.layout.videoplay_popup, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		popupItem1 = (RelativeLayout) popupView.findViewById(R.id.item_1);
		popupItem2 = (RelativeLayout) popupView.findViewById(R.id.item_2);
		popupItem3 = (RelativeLayout) popupView.findViewById(R.id.item_3);
		popupItem4 = (RelativeLayout) popupView.findViewById(R.id.item_4);
		popupItem5 = (RelativeLayout) popupView.findViewById(R.id.item_5);
		popupItem1.setOnClickListener(popupItemListener);
		popupItem2.setOnClickListener(popupItemListener);
		popupItem3.setOnClickListener(popupItemListener);
		popupItem4.setOnClickListener(popupItemListener);
		popupItem5.setOnClickListener(popupItemListener);
	}

	private OnClickListener popupItemListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * width and height are used as the x and y offsets of showAsDropDown; the menu button passes
	 * -292 and -55, moving the popup left of and above its anchor.
	 */
	public void showPopup(View anchor, int width, int height, int xoff) {
		LogUtil.log("=======");
		popupWindow.showAsDropDown(anchor, width, height);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		if (popupWindow.isShowing()) {
		}
	}

	@Override
	protected void bindListeners() {

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		videoView.setOnErrorListener(new OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(context, "Sorry, FFmpeg cannot play this video", Toast.LENGTH_LONG).show();
				return true; // completion is not called after the error
			}
		});

		videoView.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				LogUtil.log("=====position=====" + position);
			}
		});

		videoView.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Example: 125000 ms gives 2 minutes and (125 % 60) = 5 seconds, shown as "2:05".
				int duration = mp.getDuration(); // total time
				int totalMin = duration / 60000; // find minutes
				int totalSec = (duration / 1000) % 60; // find seconds
				totalTimeView.setText(String.format("%d:%02d", totalMin, totalSec));

				mp.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
					@Override
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						seekBar.setSecondaryProgress(percent);
					}
				});

				// The bar's range is in milliseconds, so a dragged progress value can go straight
				// to seekTo.
				seekBar.setMax(mp.getDuration());
				seekBar.setProgress(0);
				loadingBar.setVisibility(View.GONE);
				mp.start();
				mp.setOnInfoListener(new OnInfoListener() {
					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra) {
						switch (what) {
						case MediaPlayer.MEDIA_INFO_BUFFERING_START:
							// The spinner is shown while the player buffers mid-stream and hidden
							// again when buffering ends.
							loadingBar.setVisibility(View.VISIBLE);
							break;
						case MediaPlayer.MEDIA_INFO_BUFFERING_END:
							loadingBar.setVisibility(View.GONE);
							break;
						}
						return true;
					}
				});

				// Starts the label and seek bar refresh loop; each message schedules the next one.
				mHandler.sendEmptyMessageDelayed(msgSeekUpdate, 500);
			}
		});

		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			// Holds the last position the user dragged to; the seek happens only on release, not
			// on every move.
			int value;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				videoView.seekTo(value);
				scheduleHide();
				lastSeek = value;

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Auto-hide is paused while dragging and rescheduled when the finger lifts.
				cancelHide();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					value = progress;
				}
			}
		});

		gestureDetector = new GestureDetector(new OnGestureListener() {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// A single tap toggles the panels; showing them also starts the 3000 ms hide
				// countdown.
				if (controlsShown) {
					cancelHide();
					hideControls();
				} else {
					showControls();
					scheduleHide();
				}
				return true;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return false;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}
		});

		playButton.setOnClickListener(new OnClickListener() {

			// 0 means the video is playing, so the next click pauses; 1 means paused, so the next
			// click resumes.
			int temp = 0;

			@Override
			public void onClick(View v) {
				if (temp == 0) {
					playButton.setImageResource(R.drawable.play_pressed);
					// The screen may turn off while paused and is kept on again on resume.
					v.setKeepScreenOn(false);
					cancelHide();
					videoView.pause();
					scheduleHide();
					temp = 1;
				} else {
					playButton.setImageResource(R.drawable.pause_pressed);
					v.setKeepScreenOn(true);
					cancelHide();
					videoView.start();
					scheduleHide();
					temp = 0;
				}
			}
		});

		songListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		songListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// Closes the list and plays the tapped song; index becomes the new position used
				// by the next button.
				cancelHide();
				listPanel.setVisibility(View.GONE);
				position = index;
				songAdapter.setSelectedPosition(index);
				videoPath = songs.get(index).getPlayurl();
				videoPath = resolvePlayUrl(songs.get(index));
				videoUri = Uri.parse(videoPath);
				videoView.setVideoURI(videoUri);
				videoView.requestFocus();
			}
		});

		lockButton.setOnClickListener(new OnClickListener() {
			int temp = 0;

			@Override
			public void onClick(View v) {
				// On lock, showControls sets the flags back to shown. On unlock, the panels are
				// hidden but the flags are then set to shown, so the next tap takes the hide
				// branch.
				if (temp == 0) {
					temp = 1;
					controlsHidden = true;
					controlsShown = false;
					lockButton.setImageResource(R.drawable.lock_pressed);
					cancelHide();
					showControls();
				} else {
					v.setKeepScreenOn(true);
					temp = 0;
					cancelHide();
					hideControls();
					controlsHidden = false;
					controlsShown = true;
					lockButton.setImageResource(R.drawable.unlock_pressed);
					scheduleHide();
				}
			}
		});

		menuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the popup; while it is open, a touch outside it dismisses it through the
				// interceptor.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					popupWindow.setAnimationStyle(R.style.AnimationFade);
					showPopup(v, -292, -55, 0);
					popupWindow.setTouchInterceptor(new OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
								popupWindow.dismiss();
								return true;
							}
							return false;
						}
					});
				}
			}
		});

		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Position is advanced before the bounds check, so on the last song it becomes
				// songs.size() and the video does not change.
				position = position + 1;
				if (position < songs.size()) {
					videoPath = songs.get(position).getPlayurl();
					videoPath = resolvePlayUrl(songs.get(position));

					videoUri = Uri.parse(videoPath);
					videoView.setVideoURI(videoUri);
					videoView.requestFocus();

					songAdapter.setSelectedPosition(position);
					songAdapter.notifyDataSetChanged();
					// Same scrolling rule as setupContent: the new item sits one row below the
					// top.
					songListView.setSelection(position - 1);
				}
			}
		});

	}

	// updates the playback time views and seek bar every 500 ms
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == msgSeekUpdate) {
				// Example: 65400 ms gives 1 minute and (65 % 60) = 5 seconds, shown as "1:05" in
				// both labels.
				int currentTime = videoView.getCurrentPosition();
				int currentMin = currentTime / 60000; // find minutes
				int currentSec = (currentTime / 1000) % 60; // find seconds
				elapsedView.setText(String.format("%d:%02d", currentMin, currentSec));
				currentTimeView.setText(String.format("%d:%02d", currentMin, currentSec));
				seekBar.setProgress(currentTime);
				sendEmptyMessageDelayed(msgSeekUpdate, 500);
			}
		}
	};

	/**
	 * Starts from the song's network URL. If a playtype 2 record exists, it uses the local path.
	 * Otherwise it closes the activity when offline, or when the wifi-only setting is on and the
	 * connection is not wifi; the URL is returned in every case. It also sets the title, restarts
	 * the hide countdown and replaces the playtype 3 record.
	 */
	String resolvePlayUrl(SongEntity song) {
		String url = song.getPlayurl();
		// a playtype 2 record means the song is played from its local path
		if (db.findAllByWhere(PlayEntity.class, " conid=" + song.getConid() + " and playtype = 2 ").size() > 0) {
			url = SongFileUtils.getLocalPath(song, context);
			LogUtil.log("=====path======" + url);
		} else {
			if (!NetworkStatus.isNetworkAvailable(this)) {
				Toast.makeText(context, R.string.net_offline, Toast.LENGTH_LONG).show();
				videoView.stopPlayback();
				finish();
			} else if (DownloadUtils.isWifiOnlyPlay(context) && !NetworkStatus.isWifi(context)) {
				Toast.makeText(context, R.string.net_isp, Toast.LENGTH_LONG).show();
				videoView.stopPlayback();
				finish();
			}
		}
		titleView.setText(song.getTitle().toString());
		cancelHide();
		scheduleHide();
		// replace this song's playtype 3 record
		if (db.findAllByWhere(PlayEntity.class, " playtype = 3 and conid = " + song.getConid()).size() > 0) {
			db.deleteByWhere(PlayEntity.class, " playtype = 3 and conid = " + song.getConid());
		}
		PlayEntity p = new PlayEntity();
		p.setCatid(song.getCatid());
		p.setConid(song.getConid());
		p.setPlaytype(3);
		p.setStates(0);
		// A save failure here is not caught and ends the caller's switch of song.
		db.save(p);
		return url;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videobuffer);
		context = this;
		initViews();
		setupContent();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// Stopping frees the player's resources before the activity goes away.
		if (keepPlaying)
			videoView.stopPlayback();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The position is taken before pausing, so onResume can seek back to it.
		savedPosition = videoView.getCurrentPosition();
		videoView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (keepPlaying) {
			// On the first resume after onCreate, savedPosition is 0, so this seeks to the start.
			videoView.seekTo(savedPosition);
			videoView.start();
			cancelHide();
			scheduleHide();
		}
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees each touch first; only events it does not handle reach the
		// default handling.
		boolean handled = gestureDetector.onTouchEvent(event);
		if (!handled) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
			}
			handled = super.onTouchEvent(event);
		}
		return handled;
	}
}
