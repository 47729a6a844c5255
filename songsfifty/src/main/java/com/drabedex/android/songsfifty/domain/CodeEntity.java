package com.drabedex.android.songsfifty.domain;

import java.io.Serializable;

/**
 * 验证码返回数据
 */
public class CodeEntity implements Serializable {
}
