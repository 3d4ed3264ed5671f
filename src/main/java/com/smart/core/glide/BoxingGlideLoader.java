/*
 * Lets the photo picker draw thumbnails with Glide: each path is decoded at the asked width and
 * height and centre-cropped into the view, with a placeholder until it loads.
 */
package com.smart.core.glide;

import android.widget.ImageView;

import com.smart.GlideApp;
import com.smart.photo.boxing.BoxingMediaLoader;
import com.smart.zhangzi.R;

public class BoxingGlideLoader implements BoxingMediaLoader.IBoxingMediaLoader {
    @Override
    public void displayThumbnail(ImageView img, String path, int width, int height) {
        GlideApp.with(img.getContext()).load(path).placeholder(R.mipmap.defaut640_360)
                .override(width, height).centerCrop().into(img);
    }
}
