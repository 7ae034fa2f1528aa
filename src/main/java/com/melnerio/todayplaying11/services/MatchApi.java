package com.melnerio.todayplaying11.services;

import c.b.e;
import c.b.o;
import c.b.x;

import com.melnerio.todayplaying11.model.FixturesResponse;
import com.melnerio.todayplaying11.model.HomeResponse;
import com.melnerio.todayplaying11.model.MatchListResponse;
import com.melnerio.todayplaying11.model.MatchesResponse;
import com.melnerio.todayplaying11.model.ScorecardResponse;
import com.melnerio.todayplaying11.model.StatusResponse;

/**
 * Each method takes an AppPrefs endpoint string as header, the first argument. Quoted annotation
 * values such as "matchId" are fixed strings, so renaming a Java parameter does not change them.
 */
public interface MatchApi {

    @e
    @o
    c.b_2<HomeResponse> registerDevice(@x String header, @c.b.c_2(a = "deviceId") String deviceId,
                                   @c.b.c_2(a = "fcmToken") String fcmToken);

    @e
    @o
    c.b_2<MatchesResponse> getSingleMatch(@x String header, @c.b.c_2(a = "matchId") String matchId);

    @e
    @o
    c.b_2<ScorecardResponse> getMatchInfo(@x String header, @c.b.c_2(a = "matchId") String matchId);

    @e
    @o
    c.b_2<StatusResponse> getPlayerDetail(@x String header, @c.b.c_2(a = "matchId") String matchId,
                                      @c.b.c_2(a = "deviceId") String deviceId,
                                      @c.b.c_2(a = "playerName") String playerName);

    @e
    @o
    c.b_2<MatchListResponse> getTeamMatches(@x String header, @c.b.c_2(a = "teamName") String teamName,
                                        @c.b.c_2(a = "matchId") String matchId);

    @e
    @o
    c.b_2<FixturesResponse> getMatchStatus(@x String header, @c.b.c_2(a = "matchId") String matchId,
                                       @c.b.c_2(a = "deviceId") String deviceId);
}
