package com.drabedex.android.disciple;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import com.drabedex.android.disciple.common.DownloadUtils;

import org.junit.Test;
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
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 版本更新：WelcomeActivity 的提示框，UpdateTask 从替身服务器下载 apk，安装 intent，取消，下载失败。 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	// 以改过 android_version / android_downurl 的数据副本首次启动，然后第二次启动停在 WelcomeActivity
	static WelcomeActivity secondStart(String version, String downurl) throws Exception {
		File src = new File("src/test/resources/stubdata");
		final Path dir = Files.createTempDirectory("upd");
		try (Stream<Path> files = Files.walk(src.toPath())) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Files.copy(p, dir.resolve(src.toPath().relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		Path json = dir.resolve("catalogue.json");
		String text = new String(Files.readAllBytes(json), StandardCharsets.UTF_8)
				.replace("\"android_version\": \"1\"", "\"android_version\": \"" + version + "\"")
				.replace("\"android_downurl\": \"files/app.apk\"", "\"android_downurl\": \"" + downurl + "\"");
		Files.write(json, text.getBytes(StandardCharsets.UTF_8));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppHost.resetSingletons();
		AppHost.startServer(dir.toFile());
		AppHost.throughGuide();
		AppHost.follow(MainActivity.class, 60000);
		AppHost.launch(WelcomePage.class, new Intent(Intent.ACTION_MAIN));
		return AppHost.follow(WelcomeActivity.class, 5000);
	}

	static AlertDialog dialogSaying(final String message) throws Exception {
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
			}
		}, 15000);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog dialog, int which) throws Exception {
		dialog.getButton(which).performClick();
		AppHost.step();
	}

	@Test
	public void newerVersionDownloadsApkAndInstalls() throws Exception {
		secondStart("2", "files/app.apk");
		click(dialogSaying("检测到新版本,点击确定进行下载!"), AlertDialog.BUTTON_POSITIVE);
		AlertDialog done = dialogSaying("升级文件下载完成，点击确定安装?");
		ProgressDialog progress = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog) {
				progress = (ProgressDialog) d;
			}
		}
		assertFalse(progress.isShowing());
		assertEquals(100, progress.getProgress());
		File apk = new File(DownloadUtils.getExternalStoragePath(), "app.apk");
		assertEquals(new File("src/test/resources/stubdata/files/app.apk").length(), apk.length());
		// 安装：ACTION_VIEW 打开下载的文件，然后 System.exit(0)
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		boolean exited = false;
		try {
			done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
		} catch (SecurityException e) {
			exited = true;
		} finally {
			System.setSecurityManager(old);
		}
		assertTrue(exited);
		Intent install = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + apk.getPath(), install.getData().toString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void cancelTheDialogOrTheDownload() throws Exception {
		secondStart("2", "files/app.apk");
		// 提示框点取消：进入首页
		click(dialogSaying("检测到新版本,点击确定进行下载!"), AlertDialog.BUTTON_NEGATIVE);
		AppHost.follow(MainActivity.class, 5000);
		// 返回键关掉提示框：也进入首页
		AppHost.launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
		dialogSaying("检测到新版本,点击确定进行下载!").cancel();
		AppHost.follow(MainActivity.class, 5000);
		// 进度框取消：任务在下载前被取消，不再提示安装（下载线程先暂存，保证顺序）
		AppHost.launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
		AlertDialog ask = dialogSaying("检测到新版本,点击确定进行下载!");
		final List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable r) {
				held.add(r);
			}
		});
		try {
			click(ask, AlertDialog.BUTTON_POSITIVE);
			ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
			progress.cancel();
			AppHost.step();
			for (Runnable r : held) {
				r.run();
			}
			AppHost.step();
			assertFalse(progress.isShowing());
			assertTrue(ShadowDialog.getLatestDialog() == progress);
			assertFalse(new File(DownloadUtils.getExternalStoragePath(), "app.apk").exists());
			// 取消后进入首页
			AppHost.follow(MainActivity.class, 5000);
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	@Test
	public void sameVersionGoesStraightToMain() throws Exception {
		secondStart("1", "files/app.apk");
		AppHost.follow(MainActivity.class, 5000);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d == null || !d.isShowing());
	}

	@Test
	public void missingApkShowsDownloadError() throws Exception {
		secondStart("2", "files/missing.apk");
		click(dialogSaying("检测到新版本,点击确定进行下载!"), AlertDialog.BUTTON_POSITIVE);
		dialogSaying("文件下载出错，请稍后重试！");
		AppHost.follow(MainActivity.class, 5000);
		assertFalse(new File(DownloadUtils.getExternalStoragePath(), "missing.apk").length() > 0);
	}
}
