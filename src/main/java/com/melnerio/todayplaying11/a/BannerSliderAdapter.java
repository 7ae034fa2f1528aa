/*
 * Supplies the banner slider with one image slide per banner in the list it is given. Each slide's
 * URL is the baseUrl pref followed directly by the banner's image path, with the same placeholder
 * shown while loading and on error.
 */
package com.melnerio.todayplaying11.a;

import android.content.Context;

import com.melnerio.todayplaying11.model.HomeResponse;
import com.melnerio.todayplaying11.util.AppPrefs;
import com.predictionking.dream11.R;

import java.util.List;

public class BannerSliderAdapter extends ss.com.bannerslider.adapters.SliderAdapter {

    private List<HomeResponse.Banner> slides;
    private Context context;

    public BannerSliderAdapter(Context context, List<HomeResponse.Banner> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public int getItemCount() {
        return slides.size();
    }

    @Override
    public void onBindImageSlide(int position, ss.com.bannerslider.viewholder.ImageSlideViewHolder viewHolder) {
        // No separator is inserted: a base of "B/" and an image of "x.png" give "B/x.png".
        viewHolder.bindImageSlide(AppPrefs.getPref(context,AppPrefs.baseUrl)+slides.get(position).getBannerImage(),
                R.drawable.banner_placeholder, R.drawable.banner_placeholder);
    }
}
