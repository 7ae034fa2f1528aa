/*
 * Declares the Retrofit service for the match backend. Every method is a form-encoded POST whose
 * first argument, passed through @Url, is an endpoint path from AppPrefs resolved against the
 * client's base URL, and the remaining arguments are sent as form fields. Each returns an
 * unexecuted Call that the caller must enqueue or execute, and Gson parses the JSON reply into the
 * named response model.
 */
package com.melnerio.todayplaying11.services;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.melnerio.todayplaying11.model.FixturesResponse;
import com.melnerio.todayplaying11.model.HomeResponse;
import com.melnerio.todayplaying11.model.MatchListResponse;
import com.melnerio.todayplaying11.model.MatchesResponse;
import com.melnerio.todayplaying11.model.ScorecardResponse;
import com.melnerio.todayplaying11.model.StatusResponse;

public interface MatchApi {

    /**
     * The deviceId and fcmToken values go out as form pairs; Retrofit leaves out any field whose
     * value is null.
     */
    @FormUrlEncoded
    @POST
    retrofit2.Call<HomeResponse> registerDevice(@Url String header, @Field("deviceId") String deviceId,
                                   @Field("fcmToken") String fcmToken);

    @FormUrlEncoded
    @POST
    retrofit2.Call<MatchesResponse> getMoreTeams(@Url String header, @Field("matchId") String matchId);

    @FormUrlEncoded
    @POST
    retrofit2.Call<ScorecardResponse> getScorecard(@Url String header, @Field("matchId") String matchId);

    @FormUrlEncoded
    @POST
    retrofit2.Call<StatusResponse> submitCaptionVote(@Url String header, @Field("matchId") String matchId,
                                      @Field("deviceId") String deviceId,
                                      @Field("playerName") String playerName);

    @FormUrlEncoded
    @POST
    retrofit2.Call<MatchListResponse> getTeamMatches(@Url String header, @Field("teamName") String teamName,
                                        @Field("matchId") String matchId);

    @FormUrlEncoded
    @POST
    retrofit2.Call<FixturesResponse> getMatchDetails(@Url String header, @Field("matchId") String matchId,
                                       @Field("deviceId") String deviceId);
}
