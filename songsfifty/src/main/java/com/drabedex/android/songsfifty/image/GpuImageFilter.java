package com.drabedex.android.songsfifty.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 把位图画成圆角（或椭圆），字段含义见 DisplayOptionsBuilder（边框宽度始终为 0，不画边框）
 */
class GpuImageFilter {
    private final Bitmap source;
    private boolean filter;
    private final float[] radii = new float[4];
    private boolean oval;

    private GpuImageFilter(Bitmap source) {
        this.source = source;
    }

    static GpuImageFilter of(Bitmap source) {
        return new GpuImageFilter(source);
    }

    GpuImageFilter setFilter(boolean filter) {
        this.filter = filter;
        return this;
    }

    GpuImageFilter setRgb(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = topLeft;
        radii[1] = topRight;
        radii[2] = bottomRight;
        radii[3] = bottomLeft;
        return this;
    }

    GpuImageFilter setBrightness(float borderWidth) {
        return this;
    }

    GpuImageFilter setContrast(int borderColor) {
        return this;
    }

    GpuImageFilter setOpacity(boolean oval) {
        this.oval = oval;
        return this;
    }

    private Path shape(RectF rect) {
        Path path = new Path();
        if (oval) {
            path.addOval(rect, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, new float[]{radii[0], radii[0], radii[1], radii[1],
                    radii[2], radii[2], radii[3], radii[3]}, Path.Direction.CW);
        }
        return path;
    }

    Bitmap apply() {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(filter);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawPath(shape(new RectF(0, 0, width, height)), paint);
        return output;
    }
}
