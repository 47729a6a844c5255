package com.drabedex.android.disciple.client;

import com.drabedex.android.disciple.request.AppInfoRequest;
import com.drabedex.android.disciple.request.BannerRequest;
import com.drabedex.android.disciple.request.CodeRequest;
import com.drabedex.android.disciple.response.AppResponse;
import com.drabedex.android.disciple.response.BannerResponse;
import com.drabedex.android.disciple.response.CodeResponse;

import java.io.IOException;

/**
 * 服务器接口
 */
public interface ApiService {
    AppResponse getAppInfo(AppInfoRequest request) throws IOException;

    BannerResponse getBanner(BannerRequest request) throws IOException;

    CodeResponse getCode(CodeRequest request) throws IOException;
}
