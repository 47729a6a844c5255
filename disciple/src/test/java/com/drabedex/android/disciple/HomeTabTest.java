package com.drabedex.android.disciple;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.disciple.adapter.FileViewHolder2;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.common.PrefsHelper;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.AgeEntity;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.domain.PlayListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 引导页、首页（轮播、两个分类块、列表与下载进度、加载失败重试）、分类页与分类歌曲列表。 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
	Context app;
	PrefsHelper prefs;
	File data;

	@After
	public void tearDown() throws Exception {
		AppHost.awaitDownloads();
	}

	@Before
	public void setUp() throws Exception {
		AppHost.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		prefs = PrefsHelper.getInstance(app);
		data = AppHost.copyData();
	}

	/** 老用户启动到首页，等同步结束。 */
	MainActivity start() throws Exception {
		prefs.putString("SO1", "1");
		prefs.putString("my_update1", "1");
		prefs.putString("main_data", "0");
		AppHost.launch(WelcomePage.class, new Intent(Intent.ACTION_MAIN));
		MainActivity main = AppHost.follow(MainActivity.class, 20000);
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !prefs.getString("main_data").equals("0");
			}
		}, 30000);
		// 首页每秒轮询一次同步结果，之后列表不再重建
		for (int i = 0; i < 11; i++) {
			AppHost.step();
		}
		return main;
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		AppHost.runUntil(condition, 30000);
	}

	static void waitForRows(final ListView list, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() >= count && list.getChildCount() >= 2;
			}
		});
	}

	Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void welcomeGuideSwipesToStartButtonAndIsShownOnce() throws Exception {
		AppHost.startServer(data);
		WelcomePage page = AppHost.launch(WelcomePage.class, new Intent(Intent.ACTION_MAIN));
		assertEquals(4, page.viewPager.getAdapter().getCount());
		page.viewPager.setCurrentItem(3);
		assertEquals(View.VISIBLE, page.startButton.getVisibility());
		page.viewPager.setCurrentItem(2);
		assertEquals(View.GONE, page.startButton.getVisibility());
		page.viewPager.setCurrentItem(3);
		page.startButton.performClick();
		AppHost.follow(WelcomeActivity.class, 5000);
		assertEquals("1", prefs.getString("SO1"));
		// 下次启动跳过引导页
		WelcomePage again = AppHost.launch(WelcomePage.class, new Intent(Intent.ACTION_MAIN));
		assertTrue(again.isFinishing());
		assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void homeTabShowsCarouselTilesAndListAndEachBannerOpensItsScreen() throws Exception {
		AppHost.editData(data, "\"1006\",\n     \"playurl_h\": \"\",\n     \"star\": \"1\"", "\"1006\", \"playurl_h\": \"\", \"star\": \"9\"");
		AppHost.startServer(data);
		MainActivity main = start();
		FragmentPage4Access page = new FragmentPage4Access(main);
		waitForRows(page.list(), 4);
		assertEquals("ABC Song,数鸭子,小红帽", page.names());
		// 两个分类块
		assertEquals("儿歌", ((TextView) page.header().findViewById(R.id.item_text_title_left)).getText().toString());
		assertEquals("英文儿歌", ((TextView) page.header().findViewById(R.id.item_text_desc_right)).getText().toString());
		page.header().findViewById(R.id.item_image_right).performClick();
		assertEquals(103, nextStarted().getIntExtra("catid", 0));
		// 轮播：每页点击打开各自的界面
		ViewPager pager = (ViewPager) ((ViewGroup) page.header().findViewById(R.id.convenientBanner)).getChildAt(0);
		assertEquals(3, pager.getChildCount());
		Map<String, Intent> opened = new HashMap<String, Intent>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
			Intent intent = nextStarted();
			opened.put(intent.getComponent().getShortClassName(), intent);
		}
		assertEquals("http://api.songs.example/files/ad1.html", opened.get(".CommonWebActivity").getStringExtra("url"));
		assertEquals(102, opened.get(".SongSingleListActivity").getIntExtra("catid", 0));
		Intent play = opened.get(".VideoViewPlayer");
		FileModel song = ((PlayListEntity) play.getSerializableExtra("playlist")).getFilelist().get(play.getIntExtra("pos", -1));
		assertEquals(1001, song.getConid());
	}

	@Test
	public void homeTabShowsRetryWhenServerFailsOrCatalogueIsEmpty() throws Exception {
		AppHost.editData(data, "\"app\":", "\"fail\": true, \"app\":");
		AppHost.startServer(data);
		final FragmentPage4Access page = new FragmentPage4Access(start());
		waitFor(page.retryShown());
		assertEquals("1", prefs.getString("main_data"));
		AppHost.editData(data, "\"fail\": true,", "");
		page.retry().performClick();
		waitForRows(page.list(), 4);
		// 空目录：下次启动显示加载失败和重试
		AppHost.editData(data, "\"pc_version\": \"1\"", "\"pc_version\": \"2\"");
		AppHost.editData(data, "\"contents\": [", "\"contents\": [], \"old\": [");
		start();
		final FragmentPage4Access empty = new FragmentPage4Access(start());
		waitFor(empty.retryShown());
		assertEquals("儿歌加载失败...", empty.hint().getText().toString());
		AppHost.editData(data, "\"contents\": [], \"old\": [", "\"contents\": [");
		AppHost.editData(data, "\"pc_version\": \"2\"", "\"pc_version\": \"3\"");
		empty.retry().performClick();
		waitForRows(empty.list(), 4);
	}

	@Test
	public void categoriesOpenListThatPlaysAndDownloadsRowsAndAll() throws Exception {
		AppHost.startServer(data);
		AppHost.wifiAndStorage();
		MainActivity main = start();
		main.findViewById(R.id.page2_layout_tab).performClick();
		AppHost.step();
		GridView grid = (GridView) main.page2.getView().findViewById(R.id.gv);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("儿歌", ((AgeEntity) grid.getAdapter().getItem(0)).getCatname());
		assertEquals("英文", ((AgeEntity) grid.getAdapter().getItem(2)).getCatname());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		final SongSingleListActivity list = AppHost.follow(SongSingleListActivity.class, 5000);
		waitForRows(list.songListView, 3);
		assertEquals("数鸭子", list.fileModels.get(0).getName());
		assertEquals("两只老虎", list.fileModels.get(2).getName());
		assertEquals("(共3首)", list.countText.getText().toString());
		// 没有下载过时“全部播放”只提示
		list.playLayout.performClick();
		assertEquals("无下载文件不可播放", ShadowToast.getTextOfLatestToast());
		// 点一行播放该行
		list.songListView.getChildAt(1).performClick();
		Intent play = nextStarted();
		assertEquals(VideoViewPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals(1, play.getIntExtra("pos", -1));
		// 下载一行：移动网络下暂停并询问是否用 2G/3G/4G 下载，确定后下完；再全部下载
		AppHost.setNetwork(ConnectivityManager.TYPE_MOBILE);
		final FileViewHolder2 first = (FileViewHolder2) list.songListView.getChildAt(0).getTag();
		first.actionIcon.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.getWindow().findViewById(R.id.dialog_text) != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否开启2G/3G/4G网络下载", ((TextView) dialog.getWindow().findViewById(R.id.dialog_text)).getText().toString());
		assertEquals("等待", first.stateView.getText().toString());
		dialog.getWindow().findViewById(R.id.dialog_confirm).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "已下载".equals(first.stateView.getText().toString());
			}
		});
		assertTrue(rowsDone(list, 1).call());
		list.downloadLayout.performClick();
		waitFor(rowsDone(list, 3));
		for (FileModel model : list.fileModels) {
			assertArrayEquals(DownloadTest.served(model.getUrl()), Files.readAllBytes(new File(DownloadUtils.getLocalPath(model, app)).toPath()));
			assertEquals(100, DatabaseFacade.getFilesWhere(app, " states = 0 and url = '" + model.getUrl() + "' ").get(0).getProgress());
		}
		list.playLayout.performClick();
		play = nextStarted();
		assertEquals(0, play.getIntExtra("pos", -1));
		assertEquals(3, ((PlayListEntity) play.getSerializableExtra("playlist")).getFilelist().size());
	}

	Callable<Boolean> rowsDone(final SongSingleListActivity list, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				int done = 0;
				for (FileModel model : list.fileModels) {
					done += model.getProgress() == 100 ? 1 : 0;
				}
				return done == count;
			}
		};
	}

	/** 首页 FragmentPage4 的视图。 */
	static class FragmentPage4Access {
		final View root;

		FragmentPage4Access(MainActivity main) {
			root = main.page4.getView();
		}

		ListView list() {
			return (ListView) root.findViewById(R.id.list_item);
		}

		View header() {
			return root;
		}

		View retry() {
			return root.findViewById(R.id.tv_retry);
		}

		TextView hint() {
			return (TextView) root.findViewById(R.id.tv_give_range);
		}

		String names() {
			StringBuilder sb = new StringBuilder();
			for (int i = 1; i < list().getAdapter().getCount(); i++) {
				sb.append(i > 1 ? "," : "").append(((FileModel) list().getAdapter().getItem(i)).getName());
			}
			return sb.toString();
		}

		Callable<Boolean> retryShown() {
			return new Callable<Boolean>() {
				public Boolean call() {
					return retry().getVisibility() == View.VISIBLE;
				}
			};
		}
	}
}
