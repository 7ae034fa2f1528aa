// Stand-in for the banner slider library's ImageSlideViewHolder: wraps the slider's ImageView
// and loads a slide image into it through the ImageLoadingService given to Slider.init.
package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import ss.com.bannerslider.ImageLoadingService;

public class ImageSlideViewHolder {

    private final ImageView imageView;
    private final ImageLoadingService imageLoadingService;

    /** Made by Slider for each bind; service is the one passed to Slider.init (may be null). */
    public ImageSlideViewHolder(ImageView imageView, ImageLoadingService imageLoadingService) {
        this.imageView = imageView;
        this.imageLoadingService = imageLoadingService;
    }

    public void bindImageSlide(String url, int placeholder, int errorDrawable) {
        if (imageLoadingService == null) {
            throw new IllegalStateException(
                    "Slider.init(ImageLoadingService) must be called before slides are bound");
        }
        imageLoadingService.loadImage(url, placeholder, errorDrawable, imageView);
    }
}
