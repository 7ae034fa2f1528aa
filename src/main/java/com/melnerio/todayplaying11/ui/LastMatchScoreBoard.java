/*
 * Shows the scorecard of one finished match, alongside a banner ad and an interstitial ad.
 * onCreate reads matchId and title from the intent, sets up the toolbar and requests the
 * scorecard. The response fills battingData, bowlingData and resultText, which buildScoreboard
 * turns into inflated views in scoreboardLayout: a result line, then for each innings a title, a
 * batting table and a bowling table. A tap on the error view repeats the request, and the
 * interstitial loads three seconds after creation through a handler that is cleared in onDestroy.
 */
package com.melnerio.todayplaying11.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Response;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melnerio.todayplaying11.model.ScorecardResponse;
import com.melnerio.todayplaying11.services.ApiClient;
import com.melnerio.todayplaying11.services.MatchApi;
import com.melnerio.todayplaying11.util.AppPrefs;
import com.melnerio.todayplaying11.util.CommonUtils;
import com.predictionking.dream11.R;

import java.util.List;

public class LastMatchScoreBoard extends AppCompatActivity {

    /**
     * One list per innings. The last entry of each list is not a batter: it carries the innings
     * info (title and score), and only the earlier entries become table rows.
     */
    List<List<ScorecardResponse.BatterStats>> battingData;
    /**
     * Uses the same innings index as battingData, so it must hold at least as many innings.
     */
    List<List<ScorecardResponse.BowlerStats>> bowlingData;
    String resultText;
    LinearLayout scoreboardLayout;
    LinearLayout noMatchesLayout;
    View loadingView;
    View errorView;
    MatchApi matchApi;
    Context context;
    /**
     * Both come from the launching intent's extras and are read in onCreate before the toolbar is
     * set up or any request is made.
     */
    private String matchId;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    private String matchTitle;
    Toolbar toolbar;
    TextView toolbarTitle;
    private AdView bannerAd;
    public String testDeviceId = "";
    /**
     * Main-thread handler used only for the delayed interstitial; its pending callback is removed
     * in onDestroy.
     */
    private final Handler handler = new Handler();

    /**
     * Creates a new interstitial on each call and shows it as soon as it has loaded, without
     * waiting for any user action.
     */
    private void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                if (LastMatchScoreBoard.this.interstitialAd.isLoaded()) {
                    LastMatchScoreBoard.this.interstitialAd.show();
                }
            }
        });
    }

    /**
     * The listener's callbacks are empty, so load results have no effect on the screen.
     */
    private void loadBannerAd() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice(testDeviceId)
                .build();

        bannerAd.loadAd(adRequest);

        bannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdClosed() {
            }

        });
    }

    /**
     * Needs matchTitle already set. The custom title view replaces the action bar title, which is
     * then hidden, and createFromAsset throws if the font asset is missing.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.detailtoolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarTitle.setText(CommonUtils.toTitleCase(matchTitle));
        Typeface toolbarTypeFace = Typeface.createFromAsset(getAssets(), "fonts/avenir/AvenirLTStd-Book.otf");
        toolbarTitle.setTypeface(toolbarTypeFace);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Requests the scorecard for matchId from the getLastSingleMatchDetailUrl path. Retrofit
     * delivers both callbacks on the main thread, so they can touch views directly.
     */
    private void fetchScoreboard() {
        matchApi.getScorecard(AppPrefs.getLastSingleMatchDetailUrl, matchId).enqueue(new retrofit2.Callback<ScorecardResponse>() {

            @Override
            public void onResponse(retrofit2.Call<ScorecardResponse> call, Response<ScorecardResponse> response) {
                loadingView.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    errorView.setVisibility(View.GONE);
                    // Clears views left by an earlier successful load, so a retry does not add a
                    // second copy of the scoreboard.
                    scoreboardLayout.removeAllViews();
                    battingData = response.body().getBatting();
                    bowlingData = response.body().getBowling();
                    resultText = response.body().getMatchStatus();
                    // An empty innings list leaves nothing to draw, so the no-matches layout is
                    // shown instead.
                    if (battingData.size() > 0) {
                        buildScoreboard();
                    } else {
                        noMatchesLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a non-2xx status the error view is shown, and tapping it retries.
                    errorView.setVisibility(View.VISIBLE);
                }
            }

            // Called for network failures or for a body that Gson cannot parse.
            @Override
            public void onFailure(retrofit2.Call<ScorecardResponse> call, Throwable t) {

                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Error Fetching Data!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Expects battingData, bowlingData and resultText to be filled already; it appends to
     * scoreboardLayout without clearing it.
     */
    @SuppressLint("SetTextI18n")
    public void buildScoreboard() {
        addResultHeader();
        for (int i = 0; i < battingData.size(); i++) {
            // Each innings gets its own batting and bowling tables. They are filled in the loops
            // below and attached only afterwards, so the innings title sits above both.
            View v = getLayoutInflater().inflate(R.layout.layout_scoreboard_table, null);
            TableLayout tableLayoutBattingLayout = (TableLayout) v.findViewById(R.id.scoreboardtablemain);
            View b = getLayoutInflater().inflate(R.layout.layout_scoreboard_table, null);
            TableLayout tableLayoutBowlingLayout = (TableLayout) b.findViewById(R.id.scoreboardtablemain);
            // Stops before the last entry, which holds the innings info: with 13 entries, rows
            // come from indices 0 to 11 and the title from index 12. An innings whose list holds
            // only that entry gets no title and empty tables.
            for (int j = 0; j < battingData.get(i).size() - 1; j++) {

                // Runs once per innings, before its first row. The title and score come from the
                // first inningInfo item of the last entry, and both tables get their heading row.
                if (j == 0) {
                    View inningTitleView = getLayoutInflater().inflate(R.layout.layout_scoreboard_inningtitle, null);
                    TextView textViewInningTitle = inningTitleView.findViewById(R.id.txtinningtitle);
                    TextView textViewInningScore = inningTitleView.findViewById(R.id.txtinningscore);
                    textViewInningTitle.setText(battingData.get(i).get(battingData.get
                            (i).size() - 1).getInningInfo().get(0).getInningTitle());
                    textViewInningScore.setText(battingData.get(i).get(battingData.get
                            (i).size() - 1).getInningInfo().get(0).getInningScore());

                    scoreboardLayout.addView(inningTitleView);

                    View headingView = getLayoutInflater().inflate(R.layout.layout_scoreboard_batting_tbl_heading, null);
                    tableLayoutBattingLayout.addView(headingView);
                    View headingViewBowling = getLayoutInflater().inflate(R.layout.layout_scoreboard_bowling_tbl_hadding, null);
                    tableLayoutBowlingLayout.addView(headingViewBowling);
                }


                // Summary lines named Total, Extras or Did not Bat use a two-column layout instead
                // of the seven batting columns.
                if (!battingData.get(i).get(j).getName().equals("Total") && !battingData.get(i).get(j).getName().equals("Extras")
                        && !battingData.get(i).get(j).getName().equals("Did not Bat")) {
                    View tableRow = getLayoutInflater().inflate(R.layout.layout_scoreboard_batting_tbl_scorelist, null);
                    TextView textviewName = tableRow.findViewById(R.id.txtbastmanname);
                    TextView textviewStatus = tableRow.findViewById(R.id.txtstatusbatsman);
                    TextView textviewRuns = tableRow.findViewById(R.id.txtbatsmanruns);
                    TextView textviewBall = tableRow.findViewById(R.id.txtbatsmanbalas);
                    TextView textviewFour = tableRow.findViewById(R.id.txtbastmanfours);
                    TextView textviewSix = tableRow.findViewById(R.id.txtbastmansix);
                    TextView textviewSr = tableRow.findViewById(R.id.txtbastmansr);

                    textviewName.setText(battingData.get(i).get(j).getName().trim());
                    textviewStatus.setText(battingData.get(i).get(j).getStatus().trim());
                    textviewRuns.setText(battingData.get(i).get(j).getRuns().trim());
                    textviewBall.setText(battingData.get(i).get(j).getBall().trim());
                    textviewFour.setText(battingData.get(i).get(j).getFours().trim());
                    textviewSix.setText(battingData.get(i).get(j).getSixs().trim());
                    textviewSr.setText(battingData.get(i).get(j).getSr().trim());
                    tableLayoutBattingLayout.addView(tableRow);
                } else {
                    View extraRow = getLayoutInflater().inflate(R.layout.layout_scoreboard_batting_tbl_scorelist_extra, null);
                    TextView txtExtraTitle = (TextView) extraRow.findViewById(R.id.txtbatsmanextratitle);
                    TextView txtExtraValue = (TextView) extraRow.findViewById(R.id.txtbatsmanextracontent);

                    txtExtraTitle.setText(battingData.get(i).get(j).getName().trim());
                    // Runs and extra text are joined by a space; for example, "12" and "(b 1, lb
                    // 4, w 7)" give "12 (b 1, lb 4, w 7)".
                    txtExtraValue.setText(battingData.get(i).get(j).getRuns().trim() + " " + battingData.get(i).get(j).getExtratext().trim());

                    tableLayoutBattingLayout.addView(extraRow);
                }

                // A border row follows every batting row, summary lines included.
                View v1 = getLayoutInflater().inflate(R.layout.layout_scoreboard_border, null);
                tableLayoutBattingLayout.addView(v1);
            }
            // Unlike the batting list, every bowler entry becomes a row, since there is no
            // trailing info entry.
            for (int j = 0; j < bowlingData.get(i).size(); j++) {
                View tableRowBowler = getLayoutInflater().inflate(R.layout.layout_scoreboard_bowling_tbl_scorelist, null);
                TextView textviewBowlerName = tableRowBowler.findViewById(R.id.txtbowlername);
                TextView textviewBowlerOver = tableRowBowler.findViewById(R.id.txtbowlerover);
                TextView textviewBowlerMaidens = tableRowBowler.findViewById(R.id.txtbowlermedan);
                TextView textviewBowlerRuns = tableRowBowler.findViewById(R.id.txtbowlerruns);
                TextView textviewBowlerWicket = tableRowBowler.findViewById(R.id.txtbowlerwicket);
                TextView textviewBowlerEr = tableRowBowler.findViewById(R.id.txtbowlerer);

                textviewBowlerName.setText(bowlingData.get(i).get(j).getName().trim());
                textviewBowlerOver.setText(bowlingData.get(i).get(j).getOver().trim());
                textviewBowlerMaidens.setText(bowlingData.get(i).get(j).getMedan().trim());
                textviewBowlerRuns.setText(bowlingData.get(i).get(j).getRuns().trim());
                textviewBowlerWicket.setText(bowlingData.get(i).get(j).getWicket().trim());
                textviewBowlerEr.setText(bowlingData.get(i).get(j).getEco().trim());
                tableLayoutBowlingLayout.addView(tableRowBowler);

                View v1 = getLayoutInflater().inflate(R.layout.layout_scoreboard_border, null);
                tableLayoutBowlingLayout.addView(v1);
            }

            scoreboardLayout.addView(v);
            scoreboardLayout.addView(b);

        }

    }

    /**
     * Adds the match status as a full-width green text line. The padding values are raw pixels,
     * and the context field must already be set.
     */
    public void addResultHeader() {
        TextView txtResultView = new TextView(this);
        int matchheight = ViewGroup.LayoutParams.WRAP_CONTENT;
        int matchwidth = ViewGroup.LayoutParams.MATCH_PARENT;

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(matchwidth, matchheight);

        txtResultView.setLayoutParams(layoutParams);
        txtResultView.setTextColor(CommonUtils.getColorCompat(context, R.color.color_green));
        txtResultView.setPadding(12, 20, 8, 15);
        txtResultView.setText(resultText);
        scoreboardLayout.addView(txtResultView);
    }

    /**
     * View lookups and the intent extras come before setupToolbar and the request, because both
     * use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_match_score_board);
        context = this;
        bannerAd = (AdView) findViewById(R.id.banner_ad);
        noMatchesLayout = (LinearLayout) findViewById(R.id.rlnotfoundmatches);
        loadingView = findViewById(R.id.loadingProgress);
        errorView = findViewById(R.id.error_layout);
        scoreboardLayout = (LinearLayout) findViewById(R.id.linscoreboard);
        Intent intent = getIntent();
        // The activity must be launched with the extras matchId and title; without extras,
        // getExtras() returns null and this line throws.
        matchId = intent.getExtras().getString("matchId");
        matchTitle = intent.getExtras().getString("title");
        setupToolbar();
        // Catches failures while building the API client, such as an unusable stored base URL, and
        // shows them in a toast in place of the loading spinner.
        try {
            matchApi = ApiClient.getMatchApi(context);
            loadingView.setVisibility(View.VISIBLE);
            fetchScoreboard();
        } catch (Exception e) {
            loadingView.setVisibility(View.GONE);
            Log.d("Error", e.getMessage());
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }

        // The error view doubles as a retry button and repeats the same request.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchScoreboard();
                Toast.makeText(context, "Tap to Refrace", Toast.LENGTH_SHORT).show();
            }
        });


        loadBannerAd();

        // Delays the interstitial by 3000 ms; if the activity is destroyed before then, onDestroy
        // cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadInterstitialAd();
            }
        }, 3000);

    }

    /**
     * Removing every pending handler message keeps the delayed interstitial from loading after the
     * activity is gone, and destroy releases the banner.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (bannerAd != null)
            bannerAd.destroy();
    }

    /**
     * Pause and resume pass the activity lifecycle on to the banner ad, so it stops its work while
     * the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (bannerAd != null)
            bannerAd.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

}
