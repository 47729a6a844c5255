/*
 * Applies the filter settings from DisplayOptionsBuilder to a bitmap that Picasso has loaded,
 * using GpuImageFilter. key() includes every applied setting, so Picasso caches differently
 * filtered copies of one image apart.
 */
package com.drabedex.android.songsfifty.image;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

import java.util.Arrays;

class GpuFilterTransformation implements Transformation {
    final DisplayOptionsBuilder settings;

    GpuFilterTransformation(DisplayOptionsBuilder settings) {
        this.settings = settings;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // settings.rgb must hold at least four values; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        Bitmap filtered = GpuImageFilter.of(bitmap).setFilter(this.settings.filter).setRgb(this.settings.rgb[0], this.settings.rgb[1], this.settings.rgb[2], this.settings.rgb[3]).setBrightness(this.settings.brightness).setContrast(this.settings.contrast).setOpacity(this.settings.opacity).apply();
        // Picasso requires the source to be recycled when a new bitmap is returned
        if (!bitmap.equals(filtered)) {
            bitmap.recycle();
        }
        return filtered;
    }

    @Override
    public String key() {
        // A change to any of the five settings gives a different key, so a cached result is never
        // reused for other settings.
        return "f:" + this.settings.filter + "r:" + Arrays.toString(this.settings.rgb) + "b:" + this.settings.brightness + "c:" + String.valueOf(this.settings.contrast) + "o:" + this.settings.opacity;
    }
}
