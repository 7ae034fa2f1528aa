/*
 * Models a response whose result list holds MatchSummary entries, each tying a match id to a team
 * image URL. Only that URL is exposed, and the list is null when the "result" key is missing.
 */
package com.melnerio.todayplaying11.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchesResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("result")
    private List<MatchSummary> result;

    @SerializedName("msg")
    private String msg;

    public List<MatchSummary> getResult() { return result; }

    public static class MatchSummary {
        @SerializedName("matchId")
        private String matchId;

        @SerializedName("dream11teamimageUrl")
        private String dream11teamimageUrl;

        @SerializedName("id")
        private String id;

        @SerializedName("createDate")
        private String createDate;

        public String getDream11teamimageUrl() {
            return dream11teamimageUrl;
        }
    }
}
