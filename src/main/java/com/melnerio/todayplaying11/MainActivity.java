/*
 * Drives the home screen: it fetches matches and banners from the server and shows them in a
 * RecyclerView and an image slider, alongside a navigation drawer, a banner ad and
 * pull-to-refresh. onCreate saves the base URL from native code into prefs, binds the views, then
 * calls checkInternetAndLoad. With a stored FCM token that goes straight to loadDeviceInfo and
 * setupRecyclerView; without one it waits for the tokenReceiver broadcast, which runs the same two
 * steps. requestMatches sends the device id and token and fills matches and sliderItems, which
 * showMatches and setupSlider then read.
 */
package com.melnerio.todayplaying11;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Response;

import com.google.android.gms.ads.AdView;
import com.melnerio.todayplaying11.a.BannerSliderAdapter;
import com.melnerio.todayplaying11.a.MatchAdapter;
import com.melnerio.todayplaying11.model.HomeResponse;
import com.melnerio.todayplaying11.services.ApiClient;
import com.melnerio.todayplaying11.services.MatchApi;
import com.melnerio.todayplaying11.util.AppPrefs;
import com.melnerio.todayplaying11.util.CommonUtils;
import com.melnerio.todayplaying11.util.ImageLoader;
import com.melnerio.todayplaying11.util.InternetUtils;
import com.predictionking.dream11.R;

import java.util.List;

import ss.com.bannerslider.Slider;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "MainActivity";
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set to this activity at the start of onCreate; loadBaseUrl, loadDeviceInfo and the adapters
     * write or load through it, so none of them may run before that assignment.
     */
    Context context;
    private RecyclerView recyclerView;
    /**
     * Replaced as a whole on each successful response; the adapter built in showMatches holds this
     * same list.
     */
    List<HomeResponse.Match> matches;
    private MatchAdapter matchAdapter;
    View loadingView;
    View errorView;
    private AdView adView;
    LinearLayout noMatchesLayout;
    /**
     * Banner list from the same response; setupSlider and the slide click listener index into it
     * by slide position.
     */
    List<HomeResponse.Banner> sliderItems;
    /**
     * Rebuilt by fetchMatches on every fetch, before any request is sent.
     */
    MatchApi apiService;
    private Slider bannerSlider;
    String deviceId;
    /**
     * Null until loadDeviceInfo reads it from prefs; fetchMatches sends nothing while it is null.
     */
    String fcmToken;
    public String testDeviceId;

    static {
        // Loads the native library that implements getBaseURL; it runs when the class is first
        // loaded, so the native method is linked before onCreate calls loadBaseUrl.
        System.loadLibrary("keys");
    }

    /**
     * Copies ANDROID_ID and the stored current FCM token into fields and into the device-id and
     * FCM-token prefs. It writes through the context field, so it must run after onCreate has set
     * it; both of its callers are only reached after that.
     */
    @SuppressLint("HardwareIds")
    private void loadDeviceInfo() {
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        fcmToken  = AppPrefs.getPref(this ,AppPrefs.currentFcmTokenKey);
        Log.e("TOKENs","DeviceId : "+deviceId);
        AppPrefs.setPref(context,AppPrefs.deviceIdKey,deviceId);
        AppPrefs.setPref(context,AppPrefs.fcmTokenKey,fcmToken);
        // testDeviceId is read back from the device-id pref just written, so it carries the device
        // id, not the FCM token.
        testDeviceId = AppPrefs.getPref(this , AppPrefs.deviceIdKey);
    }


    /**
     * testDeviceId is only set by loadDeviceInfo. onCreate calls this after checkInternetAndLoad,
     * so it is still null here when no FCM token was stored yet.
     */
    private void loadAds() {
        // addTestDevice marks the given id as a test device for this one request.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()  .addTestDevice(testDeviceId)
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdLoaded() {
            }



            @Override
            public void onAdClosed() {
            }
        });
    }


    /**
     * Each call sets a fresh LinearLayoutManager and then starts a fetch, so this is the entry
     * point once device info has been loaded.
     */
    private void setupRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.scrollToPosition(0);
        recyclerView.setHasFixedSize(true);
        fetchMatches();
    }

    /**
     * Gets the API client for the current context, then sends the request only if loadDeviceInfo
     * has set fcmToken; with no token it returns without touching the loading or refresh views. An
     * exception thrown while building the client or enqueuing is logged and shown as a toast, and
     * the views stay as they were.
     */
    private void fetchMatches() {
        try {
            apiService = ApiClient.getMatchApi(context);
            if(fcmToken == null) return;
            requestMatches();
        } catch (Exception e){
            Log.d("Error", e.getMessage()); Toast.makeText(context,e.toString(),Toast.LENGTH_SHORT).show();
        }
    }

    private void requestMatches() {
        // The call runs asynchronously, and Retrofit on Android delivers both callbacks on the
        // main thread, so they can change views directly.
        apiService.registerDevice(AppPrefs.getMenuUrl,deviceId,fcmToken).enqueue(new retrofit2.Callback<HomeResponse>() {
            @Override
            public void onResponse(retrofit2.Call<HomeResponse> call, Response<HomeResponse> response) {
                // Both outcomes first hide the spinner and stop the pull-to-refresh animation, so
                // neither stays on after an answer.
                loadingView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                if(response.isSuccessful()){
                    Log.e("RESP",""+response.body().getResult().toString());
                    // A body status of "401" counts as an error even when HTTP succeeded; it falls
                    // through to the error view below.
                    if (!"401".equals(response.body().getStatus())){
                        errorView.setVisibility(View.GONE);
                        noMatchesLayout.setVisibility(View.GONE);
                        matches = response.body().getResult();
                        sliderItems = response.body().getBanners();
                        // With an empty result only the no-matches layout is shown; the adapter
                        // and slider from an earlier fetch stay as they were.
                        if (matches.size() > 0){
                            showMatches();
                            setupSlider();
                        } else {
                            noMatchesLayout.setVisibility(View.VISIBLE);
                        }
                        // Returning here keeps the error view hidden on success.
                        return;
                    }
                }
                // Reached for a non-2xx HTTP code or a "401" body status.
                errorView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(retrofit2.Call<HomeResponse> call, Throwable t) {
                loadingView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                errorView.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Error Fetching Data!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the slider only when there are banners and hides it when there are none. The interval
     * of 5000 is in milliseconds between automatic slides, and looping wraps from the last slide
     * back to the first.
     */
    private void setupSlider() {
        if (sliderItems.size() > 0){
            bannerSlider.setVisibility(View.VISIBLE);
            BannerSliderAdapter adapter = new BannerSliderAdapter(context, sliderItems);
            bannerSlider.setAdapter(adapter);
            bannerSlider.setSelectedSlide(0);
            bannerSlider.setIndicatorStyle(3);
            bannerSlider.setInterval(5000);
            bannerSlider.setAnimateIndicators(true);
            bannerSlider.setLoopSlides(true);
        } else {
            bannerSlider.setVisibility(View.GONE);
        }
        // The click listener is installed even when the slider is hidden; a slide opens its link
        // URL with ACTION_VIEW only when its isLink value equals "1", and any other value ignores
        // the tap.
        bannerSlider.setOnSlideClickListener(new ss.com.bannerslider.event.OnSlideClickListener() {
            @Override
            public void onSlideClick(int position) {
                if (sliderItems.get(position).getIsLink().equals("1")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(sliderItems.get(position).getLinkUrl()));
                    startActivity(browserIntent);
                }
            }
        });
    }

    /**
     * Builds a new adapter on every successful fetch, so a refresh swaps the whole list and
     * scrolls back to the top instead of updating items in place.
     */
    private void showMatches() {
        matchAdapter = new MatchAdapter(recyclerView,context,matches);
        recyclerView.setAdapter(matchAdapter);
        recyclerView.scrollToPosition(0);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The toolbar title is copied into a custom TextView set in the Avenir font, and the default
     * action bar title is turned off so only the styled title shows. The toggle ties the toolbar's
     * navigation button to the drawer, and syncState makes its icon match the drawer's current
     * state.
     */
    private void setupToolbar() {
        // As the navigation listener, this activity gets drawer taps in onNavigationItemSelected
        // below.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTxt = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        toolbarTxt.setText(toolbar.getTitle());
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/avenir/AvenirLTStd-Book.otf");
        toolbarTxt.setTypeface(font);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Implemented in the native library loaded by the static block.
     */
    public native String getBaseURL();

    /**
     * Stores the native base URL in prefs under baseUrl; BannerSliderAdapter and TeamAdapter
     * prepend that pref to image paths, so it must be saved before they bind.
     */
    public void loadBaseUrl() {
        AppPrefs.setPref(context ,AppPrefs.baseUrl,getBaseURL());
    }

    /**
     * Without a network it shows the error view with a no-internet message. With a network it
     * shows the spinner and either loads at once from a stored token or registers tokenReceiver to
     * wait for one. The local fcmToken only checks the pref; the field is set later by
     * loadDeviceInfo.
     */
    public void checkInternetAndLoad(){
        if (CommonUtils.isNetworkAvailable(context)){
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            String fcmToken = AppPrefs.getPref(this,AppPrefs.currentFcmTokenKey);
            if (fcmToken == null) {
                loadingView.setVisibility(View.VISIBLE);
                // Registered for the local broadcast action "tokenReceiver"; onDestroy removes it.
                android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver (tokenReceiver, new IntentFilter("tokenReceiver"));
            } else {
                loadDeviceInfo();
                setupRecyclerView();
            }
        } else {
            // The error view is looked up again here and its message is switched to the
            // no-internet text.
            errorView = findViewById(R.id.error_layout);
            TextView errorMsg = (TextView) findViewById(R.id.errorMsg);
            errorMsg.setText(R.string.error_msg_no_internet);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back first closes an open drawer and leaves the screen only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters: context is set before loadBaseUrl writes prefs through it, Slider.init runs
     * before the slider is bound, and views are found before checkInternetAndLoad uses them.
     * swipeRefreshLayout is assigned only after the load starts, which works because the request
     * callbacks run later on the main thread, after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        Slider.init(new ImageLoader(this));
        loadBaseUrl();
        setupToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.rvFeed);
        loadingView = findViewById(R.id.loadingProgress);
        errorView = findViewById(R.id.error_layout);
        adView = (AdView) findViewById(R.id.banner_ad);
        noMatchesLayout = (LinearLayout) findViewById(R.id.rlnotfoundmatches);
        bannerSlider = (Slider) findViewById(R.id.banner_slider);
        checkInternetAndLoad();
        loadAds();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_dark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no connection a refresh stops the spinner at once and only shows a toast;
                // with one it refetches, and the response callbacks stop the spinner.
                if (InternetUtils.isConnected(context)){
                    fetchMatches();
                    Toast.makeText(context,"Re List Refreshed.",Toast.LENGTH_SHORT).show();
                }else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(context,"Not Connect to Internet",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Tapping the error view reruns the whole connectivity check and load.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInternetAndLoad();
                Toast.makeText(context,"Tap to Refrace",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered by checkInternetAndLoad.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
        // The ad view is paused, resumed and destroyed in step with the activity lifecycle.
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * The settings item is consumed with no action; any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles drawer taps, and every branch ends by closing the drawer and returning true so the
     * tapped item shows as selected. Rate-us and feedback both open this app's store page, trying
     * the market: URI first and falling back to the web URL when no app handles that scheme.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object

        if (id == R.id.nav_home) {

        } else if (id == R.id.nav_rateus) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } else if (id == R.id.nav_feedback) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } else if (id == R.id.nav_share) {
            // Sharing sends a plain-text message with this app's store link through a chooser; any
            // exception is swallowed, and the drawer still closes as usual.
            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Today Playing 11";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                sharingIntent.putExtra(Intent.EXTRA_TEXT,"\nLet me recommend you this application for Best Dream 11 Prediction && Tips \n\n"+"https://play.google.com/store/apps/details?id=" + appPackageName+" \n\n");
                startActivity(Intent.createChooser(sharingIntent, "choose one"));
            } catch (Exception ex) {}
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }


    /**
     * Runs the same load as a stored token once a broadcast with a non-null "token" extra arrives.
     * loadDeviceInfo reads the token from prefs, not from the extra, so if the pref is still null
     * fetchMatches sends nothing.
     */
    BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getStringExtra("token")!=null) {
                loadDeviceInfo();
                setupRecyclerView();
            }
        }
    };
}
