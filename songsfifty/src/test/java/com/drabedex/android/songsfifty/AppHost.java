package com.drabedex.android.songsfifty;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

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

	/** 同一 JVM 里的下一个测试像新进程一样开始：清掉应用里持有旧 Context/旧数据库的单例。 */
	public static void resetSingletons() throws Exception {
		String[][] fields = { { "database.AppDatabaseHelper", "instance" }, { "database.DatabaseManager", "instance" },
				{ "database.DatabaseManager", "helper" }, { "common.PreferenceHelper", "instance" } };
		for (String[] f : fields) {
			java.lang.reflect.Field field = Class.forName("com.drabedex.android.songsfifty." + f[0]).getDeclaredField(f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	public static StubServer startServer() throws Exception {
		return startServer(new File("src/test/resources/stubdata"));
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
		while ((intent = app.getNextStoppedService()) != null) {
			ServiceController<? extends Service> stopped = services.remove(intent.getComponent().getClassName());
			if (stopped != null) {
				stopped.destroy();
			}
		}
		while ((intent = app.getNextStartedService()) != null) {
			startService(intent);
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

	/** 每个测试前：清掉上个测试留下的单例（数据库、配置），像新装的应用一样。 */
	public static void resetApp() throws Exception {
		resetSingletons();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		current = null;
	}

	/** 把样例数据复制到 dir，并在 catalogue.json 里依次把 pairs[i] 换成 pairs[i+1]。 */
	public static File copyData(File dir, String... pairs) throws Exception {
		File src = new File("src/test/resources/stubdata");
		new File(dir, "files").mkdirs();
		for (File f : new File(src, "files").listFiles()) {
			java.nio.file.Files.copy(f.toPath(), new File(dir, "files/" + f.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
		java.nio.file.Files.copy(new File(src, "catalogue.json").toPath(), new File(dir, "catalogue.json").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		editData(dir, pairs);
		return dir;
	}

	/** 改写 dir 中的 catalogue.json（服务器每次请求都重新读取）。 */
	public static void editData(File dir, String... pairs) throws Exception {
		String json = new String(java.nio.file.Files.readAllBytes(new File(dir, "catalogue.json").toPath()), "UTF-8");
		for (int i = 0; i < pairs.length; i += 2) {
			json = json.replace(pairs[i], pairs[i + 1]);
		}
		java.nio.file.Files.write(new File(dir, "catalogue.json").toPath(), json.getBytes("UTF-8"));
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
}
