/*
 * Fetches song data on a background thread for a ServiceSongData instance, then reports the result
 * back to that service. It builds an API client with a key from string resources and requests
 * through a SongResponseParser. A response with non-null contents goes to service.handleResponse;
 * a null response, null contents or any exception sends empty message 1 to the service's handler.
 */
package com.drabedex.android.disciple.down;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.client.ApiServiceImpl;
import com.drabedex.android.disciple.domain.AgeEntity;
import com.drabedex.android.disciple.internal.util.LogUtil;
import com.drabedex.android.disciple.parser.SongResponseParser;
import com.drabedex.android.disciple.response.SongResponse;

import java.util.List;

class SongDataThread extends Thread {
    final ServiceSongData service;

    SongDataThread(ServiceSongData ssd) {
        service = ssd;
    }

    @Override
    public void run() {
        // Skips the whole run while service.isLoading is true; this method sets the flag but never
        // clears it.
        if (!service.isLoading) {
            service.isLoading = true;
            try {
                SongResponse sr;
                LogUtil.log("====ServiceSongData==数据处理==开始=");
                SongResponseParser srp = new SongResponseParser();
                String key = service.getString(R.string.bmob_api_key);
                ApiServiceImpl asi = new ApiServiceImpl(key,
                        "com.bao.song", "com.bao.song",service,true);
                sr = asi.request(srp);
                if (sr != null) {
                    // Only a null contents list fails here; an empty list still reaches
                    // handleResponse.
                    List<AgeEntity> cc = sr.getContents();
                    if (cc != null) {
                        service.handleResponse(sr);
                    }else{
                        service.handler.sendEmptyMessage(1);
                    }
                }else{
                    service.handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                service.handler.sendEmptyMessage(1);
            }

        }
    }
}
