package com.drabedex.android.songsfifty.videocache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Locale;

/**
 * 处理播放器的一个请求：GET /<编码后的视频地址>，支持 Range: bytes=N-
 */
class ProxyClient implements Runnable {
	final ProxyCacheServer cache;
	final Socket socket;

	ProxyClient(ProxyCacheServer cache, Socket socket) {
		this.cache = cache;
		this.socket = socket;
	}

	@Override
	public void run() {
		try {
			InputStream in = socket.getInputStream();
			String requestLine = readLine(in);
			long offset = 0;
			boolean partial = false;
			String line;
			while ((line = readLine(in)) != null && line.length() > 0) {
				String lower = line.toLowerCase(Locale.US);
				if (lower.startsWith("range:") && lower.indexOf("bytes=") >= 0) {
					String range = lower.substring(lower.indexOf("bytes=") + 6).trim();
					int dash = range.indexOf('-');
					if (dash > 0) {
						offset = Long.parseLong(range.substring(0, dash).trim());
						partial = true;
					}
				}
			}
			if (requestLine == null) {
				return;
			}
			String[] parts = requestLine.split(" ");
			if (parts.length < 2 || parts[1].length() < 2) {
				return;
			}
			String url = URLDecoder.decode(parts[1].substring(1), "UTF-8");
			OutputStream out = new BufferedOutputStream(socket.getOutputStream());
			File cacheFile = cache.getCacheFile(url);
			if (cacheFile.exists()) {
				cache.notifyCacheAvailable(url, cacheFile, 100);
				serveFile(out, cacheFile, offset, partial);
			} else {
				serveFill(out, url, offset, partial);
			}
			out.flush();
		} catch (Exception e) {
			// 播放器关闭了连接
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private void serveFile(OutputStream out, File file, long offset, boolean partial) throws IOException {
		long total = file.length();
		writeHeaders(out, partial, offset, total);
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		try {
			raf.seek(offset);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = raf.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			raf.close();
		}
	}

	private void serveFill(OutputStream out, String url, long offset, boolean partial)
			throws IOException, InterruptedException {
		CacheFill fill = cache.acquireFill(url);
		RandomAccessFile raf = null;
		try {
			long total;
			long available;
			synchronized (fill) {
				while (!fill.connected && !fill.ended) {
					fill.wait();
				}
				total = fill.total;
				available = fill.available;
			}
			// 连不上，或请求的位置远在已缓存部分之后：直接从网络转发
			if (!fill.connected || (partial && total > 0 && offset > available + total / 5)) {
				copyRemote(out, url, offset, partial, true);
				return;
			}
			writeHeaders(out, partial, offset, total);
			long pos = offset;
			byte[] buffer = new byte[8192];
			while (total < 0 || pos < total) {
				boolean ended;
				synchronized (fill) {
					while (fill.available <= pos && !fill.ended) {
						fill.wait();
					}
					available = fill.available;
					ended = fill.ended;
				}
				if (available <= pos) {
					if (ended && total >= 0 && !fill.completed) {
						// 缓存中断：其余部分直接从网络转发
						copyRemote(out, url, pos, true, false);
					}
					return;
				}
				if (raf == null) {
					raf = openCached(fill);
				}
				raf.seek(pos);
				int n = raf.read(buffer, 0, (int) Math.min(buffer.length, available - pos));
				if (n <= 0) {
					return;
				}
				out.write(buffer, 0, n);
				pos += n;
			}
		} finally {
			cache.releaseFill(fill);
			if (raf != null) {
				raf.close();
			}
		}
	}

	private RandomAccessFile openCached(CacheFill fill) throws IOException {
		try {
			return new RandomAccessFile(fill.tempFile, "r");
		} catch (FileNotFoundException e) {
			// 已改名为完整的缓存文件
			return new RandomAccessFile(fill.cacheFile, "r");
		}
	}

	/** 不经缓存从网络读取 offset 之后的数据 */
	private void copyRemote(OutputStream out, String url, long offset, boolean partial, boolean headers)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (offset > 0) {
				conn.setRequestProperty("Range", "bytes=" + offset + "-");
			}
			int code = conn.getResponseCode();
			InputStream in = conn.getInputStream();
			long skip = code == HttpURLConnection.HTTP_OK ? offset : 0;
			long length = -1;
			String len = conn.getHeaderField("Content-Length");
			if (len != null) {
				length = Long.parseLong(len.trim()) - skip;
			}
			if (headers) {
				writeHeaders(out, partial, offset, length >= 0 ? offset + length : -1);
			}
			while (skip > 0) {
				long s = in.skip(skip);
				if (s <= 0) {
					break;
				}
				skip -= s;
			}
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
		} finally {
			conn.disconnect();
		}
	}

	private void writeHeaders(OutputStream out, boolean partial, long offset, long total) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (partial && total >= 0) {
			sb.append("HTTP/1.1 206 Partial Content\r\n");
			sb.append("Content-Range: bytes ").append(offset).append('-').append(total - 1)
					.append('/').append(total).append("\r\n");
		} else {
			sb.append("HTTP/1.1 200 OK\r\n");
			offset = 0;
		}
		sb.append("Accept-Ranges: bytes\r\n");
		sb.append("Content-Type: video/mp4\r\n");
		if (total >= 0) {
			sb.append("Content-Length: ").append(total - offset).append("\r\n");
		}
		sb.append("Connection: close\r\n\r\n");
		out.write(sb.toString().getBytes("ISO-8859-1"));
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n') {
				return sb.toString();
			}
			if (c != '\r') {
				sb.append((char) c);
			}
		}
		return sb.length() > 0 ? sb.toString() : null;
	}
}
