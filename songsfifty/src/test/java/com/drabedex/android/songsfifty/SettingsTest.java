package com.drabedex.android.songsfifty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.umeng.fb.fragment.FeedbackFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// 我的页、设置、存储位置、关于页的免广告暗码
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsTest.UnpreparedVideoView.class)
public class SettingsTest {

	// 未准备好的视频：和真机一样时长为 -1（Robolectric 默认 0）
	@Implements(VideoView.class)
	public static class UnpreparedVideoView extends ShadowVideoView {
		@Implementation
		protected int getDuration() {
			return -1;
		}
	}

	// 从桌面图标启动到首页（列表已载入）
	static MainActivity startMain(File data) throws Exception {
		AppHost.resetApp();
		if (data == null) {
			AppHost.startServer();
		} else {
			AppHost.startServer(data);
		}
		AppHost.throughGuide();
		final MainActivity main = AppHost.follow(MainActivity.class, 60000);
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView list = (ListView) main.findViewById(R.id.music_list);
				return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1;
			}
		}, 30000);
		return main;
	}

	// 首页 -> 我的 -> 设置
	static MoreActivity openMore(MainActivity main) throws Exception {
		main.findViewById(R.id.main_tab_setting_layout).performClick();
		AppHost.step();
		main.findViewById(R.id.rl_more).performClick();
		return AppHost.follow(MoreActivity.class, 5000);
	}

	static <T extends Activity> T click(Activity a, int id, Class<T> next) throws Exception {
		a.findViewById(id).performClick();
		return AppHost.follow(next, 10000);
	}

	// 一个存储卷：路径含 emulated/sdcard，StatFs 报告 blocks 个 4K 块
	static void addVolume(String name, int blocks) {
		Context app = RuntimeEnvironment.getApplication();
		File dir = new File(app.getCacheDir(), name);
		dir.mkdirs();
		StorageManager sm = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
		shadowOf(sm).addStorageVolume(new StorageVolume(name, dir, dir, name, false, false, false, false, false,
				0L, UserHandle.of(0), null, name, Environment.MEDIA_MOUNTED));
		ShadowStatFs.registerStats(dir, blocks, blocks, blocks);
	}

	// 首页点第一首歌；片头广告放完后才检查网络，返回最后的提示
	static String playFirstSong(MainActivity main) throws Exception {
		ShadowToast.reset();
		((ListView) main.findViewById(R.id.music_list)).getChildAt(1).performClick();
		VideoViewPlayer player = AppHost.follow(VideoViewPlayer.class, 10000);
		for (int i = 0; i < 8; i++) {
			AppHost.step();
		}
		if (player.isAdMode) {
			shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
			AppHost.step();
		}
		player.finish();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void meTabLinksOpenTheirScreens() throws Exception {
		MainActivity main = startMain(null);
		main.findViewById(R.id.main_tab_setting_layout).performClick();
		AppHost.step();
		click(main, R.id.rl_user_portrait, UserActivity.class);
		click(main, R.id.rl_my_fav, MyFavActivity.class);
		click(main, R.id.rl_my_down, MyDownActivity.class);
		click(main, R.id.rl_recently_play, RecentlyPlayActivity.class);
		click(main, R.id.rl_more, MoreActivity.class);
	}

	@Test
	public void mobileDataTogglesAreReadByPlayAndDownloadChecks() throws Exception {
		final MainActivity main = startMain(null);
		// 两个开关默认开（移动网络下的拒绝见 PlayerTest、DownloadTest），关掉
		MoreActivity more = openMore(main);
		more.findViewById(R.id.setting_item_layout1).performClick();
		more.findViewById(R.id.setting_item_layout2).performClick();
		assertFalse(SongUtil.is3GEnabled(more));
		assertFalse(SongUtil.isListDownloadEnabled(more));
		more.finish();
		// 关掉后：播放不再因移动网络被拦（没有存储卷，所以是空间不足）
		main.findViewById(R.id.main_tab_song_layout).performClick();
		AppHost.step();
		assertEquals(main.getString(R.string.msg_free_space), playFirstSong(main));
		// 下载不再暂停提示，一直下完
		ShadowAlertDialog.reset();
		((ListView) main.findViewById(R.id.music_list)).getChildAt(1).findViewById(R.id.downicon).performClick();
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return DatabaseFacade.queryFileModelsWhere(main, "states = 0 and progress = 100").size() == 1;
			}
		}, 20000);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void storageScreenListsVolumesAndSavesChoice() throws Exception {
		MainActivity main = startMain(null);
		// 没有存储卷：设置页不显示位置，列表为空
		MoreActivity more = openMore(main);
		assertEquals("", more.latestTitleView.getText().toString());
		DownSaveActivity save = click(more, R.id.setting_item_layout3, DownSaveActivity.class);
		assertEquals(0, save.listView.getAdapter().getCount());
		save.finish();
		more.finish();
		// 两个够大的卷（按可用空间排序），一个不足 100M 的卷不列出
		addVolume("storage/emulated/0", 30000);
		addVolume("sdcard1", 60000);
		addVolume("sdcard2", 10000);
		more = openMore(main);
		assertEquals("SD卡1", more.latestTitleView.getText().toString());
		save = click(more, R.id.setting_item_layout3, DownSaveActivity.class);
		assertEquals(2, save.listView.getAdapter().getCount());
		shadowOf(save.listView).performItemClick(1);
		AppHost.step();
		assertEquals(1, SongUtil.getDownFileSaveIndex(save));
		assertEquals(View.VISIBLE, save.listView.getChildAt(1).findViewById(R.id.downicon).getVisibility());
		assertEquals(View.GONE, save.listView.getChildAt(0).findViewById(R.id.downicon).getVisibility());
		assertTrue(SongUtil.getActiveDownloadPath(save).endsWith("storage/emulated/0"));
		save.finish();
		more.finish();
		assertEquals("本机内存0", openMore(main).latestTitleView.getText().toString());
	}

	@Test
	public void moreLinksOpenFeedbackAppsAndAbout() throws Exception {
		MoreActivity more = openMore(startMain(null));
		ConversationDetailActivity feedback = click(more, R.id.setting_item_layout5, ConversationDetailActivity.class);
		assertTrue(feedback.getSupportFragmentManager().findFragmentById(R.id.feedback_fragment) instanceof FeedbackFragment);
		// 重建（如旋转屏幕）后收到新的 intent
		Robolectric.buildActivity(ConversationDetailActivity.class, feedback.getIntent()).setup().recreate().newIntent(new Intent());
		final MyAppActivity apps = click(more, R.id.setting_item_layout6, MyAppActivity.class);
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return apps.listView.getAdapter() != null && apps.listView.getAdapter().getCount() > 0;
			}
		}, 20000);
		click(more, R.id.setting_item_layout4, AboutActivity.class);
		// 没有入口的 IdeaActivity：同一反馈界面
		IdeaActivity idea = AppHost.launch(IdeaActivity.class, new Intent().putExtra("conversation_id", "c1"));
		assertTrue(idea.getSupportFragmentManager().findFragmentById(R.id.feedback_fragment) instanceof FeedbackFragment);
	}
}
