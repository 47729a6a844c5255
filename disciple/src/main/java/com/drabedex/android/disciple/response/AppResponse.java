package com.drabedex.android.disciple.response;

import com.drabedex.android.disciple.client.ObjectResponse;
import com.drabedex.android.disciple.domain.AgeEntity;

import java.util.List;

/**
 * 推荐应用列表
 */
public class AppResponse extends ObjectResponse {
    private List<AgeEntity> contents;

    public List<AgeEntity> getContents() {
        return contents;
    }
}
