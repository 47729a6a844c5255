package com.drabedex.android.songsfifty;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.AgeEntity;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.domain.PlayListEntity;
import com.drabedex.android.songsfifty.down.ServiceSongData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页 FragmentPage4（轮播、两个分类块、列表与下载进度、加载失败与重试）和分类页 FragmentPage2 -> SongSingleListActivity。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTabTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Context ctx;
	ShadowApplication app;

	@Before
	public void setUp() throws Exception {
		AppHost.resetApp();
		ctx = RuntimeEnvironment.getApplication();
		app = shadowOf(RuntimeEnvironment.getApplication());
	}

	// 非首次启动：欢迎页 -> WelcomeActivity -> MainActivity 首页
	MainActivity startHome() throws Exception {
		SongUtil.saveSo1Setting(ctx, "1");
		SongUtil.saveIntSettingByKey(ctx, 1, "my_update1");
		AppHost.launch(WelcomePage.class, new Intent(Intent.ACTION_MAIN));
		return AppHost.follow(MainActivity.class, 30000);
	}

	void waitRows(final ListView list, final int count) throws Exception {
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() >= count;
			}
		}, 30000);
	}

	String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof FileModel) {
				sb.append(((FileModel) o).getName()).append(',');
			}
		}
		return sb.toString();
	}

	String status(View row) {
		TextView status = (TextView) row.findViewById(R.id.status);
		return status.getVisibility() == View.VISIBLE ? status.getText().toString() : "";
	}

	void waitStatus(final ListView list, final int child, final String text) throws Exception {
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(status(list.getChildAt(child)));
			}
		}, 30000);
	}

	Intent nextStarted() {
		Intent i = app.getNextStartedActivity();
		return i;
	}

	@Test
	public void homeCarouselTilesAndListInStarOrder() throws Exception {
		AppHost.startServer();
		MainActivity main = startHome();
		ListView list = (ListView) main.findViewById(R.id.music_list);
		waitRows(list, 4);
		assertEquals("数鸭子,小红帽,ABC Song,", names(list));
		assertEquals(View.GONE, main.findViewById(R.id.album_background).getVisibility());
		assertEquals("儿歌", ((TextView) main.findViewById(R.id.catalog_tv_one)).getText().toString());
		assertEquals("英文儿歌", ((TextView) main.findViewById(R.id.catalog_tv_intro_two)).getText().toString());
		// 两个分类块
		main.findViewById(R.id.catalog_pic_one).performClick();
		assertEquals(101, nextStarted().getIntExtra("catid", 0));
		main.findViewById(R.id.catalog_pic_two).performClick();
		assertEquals(103, nextStarted().getIntExtra("catid", 0));
		// 轮播：三页各点一次，按 playurl 的类型打开网页、分类、播放
		ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
		assertEquals(3, pager.getChildCount());
		Map<String, Intent> started = new HashMap<String, Intent>();
		for (int i = 0; i < 3; i++) {
			pager.getChildAt(i).performClick();
			Intent intent = nextStarted();
			started.put(intent.getComponent().getShortClassName(), intent);
		}
		assertEquals("http://api.songs.example/files/ad1.html", started.get(".CommonWebActivity").getStringExtra("url"));
		assertEquals(102, started.get(".SongSingleListActivity").getIntExtra("catid", 0));
		Intent play = started.get(".VideoViewPlayer");
		PlayListEntity playlist = (PlayListEntity) play.getSerializableExtra("playlist");
		assertEquals("小星星", playlist.getFilelist().get(play.getIntExtra("pos", -1)).getName());
	}

	@Test
	public void homeServerFailureShowsRetryWhichLoadsList() throws Exception {
		File data = AppHost.copyData(tmp.newFolder(), "\"app\": {", "\"fail\": true, \"app\": {");
		AppHost.startServer(data);
		final MainActivity main = startHome();
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.btn_more).getVisibility() == View.VISIBLE;
			}
		}, 30000);
		assertEquals("儿歌加载失败...", ((TextView) main.findViewById(R.id.title)).getText().toString());
		AppHost.editData(data, "\"fail\": true, ", "");
		main.findViewById(R.id.btn_more).performClick();
		ListView list = (ListView) main.findViewById(R.id.music_list);
		waitRows(list, 4);
		assertEquals(View.GONE, main.findViewById(R.id.album_background).getVisibility());
	}

	@Test
	public void emptyHomeListShowsEmptyPageAndForcesResync() throws Exception {
		File data = AppHost.copyData(tmp.newFolder(), "\"catid\": 252", "\"catid\": 254");
		AppHost.startServer(data);
		MainActivity main = startHome();
		final ListView list = (ListView) main.findViewById(R.id.music_list);
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		}, 30000);
		assertEquals(View.VISIBLE, main.findViewById(R.id.album_background).getVisibility());
		assertEquals("", names(list));
		// 版本记录被删除，下次同步按新版本重写
		assertEquals(0, DatabaseFacade.queryClientVersions(ctx).size());
		SongUtil.saveIntSettingByKey(ctx, 0, "main_data");
		ctx.startService(new Intent(ctx, ServiceSongData.class));
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return SongUtil.getIntSettingByKey(ctx, "main_data") == 3;
			}
		}, 30000);
	}

	@Test
	public void categoriesTabOpensListToPlayAndDownload() throws Exception {
		// 服务器上缺“两只老虎”的视频 v2.mp4
		File data = AppHost.copyData(tmp.newFolder());
		new File(data, "files/v2.mp4").delete();
		AppHost.startServer(data);
		SongUtil.disableListDownload(ctx);
		MainActivity main = startHome();
		main.findViewById(R.id.main_tab_rank_layout).performClick();
		AppHost.step();
		GridView grid = (GridView) main.findViewById(R.id.song_grid);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("故事", ((AgeEntity) grid.getAdapter().getItem(1)).getCatname());
		grid.performItemClick(null, 0, 0);
		SongSingleListActivity single = AppHost.follow(SongSingleListActivity.class, 5000);
		assertEquals("(共3首)", single.countView.getText().toString());
		ListView list = single.listView;
		waitRows(list, 3);
		assertEquals("数鸭子,小星星,两只老虎,", names(list));
		// 点一行播放这一首；"全部播放"从第一首开始
		list.getChildAt(1).performClick();
		Intent play = nextStarted();
		assertEquals(VideoViewPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals(1, play.getIntExtra("pos", -1));
		single.playAllLayout.performClick();
		play = nextStarted();
		assertEquals(0, play.getIntExtra("pos", -1));
		assertEquals(3, ((PlayListEntity) play.getSerializableExtra("playlist")).getFilelist().size());
		// 下载一行，再"全部下载"其余的；服务器出错的一首停在状态 5，显示“错误”
		list.getChildAt(0).findViewById(R.id.downicon).performClick();
		single.downloadAllLayout.performClick();
		waitStatus(list, 0, "已下载");
		waitStatus(list, 1, "已下载");
		waitStatus(list, 2, "错误");
		assertEquals(2, DatabaseFacade.queryFileModelsWhere(ctx, " states = 0 and progress = 100 ").size());
		assertEquals(1, DatabaseFacade.queryFileModelsWhere(ctx, " states = 0 and status = 5 and url like '%v2.mp4' ").size());
	}
}
