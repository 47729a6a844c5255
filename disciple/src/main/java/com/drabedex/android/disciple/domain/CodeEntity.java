package com.drabedex.android.disciple.domain;

import java.io.Serializable;

/**
 * 验证码返回数据
 */
public class CodeEntity implements Serializable {
}
