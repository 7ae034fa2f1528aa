/*
 * Shows the list of teams for one match, whose id arrives in the "matchId" intent extra, with a
 * banner ad and a delayed interstitial ad. onCreate binds the views, checks the network, and
 * starts an asynchronous Retrofit request. The request's callback switches between the loading,
 * error, empty and list views, and fills the RecyclerView with a TeamAdapter. Pull-to-refresh and
 * tapping the error layout run the same fetch again. One Handler schedules the interstitial setup
 * and is cleared in onDestroy, while the banner follows the activity's pause, resume and destroy.
 */
package com.melnerio.todayplaying11.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melnerio.todayplaying11.a.TeamAdapter;
import com.melnerio.todayplaying11.model.MatchesResponse;
import com.melnerio.todayplaying11.util.AppPrefs;
import com.melnerio.todayplaying11.util.CommonUtils;
import com.melnerio.todayplaying11.util.InternetUtils;
import com.melnerio.todayplaying11.services.ApiClient;
import com.melnerio.todayplaying11.services.MatchApi;
import com.predictionking.dream11.R;

import java.util.List;

public class Moreteamdream11 extends AppCompatActivity {
    InterstitialAd interstitialAd;
    View loadingView, errorLayout;
    LinearLayout noMatchesLayout;
    AppPrefs apiConstants;
    Toolbar toolbar;
    private SwipeRefreshLayout swipeRefresh;
    /*ads banner*/
    private AdView bannerAdView;
    private RecyclerView recyclerView;
    private String matchId;
    TextView toolbarTitle;
    /*adapters and views**/
    // The adapter class which provides the list of feeds
    private TeamAdapter adapter;
    MatchApi apiService;
    Context context;
    public String testDeviceId = "";
    List<MatchesResponse.MatchSummary> teams;
    private final Handler handler = new Handler();

    // Initializes the Interstitial Ad
    private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it finishes loading, so it appears over the list
                // without any user action.
                if (Moreteamdream11.this.interstitialAd.isLoaded()) {
                    Moreteamdream11.this.interstitialAd.show();
                }
            }
        });
    }

    private void setupToolbar() {

        //Setting customs toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title view is looked up inside the toolbar, so the toolbar must be found first.
        toolbarTitle = (TextView) toolbar.findViewById(R.id.detailtoolbar_title);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarTitle.setText("Dream 11 Teams");
        Typeface myfont = Typeface.createFromAsset(getAssets(), "fonts/avenir/AvenirLTStd-Book.otf");
        toolbarTitle.setTypeface(myfont);
        // The built-in title is hidden so that only the custom TextView title with its asset font
        // is visible.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Triggers the behaviour exhibited
        // when the back button is pressed
        Moreteamdream11.this.onBackPressed();
        // Returning true marks the up navigation as handled after the back behaviour has run.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreteamdream11);

        this.context = this;
        bannerAdView = (AdView) findViewById(R.id.banner_ad);
        // getExtras() must not be null here, so the activity has to be started with an intent
        // carrying extras; the id is sent with every team request.
        this.matchId = getIntent().getExtras().getString("matchId");
        setupToolbar();
        this.recyclerView = (RecyclerView) findViewById(R.id.rvFeed);
        this.loadingView = findViewById(R.id.loadingProgress);
        errorLayout = findViewById(R.id.error_layout);
        noMatchesLayout = (LinearLayout) findViewById(R.id.rlnotfoundmatches);
        loadBannerAd();
        // The fetch callbacks use swipeRefresh, which is assigned a few lines below; this works
        // because Retrofit delivers callbacks later on the main thread, after onCreate returns.
        loadTeamsOrShowError();
        // Pull to refresh setup
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        this.swipeRefresh.setColorSchemeResources(android.R.color.holo_orange_dark);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                if (InternetUtils.isConnected(Moreteamdream11.this.context)) {
                    Moreteamdream11.this.fetchTeams();
                    Toast.makeText(Moreteamdream11.this.context, "Re List Refreshed.", Toast.LENGTH_SHORT).show();
                } else {
                    // No request is started when offline, so no callback will stop the spinner and
                    // it is cleared here.
                    Moreteamdream11.this.swipeRefresh.setRefreshing(false);
                    Toast.makeText(Moreteamdream11.this.context, "Not Connect to Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // For On Click Tap To Refresh
        errorLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Retrying goes through the full network check, so the loading view is shown again
                // or the offline message is refreshed.
                Moreteamdream11.this.loadTeamsOrShowError();
                Toast.makeText(Moreteamdream11.this.context, "Tap to Refrace", Toast.LENGTH_SHORT).show();

            }
        });

        // For App Advertisement Through Inserstitial Ad
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                Moreteamdream11.this.setupInterstitialAd();
            }
        }, 1500);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels the interstitial setup if the activity closes within the delay, so no ad is
        // created for a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (this.bannerAdView != null) {
            this.bannerAdView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.bannerAdView != null) {
             this.bannerAdView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.bannerAdView != null) {
            this.bannerAdView.resume();
        }
    }

    private void loadBannerAd() {
        // testDeviceId is public and empty by default; it is read only here, during onCreate, so
        // later changes do not affect this banner.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(this.testDeviceId).build();
        this.bannerAdView.loadAd(adRequest);
        // Both callbacks are empty, so the banner's load result does not change the screen.
        this.bannerAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdClosed() {
            }
        });
    }

    private void loadTeamsOrShowError() {
        if (CommonUtils.isNetworkAvailable(context)) {
            errorLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            // A new LinearLayoutManager is installed on every online call, replacing the one from
            // an earlier attempt.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.scrollToPosition(0);
            recyclerView.setHasFixedSize(true);
            fetchTeams();
        } else {
            // On the offline path the loading view is left as it was, and only the error layout
            // with the no-internet text is shown.
            this.errorLayout = findViewById(R.id.error_layout);
            ((TextView) findViewById(R.id.errorMsg)).setText(R.string.error_msg_no_internet);
            errorLayout.setVisibility(View.VISIBLE);
        }

    }


    private void fetchTeams() {

        // Exceptions thrown while building the client or enqueuing the call are caught here;
        // network failures arrive later in onFailure instead.
        try {
            apiService = ApiClient.getMatchApi(context);
            requestTeamList();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void requestTeamList() {
        // apiService must already be set by fetchTeams; the endpoint URL comes from AppPrefs and
        // is sent together with matchId.
        apiService.getMoreTeams(AppPrefs.getMoreTeamUrl, matchId).enqueue(new Callback<MatchesResponse>() {

            @Override
            public void onResponse(Call<MatchesResponse> call, Response<MatchesResponse> response) {
                // Both outcomes clear the loading view and the refresh indicator before deciding
                // what else to show.
                loadingView.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                if (response.isSuccessful()) {
                    errorLayout.setVisibility(View.GONE);
                    noMatchesLayout.setVisibility(View.GONE);
                    // A successful response is expected to carry a body; its result replaces any
                    // earlier list. For example, an empty result shows the no-matches layout, and
                    // three summaries build a three-row list.
                    teams = response.body().getResult();
                    if (teams.size() > 0) {
                        showTeamList();
                    } else {
                        noMatchesLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    // On a non-2xx status only the error layout is made visible, and any list
                    // shown earlier stays in the RecyclerView.
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<MatchesResponse> call, Throwable t) {
                loadingView.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                errorLayout.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Error Fetching Data!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showTeamList() {

        // Set the adapter for the recyclerview
        adapter = new TeamAdapter(context, teams);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);
        swipeRefresh.setRefreshing(false);
    }

}
