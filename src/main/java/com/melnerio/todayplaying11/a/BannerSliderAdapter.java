package com.melnerio.todayplaying11.a;

import android.content.Context;

import com.melnerio.todayplaying11.model.HomeResponse;
import com.melnerio.todayplaying11.util.AppPrefs;
import com.predictionking.dream11.R;

import java.util.List;

/**
 * Feeds banner images to the slider. Paths are relative to the stored base URL.
 */
public class BannerSliderAdapter extends ss.com.bannerslider.a.b_2 {

    private List<HomeResponse.Banner> slides;
    private Context context;

    public BannerSliderAdapter(Context context, List<HomeResponse.Banner> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public int a() {
        return slides.size();
    }

    @Override
    public void a(int position, ss.com.bannerslider.d.a_2 viewHolder) {
        // Base URL and banner path are joined with no separator, and banner_placeholder is passed
        // for both drawable slots.
        viewHolder.a(AppPrefs.getPref(context,AppPrefs.baseUrl)+slides.get(position).getBannerImage(),
                R.drawable.banner_placeholder, R.drawable.banner_placeholder);
    }
}
