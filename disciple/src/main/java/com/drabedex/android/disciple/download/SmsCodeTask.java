/*
 * Background task that requests a code for the mobile number passed as the first parameter. It
 * returns 1 when the response's retcode equals "0" and stores the returned CodeEntity when one is
 * present; otherwise it returns 0.
 */
package com.drabedex.android.disciple.download;

import android.content.Context;

import com.drabedex.android.disciple.domain.CodeEntity;
import com.drabedex.android.disciple.request.CodeRequest;
import com.drabedex.android.disciple.response.CodeResponse;

public class SmsCodeTask extends BaseDownloadTask {
  CodeEntity codeEntity;
  private Context appContext = null;

  public SmsCodeTask(TaskCallback callback, Context context, int callbackCode) {
    super(callback, context, callbackCode);
    appContext = context;
  }

  public CodeEntity getCodeEntity() {
    return codeEntity;
  }

  protected Integer requestCode(final Object... params) {

    // The body is built by string concatenation: a parameter of 123 gives {"mobile":"123"}.
    String jsonString = "{\"mobile\":\"" + params[0] + "\"}";
    CodeRequest request = new CodeRequest();
    try {
      request.setJsonBody(jsonString);
      CodeResponse response = apiService.getCode(request);
      // A null retcode throws inside the try block, so that case ends in the catch and returns 0.
      if (response != null && response.getRetcode().equals("0")) {
        CodeEntity codeEntity = response.getData();
        // If the data is null, the method still returns 1 and codeEntity keeps its earlier value,
        // which is null on a fresh task.
        if (codeEntity != null) {
          this.codeEntity = codeEntity;
        }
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
    return requestCode(params);
  }
}
