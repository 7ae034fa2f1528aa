/*
 * Fetches one match by the id passed in the launching intent and fills a detail screen with both
 * playing elevens, key players, team news, preview and pitch report, a dream-team image and a
 * caption-poll pie chart. onCreate binds the views and calls loadMatchDetails. On a response whose
 * status is "200", that method stores the first fixture in the shared fixture field and runs the
 * show and setup methods in a fixed order. startPolling then waits two seconds and opens either a
 * voting dialog or an interstitial ad. A vote tapped in the dialog reaches onIndexChanged, is
 * posted by submitVote, and every outcome closes the dialog and loads an interstitial 1.5 seconds
 * later.
 */
package com.melnerio.todayplaying11.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Response;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.ads.AdView;
import com.melnerio.todayplaying11.a.VotingAdapter;
import com.melnerio.todayplaying11.listener.IndexListener;
import com.melnerio.todayplaying11.model.FixturesResponse;
import com.melnerio.todayplaying11.model.FixturesResponse.Fixture;
import com.melnerio.todayplaying11.model.Player;
import com.melnerio.todayplaying11.model.StatusResponse;
import com.melnerio.todayplaying11.services.ApiClient;
import com.melnerio.todayplaying11.services.MatchApi;
import com.melnerio.todayplaying11.util.AppPrefs;
import com.melnerio.todayplaying11.util.GridSpacingDecoration;
import com.predictionking.dream11.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen for a single match; it listens to pie-slice selection on the caption chart and to vote
 * taps from the polling adapter through onIndexChanged.
 */
public class Matchdetail extends AppCompatActivity implements OnChartValueSelectedListener, IndexListener {

    /**
     * Backs the polling adapter, so an adapter position is also an index into this list;
     * setupPollingList replaces it each time the dialog is built.
     */
    private List<Player> pollingOptions;
    private VotingAdapter pollingAdapter;
    private RecyclerView pollingRecyclerView;
    TextView previewText, pitchReportText, team1NewsText, team2NewsText, team1ChangesText, team2ChangesText;
    TextView team1SquadText, team2SquadText, commingSoonDreamTeamText;
    TextView playing11Team1Label, playing11Team2Label, impPlayersDividerText, impPlayerTeam1Text, impPlayerTeam2Text, toolbarTitle;
    LinearLayout playing11Team1Layout, playing11Team2Layout, pitchReportLayout, matchPreviewLayout, impPlayersTeam1Layout, impPlayersTeam2Layout, lastMatchLayout;
    ImageView team1Logo, team2Logo, dream11TeamImage;
    Button team1MoreMatchButton, team2MoreMatchButton, getMoreDream11Button;
    String matchId, matchTitle;
    Context context;
    View loadingView, errorView;
    RelativeLayout detailLayout;
    Toolbar toolbar;
    MatchApi apiService;
    PieChart pieChart;
    Fixture fixture;
    Dialog pollingDialog;
    /**
     * Read from preferences in onCreate and passed to the banner request as a test device id.
     */
    public String deviceId = "";
    private AdView bannerAd;
    LinearLayout loadingProgress;
    /**
     * Names parsed from the fixture's risky-player string; populatePlayers paints matching rows
     * red, so this must be assigned before any populatePlayers call.
     */
    List<String> selectedPlayers;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Held as a field so onDestroy can drop the delayed startPolling callback; the other delayed
     * ad loads use throwaway handlers.
     */
    private final Handler pollingHandler = new Handler();

    @SuppressLint("SetTextI18n")
    private void populatePlayers(List<String> playerList, LinearLayout playersLayout) {
        int i = 0;
        // TextView applies its filters to text passed to setText, so a label longer than 25
        // characters, numbering included, is cut off.
        InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(25)};
        while (i < playerList.size()) {
            TextView playingTeamName = new TextView(this);
            playingTeamName.setFilters(filters);
            if (playerList.get(i).isEmpty()) {
                playingTeamName.setText(" \u203a\u203a Coming Soon \u2039\u2039 ");
                playingTeamName.setTextSize(13f);
                playingTeamName.setPadding(0, 50, 0, 50);
                playingTeamName.setGravity(Gravity.CENTER);
                playingTeamName.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.color_green));
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                playingTeamName.setLayoutParams(layoutParam);
                playersLayout.addView(playingTeamName);
                return;
            } else {
                // Single-digit numbers get two leading spaces so they line up roughly with
                // two-digit ones: index 0 gives "  1. Name" and index 9 gives "10. Name".
                if (i + 1 > 9) {
                    playingTeamName.setText((i + 1) + ". " + playerList.get(i));
                } else {
                    playingTeamName.setText("  " + (i + 1) + ". " + playerList.get(i));
                }
                // Matching is exact string equality; the split pattern has already trimmed spaces
                // around commas, so " X , Y" compares as "X" and "Y".
                if (selectedPlayers.contains(playerList.get(i))) {
                    int color= android.support.v4.content.ContextCompat.getColor(this, R.color.color_red);
                    playingTeamName.setTextColor(color);
                }
                playingTeamName.setTextSize(13f);
                playingTeamName.setPadding(5, 12, 5, 12);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                playingTeamName.setLayoutParams(layoutParam);
                playersLayout.addView(playingTeamName);
            }
            i++;
        }
    }

    /**
     * Converts density-independent pixels to whole pixels for the current display; at density 2.0,
     * 2 dp becomes 4 px.
     */
    private int toPx(int value) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        return Math.round(px);
    }

    /**
     * Builds a new option list and adapter every time the dialog content is inflated. Items are
     * laid out in a two-column grid with 2 dp spacing including the edges. Registering this
     * activity as the adapter's listener is what routes a tapped option to onIndexChanged.
     */
    private void setupPollingList() {
        pollingOptions = new ArrayList<>();
        pollingAdapter = new VotingAdapter(this, pollingOptions);
        pollingAdapter.setListener(this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        pollingRecyclerView.setLayoutManager(mLayoutManager);
        pollingRecyclerView.addItemDecoration(new GridSpacingDecoration(2, toPx(2), true));
        pollingRecyclerView.setItemAnimator(new DefaultItemAnimator());
        pollingRecyclerView.setAdapter(pollingAdapter);
        loadPollingOptions();
    }

    /**
     * Adds team 1 key players first, then team 2, so positions follow that order; with three team
     * 1 names, index 3 is the first team 2 player. An empty source string still adds one Player
     * with an empty name.
     */
    private void loadPollingOptions(){
        List<String> playerListTeam1 = Arrays.asList(fixture.getImpplayerteam1().split("\\s*,\\s*"));
        List<String> playerListTeam2 = Arrays.asList(fixture.getImpplayerteam2().split("\\s*,\\s*"));
        for (int i = 0; i < playerListTeam1.size(); i++) {
            Player mPlayer = new Player(playerListTeam1.get(i));
            pollingOptions.add(mPlayer);
        }
        for (int i = 0; i < playerListTeam2.size(); i++) {
            Player mPlayer = new Player(playerListTeam2.get(i));
            pollingOptions.add(mPlayer);
        }
        pollingAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the extra dream-team screen for this fixture; the button only stays visible when a
     * team image exists.
     */
    private void openMoreTeamDream11(){
        Intent intent = new Intent(this, Moreteamdream11.class);
        intent.putExtra("matchId",fixture.getId());
        startActivity(intent);
    }

    /**
     * Creates a fresh interstitial on each call and shows it as soon as it reports loaded, so each
     * caller gets its own full-screen ad.
     */
    private void loadInterstitialAd(){
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        com.google.android.gms.ads.AdRequest adRequest =new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    /**
     * With a non-empty image path, the path is joined to the base URL stored in preferences and
     * loaded with the app logo as both placeholder and error image. An empty path hides the image
     * and the button to more teams, and shows the "coming soon" text instead.
     */
    @SuppressLint("CheckResult")
    private void loadTeamImage(){
        if (!fixture.getDream11teamimageUrl().equals("")) {
            dream11TeamImage.setVisibility(View.VISIBLE);
            commingSoonDreamTeamText.setVisibility(View.GONE);
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            options.placeholder(R.drawable.finallogo);
            options.error(R.drawable.finallogo);
            com.bumptech.glide.Glide.with(this).applyDefaultRequestOptions(options)
                    .load(AppPrefs.getPref(context, AppPrefs.baseUrl) + fixture.getDream11teamimageUrl())
                    .into(dream11TeamImage);
        } else {
            getMoreDream11Button.setVisibility(View.GONE);
            dream11TeamImage.setVisibility(View.GONE);
            commingSoonDreamTeamText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener callbacks are empty, so loading or closing the banner has no further effect on
     * the screen.
     */
    private void loadBannerAd(){
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().addTestDevice(deviceId).build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Slice selection on the poll chart is received here but changes nothing.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight highlight) {
    }
    @Override
    public void onNothingSelected() {
    }


    /**
     * Sets the divider title and short team names, then lists each team's key players. Risky
     * players are parsed again here so highlighting works even if this runs before showPlayingXi.
     */
    @SuppressLint("SetTextI18n")
    private void showImpPlayers() {
        selectedPlayers = Arrays.asList(fixture.getRiskyplayer().split("\\s*,\\s*"));
        List<String> playerListTeam1 = Arrays.asList(fixture.getImpplayerteam1().split("\\s*,\\s*"));
        List<String> playerListTeam2 = Arrays.asList(fixture.getImpplayerteam2().split("\\s*,\\s*"));
        impPlayersDividerText.setText("Key Players");
        impPlayerTeam1Text.setText(fixture.getSTeam1Name());
        impPlayerTeam2Text.setText(fixture.getSTeam2Name());
        populatePlayers(playerListTeam1, impPlayersTeam1Layout);
        populatePlayers(playerListTeam2, impPlayersTeam2Layout);
    }

    /**
     * Headers read as "Full Name( SHORT ) News". The change lines are filled only when at least
     * one team has news; then both are set, so a team with empty news shows just the arrow symbol.
     */
    @SuppressLint("SetTextI18n")
    private void showNews() {
        team1NewsText.setText(fixture.getTeam1Name() + "( " + fixture.getSTeam1Name() + " ) News");
        team2NewsText.setText(fixture.getTeam2Name() + "( " + fixture.getSTeam2Name() + " ) News");
        if (!fixture.getTeam1News().equals("") || !fixture.getTeam2News().equals("")) {
            team1ChangesText.setText("\u27af " + fixture.getTeam1News());
            team2ChangesText.setText("\u27af " + fixture.getTeam2News());
        }
        team1SquadText.setText(fixture.getTeam1squard());
        team2SquadText.setText(fixture.getTeam2squard());
    }

    /**
     * An empty preview or pitch report hides its whole section instead of showing an empty card.
     */
    private void showPreviewAndPitch(){
        String mpreviewText = fixture.getMatchPreview();
        String pReport = fixture.getMatchPitchReport();
        if (mpreviewText.isEmpty()){
            matchPreviewLayout.setVisibility(View.GONE);
        } else {
            previewText.setText("\u27af " + mpreviewText);
        }
        if (pReport.isEmpty()) {
            pitchReportLayout.setVisibility(View.GONE);
        } else {
            pitchReportText.setText(pReport);
        }
    }

    /**
     * Fills both playing-eleven lists with risky players in red and loads the team logos from the
     * fixture's image URLs as given, not joined to the base URL. The last-matches buttons are
     * labeled and their row shown only when the fixture's last-matches count is above zero.
     */
    @SuppressLint("SetTextI18n")
    private void showPlayingXi(){
        List<String> team1player = Arrays.asList(fixture.getTeam1player().split("\\s*,\\s*"));
        List<String> team2player = Arrays.asList(fixture.getTeam2player().split("\\s*,\\s*"));
        selectedPlayers = Arrays.asList(fixture.getRiskyplayer().split("\\s*,\\s*"));
        playing11Team1Label.setText(fixture.getSTeam1Name() + " Playing 11");
        playing11Team2Label.setText(fixture.getSTeam2Name() + " Playing 11");
        if (fixture.getIsLastMatches() > 0) {
            team1MoreMatchButton.setText(fixture.getSTeam1Name() + " Last matches");
            team2MoreMatchButton.setText(fixture.getSTeam2Name() + " Last matches");
            lastMatchLayout.setVisibility(View.VISIBLE);
        }
        populatePlayers(team1player, playing11Team1Layout);
        populatePlayers(team2player, playing11Team2Layout);
        com.bumptech.glide.Glide.with(this).load(fixture.getTeam1Image()).into(team1Logo);
        com.bumptech.glide.Glide.with(this).load(fixture.getTeam2Image()).into(team2Logo);
    }

    /**
     * Replaces the default action-bar title with a custom TextView in the bundled Avenir font and
     * enables the up arrow, which onSupportNavigateUp handles.
     */
    private void setupToolbar(){
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.detailtoolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarTitle.setText(matchTitle);
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/avenir/AvenirLTStd-Book.otf");
        toolbarTitle.setTypeface(myFont);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Calls the superclass directly so that the overridden onBackPressed, which delegates here,
     * does not call itself.
     */
    private void goBack() {
        super.onBackPressed();
    }

    /**
     * Looks up an array resource named "mdcolor_" plus the given name, for example "mdcolor_x" for
     * "x", and returns one of its colors at random. If no such resource exists, the lookup returns
     * 0 and the result is black. The TypedArray is recycled once the color is read.
     */
    public int getMatchColor(String name) {
        int result = Color.BLACK;
        int resId = getResources().getIdentifier("mdcolor_" + name, "array", getApplicationContext().getPackageName());
        if (resId != 0) {
            TypedArray colorArray = getResources().obtainTypedArray(resId);
            int index = (int) (Math.random() * colorArray.length());
            result = colorArray.getColor(index, Color.BLACK);
            colorArray.recycle();
        }
        return result;
    }

    @Override
    public boolean onSupportNavigateUp() {
        goBack();
        return true;
    }

    /**
     * Runs two seconds after the details load. A polling flag of 1 opens the voting dialog; any
     * other value loads an interstitial instead. A successful vote sets the flag to 0 on the
     * in-memory fixture.
     */
    public void startPolling(){
        pollingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("POLIING", String.valueOf(fixture.getPollingPopupshoworNot()));
                if (fixture.getPollingPopupshoworNot() == 1){
                    showPollingDialog();
                } else {
                    loadInterstitialAd();
                }
            }
        }, 2000);
    }
    /**
     * Draws the caption poll from the fixture, with one slice per player and the slice index taken
     * from list order. Because percent values are on, slices are rescaled to their share of the
     * total: reported values of 30 and 10 display as 75% and 25%. With no poll entries, the chart
     * area is hidden and the "coming soon" text is shown.
     */
    public void setupPieChart() {
        pieChart = findViewById(R.id.piechart);
        LinearLayout forCaptionLayout = findViewById(R.id.chartforCaption);
        TextView captionText = findViewById(R.id.tvCommingsoonforpollingoption);
        pieChart.setUsePercentValues(true);
        ArrayList<Entry> yvalues = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<>();
        List<FixturesResponse.Fixture.PollingCaption> captionPolling = fixture.getCaptionPolling();
        if (captionPolling.size() > 0){
            for (int i = 0; i < captionPolling.size(); i++) {
                yvalues.add(new Entry((float) captionPolling.get(i).getSelectedPercentage(), i));
                xVals.add(captionPolling.get(i).getPlayerName());
            }
            PieDataSet dataSet = new PieDataSet(yvalues, "");
            com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(xVals, dataSet);
            data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
            pieChart.setData(data);
            pieChart.setDescription("Total Votes : "+ String.valueOf(fixture.getTotalVotes()));
            pieChart.setDrawHoleEnabled(true);
            pieChart.setTransparentCircleRadius(20f);
            pieChart.setHoleRadius(20f);
            dataSet.setColors(com.github.mikephil.charting.utils.ColorTemplate.VORDIPLOM_COLORS);
            data.setValueTextSize(8f);
            data.setValueTextColor(Color.DKGRAY);
            pieChart.setOnChartValueSelectedListener(this);
            pieChart.animateXY(1400, 1400);
        } else {
            forCaptionLayout.setVisibility(View.GONE);
            captionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the same dialog's content anew on each call, so the close icon, list and progress views
     * are looked up fresh and setupPollingList builds a new adapter for them. Closing the dialog
     * by hand still loads an interstitial after 1.5 seconds. The window background is made
     * transparent so only the popup layout's own shape shows.
     */
    public void showPollingDialog(){
        pollingDialog.setContentView(R.layout.layout_custom_popup_for_caption_polling);
        ImageView closeImage = pollingDialog.findViewById(R.id.closeDialogImg);
        pollingRecyclerView = pollingDialog.findViewById(R.id.pollingrecyclerview);
        loadingProgress = pollingDialog.findViewById(R.id.lodingProgress);
        setupPollingList();
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pollingDialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitialAd();
                    }
                }, 1500);
            }
        });
        pollingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pollingDialog.show();
    }

    @Override
    @SuppressLint("HardwareIds")
    public void onIndexChanged(int index) {
        String androidId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String fixtureId = fixture.getId();
        String votedPlayerName = pollingOptions.get(index).getPlayerName();
        try {
            apiService = ApiClient.getMatchApi(context);
            loadingProgress.setVisibility(View.VISIBLE);
            pollingRecyclerView.setVisibility(View.GONE);
            submitVote(fixtureId,androidId, votedPlayerName);
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the vote asynchronously. A non-2xx reply is wrapped in an HttpException and sent to
     * onFailure, so the dismiss-and-ad path lives in one place for transport errors. In every
     * outcome the dialog is dismissed and an interstitial is scheduled after 1.5 seconds.
     */
    public void submitVote(final String matchId, final String androidId, final String votedPlayerName){
        retrofit2.Call<StatusResponse> call = apiService.submitCaptionVote(AppPrefs.addCaptionPollingUrl, matchId, androidId, votedPlayerName);
        call.enqueue(new retrofit2.Callback<StatusResponse>() {
            @Override
            public void onResponse(retrofit2.Call<StatusResponse> request, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    // A status of "200" in the body counts as accepted; any other status inside a
                    // 2xx reply is shown as a voting error but still closes the dialog.
                    if (response.body().getStatus().equals("200")) {
                        Toast.makeText(Matchdetail.this, "Thanks For Voting.", Toast.LENGTH_SHORT).show();
                        fixture.setPollingPopupshoworNot(0);
                    } else{
                        Toast.makeText(Matchdetail.this, "Error Voting..!", Toast.LENGTH_SHORT).show();
                    }
                    pollingDialog.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadInterstitialAd();
                        }
                    }, 1500);
                } else {
                    onFailure(request, new retrofit2.HttpException(response));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<StatusResponse> request, Throwable t) {
                pollingDialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitialAd();
                    }
                }, 1500);
                Toast.makeText(Matchdetail.this, "Error Voting..!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Also serves as the retry action of the error view, so it first hides the error view and
     * shows the loading view. The request sends the match id from the intent together with the
     * device's ANDROID_ID.
     */
    public void loadMatchDetails(){
        try {
            apiService = ApiClient.getMatchApi(context);
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
        String androidId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        retrofit2.Call<FixturesResponse> call = apiService.getMatchDetails(AppPrefs.getSingleMatchUrl, matchId, androidId);
        call.enqueue(new retrofit2.Callback<FixturesResponse>() {
            @Override
            public void onResponse(retrofit2.Call<FixturesResponse> request, Response<FixturesResponse> response) {
                if (response.isSuccessful()) {
                    loadingView.setVisibility(View.GONE);
                    // The body's own status must be "200"; only the first fixture of the result is
                    // used.
                    if (response.body().getStatus().equals("200")) {
                        detailLayout.setVisibility(View.VISIBLE);
                        fixture = response.body().getResult().get(0);
                        // The fixture field is assigned just before this sequence, and every step
                        // below reads it. startPolling comes last so the dialog or ad appears only
                        // after the content has been filled in.
                        showPlayingXi();
                        loadTeamImage();
                        showPreviewAndPitch();
                        setupPieChart();
                        showNews();
                        showImpPlayers();
                        startPolling();
                    } else {
                        errorView.setVisibility(View.VISIBLE);
                        Toast.makeText(context, "Error Fetching Data!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx reply goes through the same path as a network failure, which hides
                    // loading and shows the tappable error view.
                    onFailure(request, new retrofit2.HttpException(response));
                }
            }
            @Override
            public void onFailure(retrofit2.Call<FixturesResponse> request, Throwable t) {
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Error Fetching Data!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchdetail);
        context = this;
        playing11Team1Label = findViewById(R.id.lblplaying11team1);
        playing11Team2Label = findViewById(R.id.lblplaying11team2);
        playing11Team1Layout = findViewById(R.id.lnplaying111);
        playing11Team2Layout = findViewById(R.id.lnplaying112);
        team1Logo = findViewById(R.id.team1Imagelogo);
        team2Logo = findViewById(R.id.team2Imagelogo);
        team1NewsText = findViewById(R.id.tvTextteam1News);
        team2NewsText = findViewById(R.id.tvTextteam2News);
        team1ChangesText = findViewById(R.id.tvnewsteam1changes);
        team2ChangesText = findViewById(R.id.tvnewsteam2changes);
        team1SquadText = findViewById(R.id.tvteam1squad);
        team2SquadText = findViewById(R.id.tvteam2squad);
        impPlayersDividerText = findViewById(R.id.tvimpPlayerdevider);
        impPlayerTeam1Text = findViewById(R.id.tvimpplayerteam1);
        impPlayerTeam2Text = findViewById(R.id.tvimpplayerteam2);
        impPlayersTeam1Layout = findViewById(R.id.tvteam1Implayers);
        impPlayersTeam2Layout = findViewById(R.id.tvteam2Implayers);
        dream11TeamImage = findViewById(R.id.dream11teamimage);
        lastMatchLayout = findViewById(R.id.linlastmatch);
        matchPreviewLayout = findViewById(R.id.matchpreviewmain);
        pitchReportLayout = findViewById(R.id.pitchReportMain);
        pitchReportText = findViewById(R.id.tvpitchreportText);
        previewText = findViewById(R.id.tvPreviewText);
        loadingView = findViewById(R.id.loadingProgress);
        errorView = findViewById(R.id.error_layout);
        team1MoreMatchButton = findViewById(R.id.btnteam1morematch);
        team2MoreMatchButton = findViewById(R.id.btnteam2morematch);
        detailLayout = findViewById(R.id.detailmatchfull);
        commingSoonDreamTeamText = findViewById(R.id.tvcommingsoonfordreamteam);
        bannerAd = findViewById(R.id.banner_ad);
        getMoreDream11Button = findViewById(R.id.getMoreDream11team);
        deviceId = AppPrefs.getPref(this, AppPrefs.deviceIdKey);
        Intent intent = getIntent();
        matchId = intent.getStringExtra("matchId");
        matchTitle = intent.getStringExtra("matchTitle");
        pollingDialog = new Dialog(this, R.style.Theme_Dialog);

        setupToolbar();
        loadBannerAd();
        loadMatchDetails();

        getMoreDream11Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMoreTeamDream11();
            }
        });

        // Both last-matches buttons open the same screen, differing only in which short team name
        // they pass. They read fixture, which is set only after a successful load, and their row
        // is shown only in that case.
        team1MoreMatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("LASTMATCH", fixture.getSTeam1Name() + " Click");
                Intent intent = new Intent(Matchdetail.this, Lastmatchesselectedteam.class);
                intent.putExtra("matchId",fixture.getId());
                intent.putExtra("sTeamName", fixture.getSTeam1Name());
                startActivity(intent);
            }
        });
        team2MoreMatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("LASTMATCH", fixture.getSTeam2Name() + " Click");
                Intent intent = new Intent(Matchdetail.this, Lastmatchesselectedteam.class);
                intent.putExtra("matchId",fixture.getId());
                intent.putExtra("sTeamName", fixture.getSTeam2Name());
                startActivity(intent);
            }
        });
        // Tapping the error view starts a new fetch with the same match id.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMatchDetails();
                Toast.makeText(context, "Tap to Refrace", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pollingHandler.removeCallbacksAndMessages(null);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}
