package com.cymefen.sso.activity.chat.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads portraits into image views with Glide.
 */
public class ImageLoaderUtils {

    /** Loads a group (or user) portrait, cropped to fill the view. */
    public static void displayGroupPortraitImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }
}
