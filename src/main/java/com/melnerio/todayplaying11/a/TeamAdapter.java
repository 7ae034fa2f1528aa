/*
 * Shows one image per MatchSummary, inflated from list_more_team, each URL built from the baseUrl
 * pref plus the summary's team image path. Glide loads it with the finallogo drawable as
 * placeholder and error image. Rows have no click handling, and getItemViewType returns the
 * position, so each row keeps its own holder.
 */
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

public class TeamAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<MatchesResponse.MatchSummary> teams;

    public TeamAdapter(Context context, List<MatchesResponse.MatchSummary> teams) {
        this.context = context;
        this.teams = teams;
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    /**
     * The view type is not used; every row inflates list_more_team.
     */
    public TeamViewHolder createHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_more_team, parent, false);
        return new TeamViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       bindHolder((TeamViewHolder) holder, position);
    }

    @SuppressLint("CheckResult")
    public void bindHolder(final TeamViewHolder holder, int position) {

        final MatchesResponse.MatchSummary team = teams.get(position);
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
        requestOptions.placeholder(R.drawable.finallogo);
        requestOptions.error(R.drawable.finallogo);
        // The base URL is read from prefs on every bind and joined with nothing in between, so
        // "B/" plus "t.png" gives "B/t.png". A null path still concatenates and yields a URL
        // ending in "null".
        com.bumptech.glide.Glide.with(context)
                .applyDefaultRequestOptions(requestOptions)
                .load(AppPrefs.getPref(context,AppPrefs.baseUrl)+team.getDream11teamimageUrl())
                .into(holder.teamImage);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    /**
     * Holds the single image view, found once when the holder is created.
     */
    class TeamViewHolder extends RecyclerView.ViewHolder {
        ImageView teamImage;
        TeamViewHolder(View v) {
            super(v);
            teamImage = (ImageView) v.findViewById(R.id.dream11teamimage);
        }
    }
}
