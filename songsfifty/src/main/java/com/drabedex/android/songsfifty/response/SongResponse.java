package com.drabedex.android.songsfifty.response;

import com.drabedex.android.songsfifty.client.ObjectResponse;
import com.drabedex.android.songsfifty.domain.AgeEntity;
import com.drabedex.android.songsfifty.domain.ClientVersion;

import java.util.List;

/**
 * 儿歌目录：客户端版本 + 分类（含儿歌）
 */
public class SongResponse extends ObjectResponse {
	private ClientVersion app;
	private List<AgeEntity> contents;

	public ClientVersion getApp() {
		return app;
	}

	public List<AgeEntity> getContents() {
		return contents;
	}
}
