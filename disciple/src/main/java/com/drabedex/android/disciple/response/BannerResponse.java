package com.drabedex.android.disciple.response;

import com.drabedex.android.disciple.client.ObjectResponse;
import com.drabedex.android.disciple.domain.AgeEntity;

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
