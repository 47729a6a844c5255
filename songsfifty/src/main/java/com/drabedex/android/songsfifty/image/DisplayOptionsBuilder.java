package com.drabedex.android.songsfifty.image;

import android.graphics.Color;

import com.squareup.picasso.Transformation;

/**
 * 图片显示选项：圆角/椭圆，build() 得到 Picasso 的 Transformation
 */
public class DisplayOptionsBuilder {
    //位图缩放时是否过滤（平滑）
    boolean filter = true;
    //四个角的圆角半径：左上、右上、右下、左下
    float[] rgb = new float[]{0f, 0f, 0f, 0f};
    //边框宽度
    float brightness = 0f;
    //边框颜色
    int contrast = Color.BLACK;
    //是否画成椭圆
    boolean opacity = false;

    public DisplayOptionsBuilder cornerRadius(float radius) {
        rgb[0] = radius;
        rgb[1] = radius;
        rgb[2] = radius;
        rgb[3] = radius;
        return this;
    }

    public DisplayOptionsBuilder oval(boolean oval) {
        opacity = oval;
        return this;
    }

    public Transformation build() {
        return new GpuFilterTransformation(this);
    }
}
