package com.drabedex.android.disciple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.down.DownloadService;
import com.umeng.fb.fragment.FeedbackFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的页（FragmentPageMe）与设置（MoreActivity）：链接、两个移动网络开关、存储位置、反馈。 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	static MainActivity startMain() throws Exception {
		AppHost.resetSingletons();
		AppHost.startServer();
		AppHost.throughGuide();
		MainActivity main = AppHost.follow(MainActivity.class, 60000);
		main.findViewById(R.id.me_layout_tab).performClick();
		AppHost.step();
		return main;
	}

	static Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		AppHost.step();
		return AppHost.current();
	}

	@Test
	public void meTabLinksOpenTheirScreens() throws Exception {
		MainActivity main = startMain();
		assertTrue(open(main, R.id.user_row_holder) instanceof UserActivity);
		assertTrue(open(main, R.id.myfav_row_holder) instanceof MyFavActivity);
		assertTrue(open(main, R.id.mydown_row_holder) instanceof MyDownActivity);
		assertTrue(open(main, R.id.recently_row_holder) instanceof RecentlyPlayActivity);
		assertTrue(open(main, R.id.more_row_holder) instanceof MoreActivity);
	}

	@Test
	public void mobileDataTogglesAreReadByPlayAndDownload() throws Exception {
		final Context ctx = RuntimeEnvironment.getApplication();
		MoreActivity more = (MoreActivity) open(startMain(), R.id.more_row_holder);
		String blocked = ctx.getString(R.string.net_work_not_jurisdiction);
		// 关掉两个开关（默认开，移动网络下的拒绝见 PlayerTest、DownloadTest）后，播放与下载都放行
		more.findViewById(R.id.button_setting_1).performClick();
		more.findViewById(R.id.button_setting_2).performClick();
		assertFalse(DownloadUtils.isWifiOnlyPlay(ctx));
		assertFalse(DownloadUtils.isWifiOnlyDownload(ctx));
		play(more);
		assertFalse(blocked.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(download(more, "http://api.songs.example/files/v7.mp4"));
	}

	static void play(Activity from) throws Exception {
		FileModel m = new FileModel();
		m.setUrl("http://api.songs.example/files/v1.mp4");
		m.setName("v1");
		List<FileModel> list = new ArrayList<FileModel>();
		list.add(m);
		DownloadUtils.playVideo(list, from, 0);
		// 播放页只建到 onCreate：Robolectric 的 VideoView 时长为 0，不让 onResume 的进度计时器运行
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<VideoViewPlayer> player = Robolectric.buildActivity(VideoViewPlayer.class, next).create();
		// 片头广告之后播放节目的那一步（网络检查在其中）
		player.get().playItem(1);
		player.destroy();
	}

	static boolean download(Context ctx, final String url) throws Exception {
		FileModel m = new FileModel();
		m.setUrl(url);
		m.setName("dl");
		DownloadService.requestDownload(ctx, 0, url, m);
		final Context app = RuntimeEnvironment.getApplication();
		try {
			AppHost.runUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return DatabaseFacade.getFilesWhere(app, " url = '" + url + "' and progress = 100 ").size() > 0;
				}
			}, 8000);
			return true;
		} catch (AssertionError e) {
			return false;
		}
	}

	@Test
	public void storageLocationListsVolumesAndSavesChoice() throws Exception {
		MainActivity main = startMain();
		// 没有存储卷：列表为空，设置页不显示位置
		MoreActivity more = (MoreActivity) open(main, R.id.more_row_holder);
		assertEquals("", ((TextView) more.findViewById(R.id.last_save_message)).getText().toString());
		DownSaveActivity none = (DownSaveActivity) open(more, R.id.button_setting_3);
		assertEquals(0, none.listView.getAdapter().getCount());
		// 两个存储卷，各有 200 MB 空闲
		StorageManager sm = (StorageManager) main.getSystemService(Context.STORAGE_SERVICE);
		String[] paths = {"/storage/emulated/0", "/storage/sdcard1"};
		for (String p : paths) {
			shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("id" + p, new File(p), "vol", android.os.Process.myUserHandle(), "mounted").build());
			ShadowStatFs.registerStats(p, 51200, 51200, 51200);
		}
		more = (MoreActivity) open(main, R.id.more_row_holder);
		DownSaveActivity save = (DownSaveActivity) open(more, R.id.button_setting_3);
		ListView list = save.listView;
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(1, DownloadUtils.loadDownFileSave(save));
		more = (MoreActivity) open(main, R.id.more_row_holder);
		assertEquals(save.saveList.get(1).getTitle(), ((TextView) more.findViewById(R.id.last_save_message)).getText().toString());
	}

	@Test
	public void moreLinksOpenFeedbackAppsAndAbout() throws Exception {
		MoreActivity more = (MoreActivity) open(startMain(), R.id.more_row_holder);
		ConversationDetailActivity chat = (ConversationDetailActivity) open(more, R.id.recommend);
		assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FeedbackFragment);
		// 重建（如旋转屏幕）后收到新的 intent
		Robolectric.buildActivity(ConversationDetailActivity.class, chat.getIntent()).setup().recreate().newIntent(new Intent());
		assertTrue(open(more, R.id.report) instanceof MyAppActivity);
		assertTrue(open(more, R.id.about) instanceof AboutActivity);
		// IdeaActivity 无入口，用 intent 打开
		IdeaActivity idea = AppHost.launch(IdeaActivity.class, new Intent(more, IdeaActivity.class).putExtra("conversation_id", "c1"));
		assertNotNull(idea.getSupportFragmentManager().findFragmentById(R.id.content));
		assertEquals(View.GONE, idea.submitButton.getVisibility());
	}
}
