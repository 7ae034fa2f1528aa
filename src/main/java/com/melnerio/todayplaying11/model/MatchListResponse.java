/*
 * Models a match-list payload for Gson with an int status, a message, and a list of MatchItem
 * entries under the capitalised "Result" key. MatchItem carries the same match fields as the home
 * model's Match and exposes the same accessors. Unlike the home and fixture models, the status is
 * typed as int, so Gson reads it as a number. The result list starts empty, so callers get an
 * empty list rather than null when the key is missing.
 */
package com.melnerio.todayplaying11.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MatchListResponse {
    /**
     * Because this is an int, a missing key gives 0, and a non-numeric value such as plain text
     * makes the parse fail.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String msg;

    /**
     * Pre-initialised to an empty list, so getResult returns an empty list instead of null when
     * the key is missing. An explicit JSON null still sets it to null.
     */
    @SerializedName("Result")
    private List<MatchItem> Result = new ArrayList<>();

    public List<MatchItem> getResult() { return Result; }

    /**
     * Declared static so Gson can construct entries directly. Fields without getters are still
     * filled during parsing but cannot be reached from outside.
     */
    public static class MatchItem {
        @SerializedName("id")
        private String id;

        @SerializedName("matchStarttime")
        private String matchStarttime;

        @SerializedName("s_team1Name")
        private String sTeam1Name;

        @SerializedName("s_team2Name")
        private String sTeam2Name;

        @SerializedName("dream11teamimageUrl")
        private String dream11teamimageUrl;

        @SerializedName("dream11teamimageUrlthumb")
        private String dream11teamimageUrlthumb;

        @SerializedName("team1player")
        private String team1player;

        @SerializedName("team2player")
        private String team2player;

        @SerializedName("riskyplayer")
        private String riskyplayer;

        @SerializedName("impplayerteam1")
        private String impplayerteam1;

        @SerializedName("impplayerteam2")
        private String impplayerteam2;

        @SerializedName("createDate")
        private String createDate;

        @SerializedName("is_publish")
        private String isPublish;

        @SerializedName("match_desc")
        private String matchDesc;

        @SerializedName("team1News")
        private String team1News;

        @SerializedName("team2News")
        private String team2News;

        @SerializedName("team1squard")
        private String team1squard;

        @SerializedName("team2squard")
        private String team2squard;

        @SerializedName("team1Image")
        private String team1Image;

        @SerializedName("team1Name")
        private String team1Name;

        @SerializedName("team2Image")
        private String team2Image;

        @SerializedName("team2Name")
        private String team2Name;

        @SerializedName("matchTitle")
        private String matchTitle;

        @SerializedName("exp_end_time")
        private String expEndTime;

        public String getId() { return id; }
        public String getMatchTitle() { return matchTitle; }
        public String getMatchDesc() { return matchDesc; }
        public String getSTeam1Name() { return sTeam1Name; }
        public String getSTeam2Name() { return sTeam2Name; }
        /**
         * Returns the raw start-time string unchanged, because no date parsing is done here.
         */
        public String getMatchStarttime() { return matchStarttime; }

        public String getTeam1Image() {
            return team1Image;
        }

        public String getTeam2Image() {
            return team2Image;
        }
    }
}
