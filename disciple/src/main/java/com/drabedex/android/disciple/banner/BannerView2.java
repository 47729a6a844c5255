package com.drabedex.android.disciple.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 广告栏的一页：一张网络图片
 */
public class BannerView2 {
    private ImageView imageView;

    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public void updateUI(Context context, int position, String url) {
        if (url == null || url.length() == 0) {
            imageView.setImageDrawable(null);
        } else {
            Picasso.with(context).load(url).into(imageView);
        }
    }
}
