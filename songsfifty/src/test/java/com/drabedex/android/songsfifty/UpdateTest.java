package com.drabedex.android.songsfifty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.drabedex.android.songsfifty.database.DatabaseFacade;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

// 应用升级：服务器版本更新时的对话框、下载 apk、安装、取消与出错
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	static final String V1 = "\"android_version\": \"1\"";
	static final String V2 = "\"android_version\": \"2\"";
	static final String NEWER = "检测到新版本,点击确定进行下载!";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// 样例数据的临时副本，改动 catalogue.json 中的字段
	File data(String... pairs) throws Exception {
		File src = new File("src/test/resources/stubdata");
		File dir = tmp.newFolder("stubdata");
		new File(dir, "files").mkdirs();
		for (File f : new File(src, "files").listFiles()) {
			Files.copy(f.toPath(), new File(dir, "files/" + f.getName()).toPath());
		}
		writeCatalogue(dir, pairs);
		return dir;
	}

	static void writeCatalogue(File dir, String... pairs) throws Exception {
		String json = new String(Files.readAllBytes(new File("src/test/resources/stubdata/catalogue.json").toPath()), StandardCharsets.UTF_8);
		for (int i = 0; i < pairs.length; i += 2) {
			json = json.replace(pairs[i], pairs[i + 1]);
		}
		Files.write(new File(dir, "catalogue.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	// 第二次启动：WelcomePage 直接到 WelcomeActivity，按数据库里的版本检查更新
	static WelcomeActivity restart() throws Exception {
		ShadowAlertDialog.reset();
		AppHost.launch(WelcomePage.class, new Intent(Intent.ACTION_MAIN));
		return AppHost.follow(WelcomeActivity.class, 10000);
	}

	static AlertDialog waitDialog(final String message) throws Exception {
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
			}
		}, 20000);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionDownloadsApkAndOpensInstaller() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingsTest.startMain(data(V1, V2));
		restart();
		waitDialog(NEWER).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog done = waitDialog("升级文件下载完成，点击确定安装?");
		// 下载时的进度框：走到 100% 后关闭
		ProgressDialog progress = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog) {
				progress = (ProgressDialog) d;
			}
		}
		assertEquals(100, progress.getProgress());
		assertFalse(progress.isShowing());
		File apk = new File(Environment.getExternalStorageDirectory(), "app.apk");
		assertArrayEquals(Files.readAllBytes(new File("src/test/resources/stubdata/files/app.apk").toPath()), Files.readAllBytes(apk.toPath()));
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			fail("System.exit expected");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(old);
		}
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	@Test
	public void sameVersionGoesOnAndCancelSkipsTheUpdate() throws Exception {
		File dir = data();
		final MainActivity main = SettingsTest.startMain(dir);
		// 服务器发布新版本；这次启动仍按库里的同一版本，直接进首页，同时同步到新版本
		writeCatalogue(dir, V1, V2, "\"pc_version\": \"1\"", "\"pc_version\": \"2\"");
		restart();
		AppHost.follow(MainActivity.class, 10000);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "2".equals(DatabaseFacade.queryClientVersions(main).get(0).getAndroid_version());
			}
		}, 20000);
		// 下次启动提示升级；取消后照常进入首页
		restart();
		waitDialog(NEWER).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.follow(MainActivity.class, 10000);
		// 返回键关掉提示框：也进入首页
		restart();
		waitDialog(NEWER).cancel();
		AppHost.follow(MainActivity.class, 10000);
		// 再次启动，确定后在下载完成前取消进度框：任务取消，不再有结果对话框
		restart();
		final List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				held.add(task);
			}
		});
		waitDialog(NEWER).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 20 && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		progress.cancel();
		AppHost.step();
		for (Runnable task : held) {
			task.run();
		}
		ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		for (int i = 0; i < 10; i++) {
			AppHost.step();
		}
		assertFalse(progress.isShowing());
		assertSame(progress, ShadowDialog.getLatestDialog());
		// 取消后进入首页
		AppHost.follow(MainActivity.class, 10000);
	}

	@Test
	public void failedApkDownloadShowsError() throws Exception {
		SettingsTest.startMain(data(V1, V2, "files/app.apk", "files/missing.apk"));
		restart();
		waitDialog(NEWER).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitDialog("文件下载出错，请稍后重试！");
		AppHost.follow(MainActivity.class, 10000);
	}
}
