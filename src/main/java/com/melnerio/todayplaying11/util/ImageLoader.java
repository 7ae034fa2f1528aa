package com.melnerio.todayplaying11.util;

import android.content.Context;
import android.widget.ImageView;

import com.b.a.t;

public class ImageLoader implements ss.com.bannerslider.b_2 {

    public Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Passes url, placeholder and errorDrawable through the chain started from context, ending at
     * imageView.
     */
    @Override
    public void a(String url, int placeholder, int errorDrawable, ImageView imageView) {
        t.a(context)
                .a(url)
                .a()
                .a(placeholder)
                .b(errorDrawable)
                .a(imageView);

    }
}
