/*
 * Adapts Picasso to the banner slider's image-loading interface. Each loadImage call fetches url
 * into imageView, showing placeholder meanwhile and errorDrawable on failure, and fit() scales the
 * image to the view's measured size.
 */
package com.melnerio.todayplaying11.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageLoader implements ss.com.bannerslider.ImageLoadingService {

    public Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, int placeholder, int errorDrawable, ImageView imageView) {
        Picasso.with(context)
                .load(url)
                .fit()
                .placeholder(placeholder)
                .error(errorDrawable)
                .into(imageView);

    }
}
