/*
 * Turns a list of MatchListResponse items into list_card1 cards showing the title, team names,
 * description, start time and two team logos loaded with Glide. Tapping a card opens
 * LastMatchScoreBoard with the match id and a scorecard title. getItemViewType returns the
 * position, so each row has its own view type and a holder is only ever reused for the same row.
 */
package com.melnerio.todayplaying11.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnerio.todayplaying11.model.MatchListResponse;
import com.melnerio.todayplaying11.ui.LastMatchScoreBoard;
import com.predictionking.dream11.R;

import java.util.List;

public class LastMatchAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MatchListResponse.MatchItem> matches;
    private RecyclerView recyclerView;

    /**
     * Keeps the list by reference, so the count and the bindings follow whatever the list holds
     * when the RecyclerView asks.
     */
    public LastMatchAdapter(RecyclerView recyclerView, Context context, List<MatchListResponse.MatchItem> matches) {
        this.context = context;
        this.matches = matches;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    /**
     * The view type argument is ignored; every row inflates the same layout.
     */
    public LastMatchViewHolder createHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_card1, parent, false);
        return new LastMatchViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LastMatchViewHolder) holder, position);
    }

    @SuppressLint("CheckResult")
    public void bindHolder(final LastMatchViewHolder holder, int position) {
        final MatchListResponse.MatchItem match = matches.get(position);
        holder.tournamentName.setText(match.getMatchTitle());
        // Selecting the title lets a marquee-ellipsized TextView scroll; whether it actually
        // scrolls depends on the layout.
        holder.tournamentName.setSelected(true);
        holder.team1Name.setText(match.getSTeam1Name());
        holder.team2Name.setText(match.getSTeam2Name());
        holder.matchStatus.setText(match.getMatchDesc());
        // The time icon is hidden only on an exact match with "match in progress" and is never
        // shown again here; this works because each holder serves only one position.
        if (match.getMatchStarttime().equals("match in progress")) {
            holder.timeIcon.setVisibility(View.GONE);
        }
        holder.matchTime.setText(match.getMatchStarttime());
        // One options object is the default for both loads: the finallogo drawable shows while
        // loading and when a load fails.
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
        requestOptions.placeholder(R.drawable.finallogo);
        requestOptions.error(R.drawable.finallogo);
        com.bumptech.glide.Glide.with(context)
                .applyDefaultRequestOptions(requestOptions)
                .load(match.getTeam2Image())
                .into(holder.team2Image);
        com.bumptech.glide.Glide.with(context)
                .applyDefaultRequestOptions(requestOptions)
                .load(match.getTeam1Image())
                .into(holder.team1Image);
        // The listener is replaced on every bind and captures this row's match, so a tap opens the
        // item last bound to the holder.
        holder.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LastMatchScoreBoard.class);
                intent.putExtra("matchId",match.getId());
                // For teams "A" and "B" the title becomes "A VS B SCORECARD".
                intent.putExtra("title",match.getSTeam1Name()+" VS "+match.getSTeam2Name()+" SCORECARD");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Using the position as the view type gives each row its own type, so RecyclerView pools
     * holders per row instead of sharing them between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    /**
     * Finds the card's child views once, when the holder is created, so binds only set content.
     */
    public class LastMatchViewHolder extends RecyclerView.ViewHolder {
        public TextView tournamentName;
        public TextView team1Name;
        public TextView team2Name;
        public TextView matchTime;
        public TextView matchStatus;
        public ImageView team1Image;
        public ImageView team2Image;
        public RelativeLayout actionLayout;
        public ImageView timeIcon;

        public LastMatchViewHolder(View v) {
            super(v);
            tournamentName = (TextView) v.findViewById(R.id.lbl_tourn_name);
            team1Name = (TextView) v.findViewById(R.id.team1name);
            team2Name = (TextView) v.findViewById(R.id.team2name);
            matchTime = (TextView) v.findViewById(R.id.lbl_game_time);
            matchStatus = (TextView) v.findViewById(R.id.lbl_game);
            team1Image = (ImageView) v.findViewById(R.id.team1image);
            team2Image = (ImageView) v.findViewById(R.id.team2image);
            actionLayout = (RelativeLayout) v.findViewById(R.id.action_game_item);
            timeIcon = (ImageView) v.findViewById(R.id.imgtimeshowicon);
        }
    }
}
