package com.drabedex.android.disciple.parser;

import com.drabedex.android.disciple.internal.gson.ObjectResponseParser;
import com.drabedex.android.disciple.response.SongResponse;

/**
 * 儿歌目录解析
 */
public class SongResponseParser extends ObjectResponseParser<SongResponse> {
    public SongResponseParser() {
        super(SongResponse.class);
    }
}
