/*
 * Describes the JSON payload of a fixtures request for Gson, which maps each key named in a
 * @SerializedName annotation onto the field below it, including the capitalised "Result" key. The
 * top level carries a status string and a list of Fixture entries. Each Fixture holds match text,
 * team names and images, player picks, news, squads, a pitch report and a nested list of
 * PollingCaption poll rows. Nearly every value arrives as a string; only the vote total and two
 * flags are int, and the poll percentage is a double. Apart from one flag setter, these objects
 * are read-only after parsing.
 */
package com.melnerio.todayplaying11.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Status is read as a string here, while the match-list model reads the same "status" key as an
 * int.
 */
public class FixturesResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("msg")
    private String msg;

    /**
     * Gson matches key names case-sensitively, so this field is filled only from a capitalised
     * "Result" key. It has no initializer, so it stays null when the key is absent.
     */
    @SerializedName("Result")
    private List<FixturesResponse.Fixture> Result;

    public String getStatus() { return status; }
    /**
     * Returns the parsed list itself, not a copy, so changes made through it alter this response.
     * It is null if the payload had no "Result" key.
     */
    public List<FixturesResponse.Fixture> getResult() { return Result; }

    /**
     * Declared static so Gson can create it without an outer FixturesResponse instance. Gson uses
     * the implicit no-argument constructor, which also runs the field initializers below.
     */
    public static class Fixture {
        /**
         * Parsed as an int, so a missing key leaves 0, and a non-numeric value makes Gson fail the
         * whole parse.
         */
        @SerializedName("isLastMatches")
        private int isLastMatches;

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

        @SerializedName("matchPitchReport")
        private String matchPitchReport;

        @SerializedName("team1Image")
        private String team1Image;

        /**
         * Starts as an empty list, so when the payload omits this key getCaptionPolling returns an
         * empty list rather than null. An explicit JSON null still replaces it with null.
         */
        @SerializedName("captionPolling")
        private List<PollingCaption> captionPolling = new ArrayList<>();

        @SerializedName("team1Name")
        private String team1Name;

        @SerializedName("team2Image")
        private String team2Image;

        @SerializedName("team2Name")
        private String team2Name;

        @SerializedName("matchType")
        private String matchType;

        @SerializedName("matchTitle")
        private String matchTitle;

        /**
         * Like the other int fields, this defaults to 0 when the key is missing.
         */
        @SerializedName("totalVotes")
        private int totalVotes;

        @SerializedName("pollingPopupshoworNot")
        private int pollingPopupshoworNot;

        @SerializedName("matchPreview")
        private String matchPreview;

        @SerializedName("exp_end_time")
        private String expEndTime;

        public String getId() { return id; }

        /**
         * This is the only setter in the model, so the popup flag is the one value that can be
         * overwritten after parsing. The value is stored as given, with no range check.
         */
        public void setPollingPopupshoworNot(int pollingPopupshoworNot) {
            this.pollingPopupshoworNot = pollingPopupshoworNot;
        }

        public String getTeam1Name() {
            return team1Name;
        }

        public String getTeam2Name() {
            return team2Name;
        }
        public String getSTeam1Name() { return sTeam1Name; }
        public String getSTeam2Name() { return sTeam2Name; }

        public String getTeam1Image() {
            return team1Image;
        }

        public String getTeam2Image() {
            return team2Image;
        }

        public String getTeam1player() {
            return team1player;
        }

        public String getTeam2player() {
            return team2player;
        }

        public String getRiskyplayer() {
            return riskyplayer;
        }

        public String getImpplayerteam1() {
            return impplayerteam1;
        }

        public String getImpplayerteam2() {
            return impplayerteam2;
        }

        public String getTeam1News() {
            return team1News;
        }

        public String getTeam2News() {
            return team2News;
        }

        public String getTeam1squard() {
            return team1squard;
        }

        public String getDream11teamimageUrl() {
            return dream11teamimageUrl;
        }

        public String getTeam2squard() {
            return team2squard;
        }

        public String getMatchPreview() {
            return matchPreview;
        }

        public String getMatchPitchReport() {
            return matchPitchReport;
        }

        public int getTotalVotes() {
            return totalVotes;
        }

        public int getPollingPopupshoworNot() {
            return pollingPopupshoworNot;
        }

        public int getIsLastMatches() { return isLastMatches; }

        /**
         * Returns the live list, not a copy, so adding or removing entries changes this Fixture.
         */
        public List<PollingCaption> getCaptionPolling() {
            return captionPolling;
        }

        /**
         * Holds one poll option for the fixture. Only the player name and selected percentage are
         * exposed; the matchId, id and count strings are parsed but have no getters.
         */
        public static class PollingCaption {
            @SerializedName("playerName")
            private String playerName;

            @SerializedName("matchId")
            private String matchId;

            @SerializedName("id")
            private String id;

            @SerializedName("count")
            private String count;

            /**
             * Held as a double, so a JSON number such as 42.5 keeps its fraction, and a missing
             * key gives 0.0.
             */
            @SerializedName("selectedPercentage")
            private double selectedPercentage;

            public String getPlayerName() {
                return playerName;
            }

            public double getSelectedPercentage() {
                return selectedPercentage;
            }
        }
    }
}
