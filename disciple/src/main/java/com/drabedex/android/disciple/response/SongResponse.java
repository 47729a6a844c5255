package com.drabedex.android.disciple.response;

import com.drabedex.android.disciple.client.ObjectResponse;
import com.drabedex.android.disciple.domain.AgeEntity;
import com.drabedex.android.disciple.domain.ClientVersion;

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
