// Stand-in for the banner slider library's ImageLoadingService: the app-supplied image loader
// that the slider uses to put a slide's image into its ImageView.
package ss.com.bannerslider;

import android.widget.ImageView;

public interface ImageLoadingService {

    void loadImage(String url, int placeholder, int errorDrawable, ImageView imageView);
}
