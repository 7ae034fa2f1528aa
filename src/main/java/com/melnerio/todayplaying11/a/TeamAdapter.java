package com.melnerio.todayplaying11.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnerio.todayplaying11.model.MatchesResponse;
import com.melnerio.todayplaying11.util.AppPrefs;
import com.predictionking.dream11.R;

import java.util.List;

/**
 * Shows one image per team summary. The URL is built from the stored base URL plus a relative
 * path.
 */
public class TeamAdapter extends RecyclerView.a_2{

    private Context context;
    private List<MatchesResponse.MatchSummary> teams;

    public TeamAdapter(Context context, List<MatchesResponse.MatchSummary> teams) {
        this.context = context;
        this.teams = teams;
    }

    @Override
    public int a() {
        return teams.size();
    }

    public TeamViewHolder createHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_more_team, parent, false);
        return new TeamViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void a(RecyclerView.x holder, int position) {
       bindHolder((TeamViewHolder) holder, position);
    }

    @SuppressLint("CheckResult")
    public void bindHolder(final TeamViewHolder holder, int position) {

        final MatchesResponse.MatchSummary team = teams.get(position);
        com.a.a.g.e requestOptions = new com.a.a.g.e();
        requestOptions.a(R.drawable.finallogo);
        requestOptions.b(R.drawable.finallogo);
        com.a.a.c_2.b(context)
                .b(requestOptions)
                .a(AppPrefs.getPref(context,AppPrefs.baseUrl)+team.getDream11teamimageUrl())
                .a(holder.teamImage);
    }

    @Override
    public int b(int position) {
        return position;
    }

    @Override
    public RecyclerView.x b(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    class TeamViewHolder extends RecyclerView.x {
        ImageView teamImage;
        TeamViewHolder(View v) {
            super(v);
            teamImage = (ImageView) v.findViewById(R.id.dream11teamimage);
        }
    }
}
