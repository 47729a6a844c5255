/*
 * Background task that fetches app information through the shared ApiService. It returns 1 when a
 * response with non-null contents arrives; otherwise it returns 0, including when an exception is
 * thrown.
 */
package com.drabedex.android.disciple.download;

import android.content.Context;

import com.drabedex.android.disciple.request.AppInfoRequest;
import com.drabedex.android.disciple.response.AppResponse;

public class LoadTask extends BaseDownloadTask {
  AppResponse response = null;
  private Context appContext = null;

  public LoadTask(TaskCallback callback, Context context, int callbackCode) {
    super(callback, context, callbackCode);
    appContext = context;
  }

  public AppResponse getResponse() {
    return response;
  }

  protected Integer fetchResponse(final Object... params) {
    AppInfoRequest request = new AppInfoRequest();
    try {
      // The response is kept even when its contents are null, so getResponse can return a response
      // after a 0 result.
      response = apiService.getAppInfo(request);
      if (response != null && response.getContents() != null) {
        return 1;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
    return 0;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return fetchResponse(params);
  }
}
