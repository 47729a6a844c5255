package com.drabedex.android.disciple.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 图片显示选项：圆角/椭圆，build() 得到 Picasso 的 Transformation
 */
public class ImageOptionsBuilder {
    float cornerRadius = 0f;
    boolean oval = false;

    public ImageOptionsBuilder cornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    public ImageOptionsBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public Transformation build() {
        return new RoundedTransformation(cornerRadius, oval);
    }

    /**
     * 把位图画成圆角（或椭圆）
     */
    static class RoundedTransformation implements Transformation {
        final float radius;
        final boolean oval;

        RoundedTransformation(float radius, boolean oval) {
            this.radius = radius;
            this.oval = oval;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setFilterBitmap(true);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            RectF rect = new RectF(0, 0, width, height);
            Path path = new Path();
            if (oval) {
                path.addOval(rect, Path.Direction.CW);
            } else {
                path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
            // Picasso 要求返回新位图时回收原图
            if (source != output) {
                source.recycle();
            }
            return output;
        }

        @Override
        public String key() {
            return "r:" + radius + "o:" + oval;
        }
    }
}
