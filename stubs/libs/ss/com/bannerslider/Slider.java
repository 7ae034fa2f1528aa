// Stand-in for the banner slider library's Slider: a FrameLayout showing one slide at a time in
// a child ImageView. An optional timer moves to the next slide every interval (wrapping round
// only when looping is on); a tap reports the shown position. No indicators, no animation.
package ss.com.bannerslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.event.OnSlideClickListener;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends FrameLayout {

    private static ImageLoadingService imageLoadingService;

    private final ImageView slideView;
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            showNextSlide();
        }
    };

    private SliderAdapter adapter;
    private int selectedPosition = -1;
    private int intervalMs;
    private boolean loopSlides;
    private boolean detached;
    private OnSlideClickListener slideClickListener;

    public Slider(Context context) {
        super(context);
        slideView = makeSlideView(context);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        slideView = makeSlideView(context);
    }

    private ImageView makeSlideView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        this.selectedPosition = -1;
        if (adapter == null) {
            stopTimer();
        }
    }

    /** Shows the slide at position; ignored when there is no adapter or it is out of range. */
    public void setSelectedSlide(int position) {
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        selectedPosition = position;
        adapter.onBindImageSlide(position, new ImageSlideViewHolder(slideView, imageLoadingService));
        restartTimer();
    }

    public void setIndicatorStyle(int indicatorStyle) {
        // Accepted; this stand-in draws no indicator.
    }

    /** Moves to the next slide every intervalMs milliseconds; 0 or less turns the timer off. */
    public void setInterval(int intervalMs) {
        this.intervalMs = intervalMs;
        restartTimer();
    }

    public void setAnimateIndicators(boolean animate) {
        // Accepted; this stand-in draws no indicator.
    }

    public void setLoopSlides(boolean loop) {
        this.loopSlides = loop;
    }

    public void setOnSlideClickListener(OnSlideClickListener listener) {
        this.slideClickListener = listener;
        if (listener != null) {
            setClickable(true);
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        OnSlideClickListener listener = slideClickListener;
        if (listener != null && selectedPosition >= 0) {
            listener.onSlideClick(selectedPosition);
            return true;
        }
        return handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        restartTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        stopTimer();
        super.onDetachedFromWindow();
    }

    private void showNextSlide() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        if (count <= 0) {
            return;
        }
        int next = selectedPosition + 1;
        if (next >= count) {
            if (!loopSlides) {
                return;
            }
            next = 0;
        }
        setSelectedSlide(next);
    }

    private void restartTimer() {
        stopTimer();
        if (intervalMs > 0 && adapter != null && !detached) {
            timerHandler.postDelayed(advance, intervalMs);
        }
    }

    private void stopTimer() {
        timerHandler.removeCallbacks(advance);
    }
}
