package com.drabedex.android.disciple;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.os.storage.StorageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.storage.StorageVolume;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import com.drabedex.android.disciple.common.PrefsHelper;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.database.DatabaseHelper;
import com.drabedex.android.disciple.database.DatabaseManager;
import com.drabedex.android.disciple.db.FinalDbProvider;
import com.drabedex.android.disciple.download.DownloadManager;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试宿主：启动替身服务器，像 Android 一样依次启动 Activity 和 Service，运行主线程消息。
 */
public class AppHost {

	public static StubServer server;
	static Activity current;
	static Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();

	/** 以样例数据（或测试自己的数据）启动替身服务器，并让应用的 http 请求都经过它。 */
	public static StubServer startServer(File data) throws Exception {
		if (server != null) {
			server.stop();
		}
		server = new StubServer(data);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		services.clear();
		return server;
	}

	public static StubServer startServer() throws Exception {
		return startServer(new File("src/test/resources/stubdata"));
	}

	/** 复制样例数据到临时目录，测试可改写其中的 catalogue.json。 */
	public static File copyData() throws Exception {
		File dir = Files.createTempDirectory("stubdata").toFile();
		File src = new File("src/test/resources/stubdata");
		Files.copy(new File(src, "catalogue.json").toPath(), new File(dir, "catalogue.json").toPath());
		new File(dir, "files").mkdirs();
		for (File f : new File(src, "files").listFiles()) {
			Files.copy(f.toPath(), new File(dir, "files/" + f.getName()).toPath());
		}
		return dir;
	}

	/** 把数据目录里 catalogue.json 的文字 from 替换成 to。 */
	public static void editData(File dir, String from, String to) throws Exception {
		File f = new File(dir, "catalogue.json");
		String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		if (!s.contains(from)) {
			throw new AssertionError("not in catalogue.json: " + from);
		}
		Files.write(f.toPath(), s.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	/** 同一进程里连续运行多个测试：清掉应用中持有旧 Context 的单例。 */
	public static void resetSingletons() throws Exception {
		clearSingletons();
		services.clear();
		current = null;
	}

	static void clearSingletons() throws Exception {
		clearStatic(PrefsHelper.class, "instance");
		clearStatic(DatabaseHelper.class, "instance");
		clearStatic(DatabaseManager.class, "instance");
		clearStatic(DatabaseManager.class, "helper");
	}

	static void clearStatic(Class<?> cls, String name) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** 设为 Wi-Fi 连接，并给出一个空间充足的存储卷（下载与播放前的检查用）。 */
	public static void wifiAndStorage() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		addVolume(new File(Files.createTempDirectory("storage").toFile(), "emulated/0"));
	}

	/** 启动一个 Activity（如桌面图标启动 WelcomePage）。 */
	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		current = activity;
		return activity;
	}

	/** 桌面图标启动 WelcomePage，像用户一样翻到引导页最后一页，点出现的开始按钮（按钮不可见时失败）。 */
	public static WelcomePage throughGuide() {
		WelcomePage page = launch(WelcomePage.class, new Intent(Intent.ACTION_MAIN));
		page.viewPager.setCurrentItem(page.viewPager.getAdapter().getCount() - 1);
		shadowOf(page.startButton).checkedPerformClick();
		return page;
	}

	/** 运行主线程和后台线程，直到 condition 成立；期间启动被请求的 Service 和 Activity。 */
	public static void runUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; current screen: " + current);
			}
			step();
		}
	}

	/** 一步：主线程前进 100ms，启动新请求的 Service 与 Activity。 */
	public static void step() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent intent;
		while ((intent = app.getNextStartedService()) != null) {
			startService(intent);
		}
		while ((intent = app.getNextStoppedService()) != null) {
			ServiceController<? extends Service> stopped = services.remove(intent.getComponent().getClassName());
			if (stopped != null) {
				stopped.destroy();
			}
		}
		Intent next = app.getNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			current = Robolectric.buildActivity(cls, next).setup().get();
		}
		Thread.sleep(20);
	}

	@SuppressWarnings("unchecked")
	static void startService(Intent intent) throws Exception {
		String name = intent.getComponent().getClassName();
		ServiceController<? extends Service> controller = services.get(name);
		if (controller == null) {
			controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
			services.put(name, controller);
		}
		controller.get().onStartCommand(intent, 0, 1);
	}

	/** 跟随界面跳转，直到出现 cls 的 Activity。 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(final Class<T> cls, long timeoutMs) throws Exception {
		runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cls.isInstance(current);
			}
		}, timeoutMs);
		return (T) current;
	}

	public static Activity current() {
		return current;
	}

	/** 屏幕上可见的文字。 */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	/** 把窗口画成 PNG。 */
	public static void savePng(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** 加一个存储卷（StorageManager.getVolumePaths 可见，可用空间 400M），返回其目录。 */
	public static File addVolume(File dir) {
		dir.mkdirs();
		StorageManager sm = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
		shadowOf(sm).addStorageVolume(new StorageVolume("vol", dir, dir, "vol", true, false, false, false, false, 0L,
				Process.myUserHandle(), null, null, "mounted"));
		ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
		return dir;
	}

	/** 当前网络：ConnectivityManager.TYPE_WIFI / TYPE_MOBILE，或 -1 表示无网络。 */
	public static void setNetwork(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** 像新装的应用、新进程一样：清掉上一个测试留下的设置和单例（数据库、设置、下载管理），再运行 MyApplication.onCreate。 */
	public static void freshProcess() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("SurfingScene_prefenrences", 0).edit().clear().commit();
		clearSingletons();
		clearStatic(DownloadManager.class, "instance");
		clearStatic(FinalDbProvider.class, "instance");
		RuntimeEnvironment.getApplication().onCreate();
		DatabaseFacade.getClientVersions(RuntimeEnvironment.getApplication());
	}

	/** 测试结束时等下载线程做完，免得它们写进下一个测试的数据库。 */
	public static void awaitDownloads() throws Exception {
		DownloadManager dm = DownloadManager.getInstance();
		for (int i = 0; i < 100 && !dm.getActiveTasks().isEmpty(); i++) {
			step();
		}
	}
}
