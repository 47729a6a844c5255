// 替身 (stand-in) for afinal's FinalHttp: form posts and resumable downloads over HttpURLConnection,
// run on background threads, callbacks delivered on the main looper as afinal does.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

@SuppressWarnings({"rawtypes", "unchecked"})
public class FinalHttp {
	private static final int RATE = 1000; // afinal's default progress interval, ms
	private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "FinalHttp");
			t.setDaemon(true);
			return t;
		}
	});
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void post(final String url, final AjaxParams params, final AjaxCallBack<? extends Object> callBack) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write((params == null ? "" : params.getParamString()).getBytes("UTF-8"));
					out.close();
					int code = conn.getResponseCode();
					if (code >= 300) {
						return;
					}
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					InputStream in = conn.getInputStream();
					copy(in, body, conn.getContentLength(), 0, callBack);
					in.close();
					success(callBack, new String(body.toByteArray(), "UTF-8"));
				} catch (Exception e) {
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	// isResume: continue from the length of the existing target file (Range request)
	public void download(final String url, final String target, final boolean isResume, final AjaxCallBack<File> callBack) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					File file = new File(target);
					long existing = isResume && file.exists() ? file.length() : 0;
					conn = (HttpURLConnection) new URL(url).openConnection();
					if (existing > 0) {
						conn.setRequestProperty("Range", "bytes=" + existing + "-");
					}
					int code = conn.getResponseCode();
					if (code >= 300) {
						return;
					}
					boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
					long current = append ? existing : 0;
					long count = conn.getContentLength() + current;
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file, append);
					try {
						copy(in, out, count, current, callBack);
					} finally {
						out.close();
						in.close();
					}
					success(callBack, file);
				} catch (Exception e) {
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	private void copy(InputStream in, OutputStream out, long count, long current, AjaxCallBack callBack) throws IOException {
		byte[] buf = new byte[8192];
		long last = System.currentTimeMillis();
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
			current += n;
			long now = System.currentTimeMillis();
			if (now - last >= RATE) {
				last = now;
				loading(callBack, count, current);
			}
		}
		loading(callBack, count, current);
	}

	private void loading(final AjaxCallBack callBack, final long count, final long current) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(count, current);
			}
		});
	}

	private void success(final AjaxCallBack callBack, final Object t) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(t);
			}
		});
	}
}
