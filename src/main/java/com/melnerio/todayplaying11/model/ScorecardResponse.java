/*
 * Models a scorecard payload that Gson fills from JSON: a match status, a nested list of batting
 * rows and a nested list of bowling rows. Each outer list holds inner lists of BatterStats or
 * BowlerStats, so callers index twice to reach a single player. Batting rows can also carry their
 * own list of InningInfo title and score pairs. Every statistic, including runs, balls and overs,
 * is kept as a string, so any arithmetic needs parsing first.
 */
package com.melnerio.todayplaying11.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScorecardResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("msg")
    private String msg;

    /**
     * Filled only from the capitalised "Batting" key, and null when that key is absent. The outer
     * list can hold several inner lists, and any of them can be empty.
     */
    @SerializedName("Batting")
    private List<List<BatterStats>> Batting;

    @SerializedName("Bowling")
    private List<List<BowlerStats>> Bowling;

    @SerializedName("matchStatus")
    private String matchStatus;

    public String getMatchStatus() { return matchStatus; }

    /**
     * Returns the nested list itself, so reaching one batter takes two indexes. For example,
     * getBatting().get(0).get(2) is the third row of the first group.
     */
    public List<List<BatterStats>> getBatting() { return Batting; }
    public List<List<BowlerStats>> getBowling() { return Bowling; }

    /**
     * Every value, even a count, arrives as a string. A row with runs "45" and ball "30" must be
     * parsed before anything is computed from them.
     */
    public static class BatterStats {
        @SerializedName("status")
        private String status;

        @SerializedName("sixs")
        private String sixs;

        @SerializedName("ball")
        private String ball;

        @SerializedName("name")
        private String name;

        @SerializedName("extratext")
        private String extratext;

        /**
         * A per-row list of inning title and score pairs, which is null when the row omits it.
         */
        @SerializedName("inningInfo")
        private List<InningInfo> inningInfo;

        @SerializedName("sr")
        private String sr;

        @SerializedName("fours")
        private String fours;

        @SerializedName("runs")
        private String runs;

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getRuns() {
            return runs;
        }

        public String getBall() {
            return ball;
        }

        public String getFours() {
            return fours;
        }

        public String getSixs() {
            return sixs;
        }

        public String getSr() {
            return sr;
        }

        public String getExtratext() {
            return extratext;
        }

        public List<InningInfo> getInningInfo() {
            return inningInfo;
        }

        public static class InningInfo {
            @SerializedName("inningTitle")
            private String inningTitle;

            @SerializedName("inningScore")
            private String inningScore;

            public String getInningTitle() {
                return inningTitle;
            }

            public String getInningScore() {
                return inningScore;
            }
        }
    }

    /**
     * As in BatterStats, every figure is a string. The values under the nb and wd keys are parsed
     * but have no getters.
     */
    public static class BowlerStats {
        @SerializedName("nb")
        private String nb;

        /**
         * The key is spelled "medan" in the JSON and must stay so here, since Gson matches the
         * annotation text exactly.
         */
        @SerializedName("medan")
        private String medan;

        @SerializedName("wd")
        private String wd;

        @SerializedName("name")
        private String name;

        @SerializedName("over")
        private String over;

        @SerializedName("wicket")
        private String wicket;

        @SerializedName("eco")
        private String eco;

        @SerializedName("runs")
        private String runs;


        public String getName() {
            return name;
        }

        public String getOver() {
            return over;
        }

        public String getMedan() {
            return medan;
        }

        public String getRuns() {
            return runs;
        }

        public String getWicket() {
            return wicket;
        }

        public String getEco() {
            return eco;
        }
    }
}
