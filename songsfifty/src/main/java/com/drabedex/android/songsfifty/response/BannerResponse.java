package com.drabedex.android.songsfifty.response;

import com.drabedex.android.songsfifty.client.ObjectResponse;
import com.drabedex.android.songsfifty.domain.AgeEntity;

import java.util.List;

/**
 * 广告视频列表
 */
public class BannerResponse extends ObjectResponse {
	private List<AgeEntity> contents;

	public List<AgeEntity> getContents() {
		return contents;
	}
}
