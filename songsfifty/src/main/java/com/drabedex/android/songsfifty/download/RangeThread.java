package com.drabedex.android.songsfifty.download;

import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.DownloadInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个字节区间（Range: bytes=start-end），写入临时文件的对应位置
 */
class RangeThread implements Runnable {
	final Downloader task;
	final DownloadInfo info;

	RangeThread(Downloader task, DownloadInfo info) {
		this.task = task;
		this.info = info;
	}

	@Override
	public void run() {
		// totalSize 为区间结束位置 + 1，remainingSize 为还剩的字节数
		long end = info.getTotalSize() - 1;
		long pos = info.getTotalSize() - info.getRemainingSize();
		if (end >= 0 && pos > end) {
			return;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile raf = null;
		try {
			conn = (HttpURLConnection) new URL(info.getFilePath()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (pos > 0 || end >= 0) {
				conn.setRequestProperty("Range", "bytes=" + pos + "-" + (end >= 0 ? String.valueOf(end) : ""));
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK && pos > 0) {
				// 服务器不支持断点：只有从 0 开始的单线程可以从头再来
				if (pos != info.getDownloadedSize()) {
					throw new IOException("range not supported " + info.getFilePath());
				}
				task.addProgress(-info.getDownloadedSize());
				info.setRemainingSize(info.getRemainingSize() + info.getDownloadedSize());
				info.setDownloadedSize(0);
				pos = 0;
			} else if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code + " " + info.getFilePath());
			}
			raf = new RandomAccessFile(task.getTempFile(), "rw");
			raf.seek(pos);
			in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			long lastSave = System.currentTimeMillis();
			int n;
			while (!task.paused && !task.canceled && !task.failed && (n = in.read(buffer)) != -1) {
				if (end >= 0 && pos + n > end + 1) {
					n = (int) (end + 1 - pos);
				}
				raf.write(buffer, 0, n);
				pos += n;
				info.setDownloadedSize(info.getDownloadedSize() + n);
				info.setRemainingSize(info.getRemainingSize() - n);
				task.addProgress(n);
				if (System.currentTimeMillis() - lastSave > 500) {
					DatabaseFacade.updateThreadInfo(task.context, task.key, info.getFileId(), info.getDownloadedSize());
					lastSave = System.currentTimeMillis();
				}
				if (end >= 0 && pos > end) {
					break;
				}
			}
			if (!task.paused && !task.canceled && !task.failed && end >= 0 && pos <= end) {
				throw new IOException("connection closed early " + info.getFilePath());
			}
		} catch (IOException e) {
			e.printStackTrace();
			task.failed = true;
		} finally {
			DatabaseFacade.updateThreadInfo(task.context, task.key, info.getFileId(), info.getDownloadedSize());
			try {
				if (in != null) {
					in.close();
				}
				if (raf != null) {
					raf.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
