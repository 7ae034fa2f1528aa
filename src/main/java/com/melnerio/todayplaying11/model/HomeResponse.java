/*
 * Models the home-screen payload that Gson builds from JSON: a status string, a list of Match
 * entries under the lowercase "result" key, and a list of Banner entries. Match mirrors most
 * fields of the fixture model, but it exposes only the id, title, description, short team names,
 * start time and team images. Banner exposes an image, a link flag and a link URL, all kept as
 * strings. Neither list is pre-initialised, so either can be null when its key is missing.
 */
package com.melnerio.todayplaying11.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeResponse {
    @SerializedName("status")
    private String status;

    /**
     * The key is lowercase, unlike the "Result" key of the fixtures and match-list models, and
     * Gson will not fill this field from "Result".
     */
    @SerializedName("result")
    private List<Match> result;

    /**
     * This field has no initializer, so getBanners returns null rather than an empty list when the
     * key is absent. Callers need to check it before iterating.
     */
    @SerializedName("banners")
    private List<Banner> banners;

    @SerializedName("msg")
    private String msg;

    public String getStatus() { return status; }
    /**
     * Returns the parsed list directly. It is null if "result" was missing and empty if the
     * payload sent an empty array.
     */
    public List<Match> getResult() { return result; }
    public List<Banner> getBanners() { return banners; }

    /**
     * A static nested class that Gson builds through its implicit constructor. All values,
     * including the start time, stay as raw strings with no date parsing.
     */
    public static class Match {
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

        @SerializedName("id")
        private String id;

        @SerializedName("match_desc")
        private String matchDesc;

        @SerializedName("matchPreview")
        private String matchPreview;

        @SerializedName("matchType")
        private String matchType;

        @SerializedName("matchPitchReport")
        private String matchPitchReport;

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
         * Returns the start time exactly as sent, so any formatting or comparison is left to the
         * caller.
         */
        public String getMatchStarttime() { return matchStarttime; }

        public String getTeam1Image() {
            return team1Image;
        }

        public String getTeam2Image() {
            return team2Image;
        }
    }

    /**
     * Every banner field is a string, including the isLink flag, so callers compare text values
     * rather than booleans.
     */
    public static class Banner {
        @SerializedName("linkUrl")
        private String linkUrl;

        @SerializedName("isPublish")
        private String isPublish;

        @SerializedName("createdDate")
        private String createdDate;

        @SerializedName("bannerImage")
        private String bannerImage;

        @SerializedName("isLink")
        private String isLink;

        @SerializedName("id")
        private String id;

        @SerializedName("bannerTitle")
        private String bannerTitle;

        public String getBannerImage() { return bannerImage; }

        /**
         * Returns the flag as the raw text from JSON, with no conversion to a boolean.
         */
        public String getIsLink() {
            return isLink;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
