package com.drabedex.android.disciple.response;

import com.drabedex.android.disciple.client.ObjectResponse;
import com.drabedex.android.disciple.domain.CodeEntity;

/**
 * 验证码返回：retcode "0" 为成功
 */
public class CodeResponse extends ObjectResponse {
    private String retcode;
    private CodeEntity data;

    public String getRetcode() {
        return retcode;
    }

    public CodeEntity getData() {
        return data;
    }
}
