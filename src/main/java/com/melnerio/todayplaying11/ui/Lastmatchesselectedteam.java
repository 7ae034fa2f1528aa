/*
 * Shows the recent matches of one team, named together with a match id in the launching intent's
 * extras, as a scrolling list under a custom toolbar with a banner ad. onCreate reads the extras,
 * binds the views, loads the ad and calls checkConnection, which builds the API service through
 * createApiService and enqueues the request in requestMatches. The Retrofit callbacks store the
 * result in the shared matches field and then show the list, a not-found panel or the error panel.
 * Swipe-to-refresh and tapping the error panel both restart this chain, and the ad view follows
 * the activity's pause, resume and destroy.
 */
package com.melnerio.todayplaying11.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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

import retrofit2.Callback;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melnerio.todayplaying11.MainActivity;
import com.melnerio.todayplaying11.a.LastMatchAdapter;
import com.melnerio.todayplaying11.model.MatchListResponse;
import com.melnerio.todayplaying11.services.ApiClient;
import com.melnerio.todayplaying11.services.MatchApi;
import com.melnerio.todayplaying11.util.AppPrefs;
import com.melnerio.todayplaying11.util.CommonUtils;
import com.melnerio.todayplaying11.util.InternetUtils;
import com.predictionking.dream11.R;

import java.util.List;

public class  Lastmatchesselectedteam extends AppCompatActivity {

    private static final String mainActivityTag = MainActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    LinearLayout notFoundLayout;
    View loadingView, errorLayout;
    private LastMatchAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    MatchApi apiService;
    List<MatchListResponse.MatchItem> matches;
    Context context;
    String matchId,teamName;
    TextView notFoundText;
    Toolbar toolbar;
    private AdView adView;
    public String testDeviceId = "";

    /**
     * Tags the request with testDeviceId, so onCreate must read that preference before calling
     * this; the listener's callbacks are empty, so ad events change nothing on screen.
     */
    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(testDeviceId).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    /**
     * With a network, this hides the error panel, shows the spinner and gives the list a vertical
     * linear layout before starting the request; without one it shows the no-internet message and
     * starts no request.
     */
    private void checkConnection() {
        if (CommonUtils.isNetworkAvailable(context)) {
            errorLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.scrollToPosition(0);
            recyclerView.setHasFixedSize(true);
            createApiService();
        } else {
            errorLayout = findViewById(R.id.error_layout);
            TextView errorMsg = findViewById(R.id.errorMsg);
            errorMsg.setText(R.string.error_msg_no_internet);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * A new MatchApi is fetched on every call, including refreshes; the catch only sees exceptions
     * thrown while building or enqueuing the call, because network failures arrive later in
     * onFailure.
     */
    private void createApiService() {
        try {
            apiService = ApiClient.getMatchApi(context);
            requestMatches();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * Request to fetch Match List
     */
    private void requestMatches() {


        // The endpoint comes from AppPrefs.getLastMatchesByTeamUrl, and teamName and matchId are
        // the values onCreate read from the intent extras.
        retrofit2.Call<MatchListResponse> matchResponseCall = apiService.getTeamMatches(AppPrefs.getLastMatchesByTeamUrl,teamName,matchId);
        matchResponseCall.enqueue(new Callback<MatchListResponse>() {
            @Override
            public void onResponse(retrofit2.Call<MatchListResponse> call, retrofit2.Response<MatchListResponse> response) {
                // Both outcomes clear the spinner and the swipe indicator, so the user can pull to
                // refresh again.
                loadingView.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                if (response.isSuccessful()) {
                    errorLayout.setVisibility(View.GONE);
                    notFoundLayout.setVisibility(View.GONE);
                    // A successful reply replaces matches; an empty result shows the not-found
                    // panel instead of calling showMatches.
                    matches = response.body().getResult();
                    if (matches.size() > 0) {
                        showMatches();   //show the list
                    } else {
                        notFoundLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-success HTTP status shows the error panel and leaves matches as it
                    // was.
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MatchListResponse> call, Throwable t) {
                loadingView.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                errorLayout.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Error Fetching Data!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * method to show list
     */
    private void showMatches() {
        // Builds a new adapter on every successful load instead of updating the old one, then
        // scrolls back to the first item.
        adapter = new LastMatchAdapter(recyclerView,context, matches);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);
        swipeRefresh.setRefreshing(false);
    }
    @SuppressLint("SetTextI18n")
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        TextView t = toolbar.findViewById(R.id.detailtoolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        t.setText(CommonUtils.toTitleCase(teamName)+ " Last Matches");
        t.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/avenir/AvenirLTStd-Book.otf"));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like Back and returns to the previous screen.
        super.onBackPressed();
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lastmatchesselectedteam);
        Intent intent = getIntent();
        // The caller must supply extras with the "matchId" and "sTeamName" keys; setupToolbar uses
        // teamName, so these reads must come first.
        matchId = intent.getExtras().getString( "matchId");
        teamName = intent.getExtras().getString("sTeamName");

        setupToolbar();
        this.context = this;
        recyclerView = findViewById(R.id.rvFeed);
        loadingView = findViewById(R.id.loadingProgress);
        errorLayout = findViewById(R.id.error_layout);
        adView = findViewById(R.id.banner_ad);
        notFoundLayout = findViewById(R.id.rlnotfoundmatches);
        notFoundText = findViewById(R.id.notfoundtext);
        // The device id must be read before loadAd builds its request.
        testDeviceId = AppPrefs.getPref(this, AppPrefs.deviceIdKey);
        loadAd();
        checkConnection();

        // swipeRefresh is looked up only after checkConnection has enqueued the request; the
        // callbacks that use it are delivered later, after onCreate has returned.
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_orange_dark);

        // implement setOnRefreshListener event on SwipeRefreshLayout
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The refresh path checks the network with InternetUtils rather than
                        // CommonUtils, and its toast appears at once, before any response arrives.
                        if (InternetUtils.isConnected(context)){
                            createApiService();
                            Toast.makeText(context, "Re List Refreshed.", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // No request is started here, so the indicator has to be stopped
                            // manually.
                            swipeRefresh.setRefreshing(false);
                            Toast.makeText(context, "Not Connect to Internet", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

        // Tapping the error panel retries through checkConnection, and the toast appears on every
        // tap.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkConnection();
                Toast.makeText(context, "Tap to Refrace", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner ad together with the activity.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            // Pauses the ad while the activity is not in the foreground.
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the ad once the activity is visible again.
        if (adView != null) {
            adView.resume();
        }

    }
}
