package com.drabedex.android.songsfifty.videocache;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/** 接受播放器的连接，每个请求一个线程 */
class ProxyServerThread implements Runnable {
	final ProxyCacheServer cache;
	final ServerSocket serverSocket;

	ProxyServerThread(ProxyCacheServer cache, ServerSocket serverSocket) {
		this.cache = cache;
		this.serverSocket = serverSocket;
	}

	@Override
	public void run() {
		try {
			while (true) {
				Socket socket = serverSocket.accept();
				Thread thread = new Thread(new ProxyClient(cache, socket), "video-cache-client");
				thread.setDaemon(true);
				thread.start();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
