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

import com.melnerio.todayplaying11.model.HomeResponse;
import com.melnerio.todayplaying11.ui.Matchdetail;
import com.predictionking.dream11.R;

import java.util.List;

/**
 * Card list of today's matches from HomeResponse. Tapping a card opens Matchdetail with the match
 * id and title.
 */
public class MatchAdapter extends RecyclerView.a_2 {

    private Context context;
    private List<HomeResponse.Match> matches;
    private RecyclerView recyclerView;

    public MatchAdapter(RecyclerView recyclerView, Context context, List<HomeResponse.Match> matches) {
        this.context = context;
        this.matches = matches;
        this.recyclerView = recyclerView;
    }

    @Override
    public int a() {
        return matches.size();
    }

    public MatchViewHolder createHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_card1, parent, false);
        return new MatchViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void a(RecyclerView.x holder, int position) {
        bindHolder((MatchViewHolder) holder, position);
    }

    @SuppressLint("CheckResult")
    public void bindHolder(final MatchViewHolder holder, int position) {
        // Position indexes the list directly, so the list must not change without notifying the
        // adapter.
        final HomeResponse.Match match = matches.get(position);
        holder.tournamentName.setText(match.getMatchTitle());
        holder.tournamentName.setSelected(true);
        holder.team1Name.setText(match.getSTeam1Name());
        holder.team2Name.setText(match.getSTeam2Name());
        holder.matchStatus.setText(match.getMatchDesc());
        // Only the exact lowercase text "match in progress" hides the clock icon. Any other value
        // keeps it and is shown as the time.
        if (match.getMatchStarttime().equals("match in progress")) {
            holder.timeIcon.setVisibility(View.GONE);
        }
        holder.matchTime.setText(match.getMatchStarttime());
        com.a.a.g.e requestOptions = new com.a.a.g.e();
        requestOptions.a(R.drawable.finallogo);
        requestOptions.b(R.drawable.finallogo);
        com.a.a.c_2.b(context)
                .b(requestOptions)
                .a(match.getTeam2Image())
                .a(holder.team2Image);
        com.a.a.c_2.b(context)
                .b(requestOptions)
                .a(match.getTeam1Image())
                .a(holder.team1Image);

        holder.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Matchdetail.class);
                intent.putExtra("matchId",match.getId());
                // Matchdetail receives the raw title under "matchTitle", not the composed "VS"
                // title LastMatchAdapter sends.
                intent.putExtra("matchTitle",match.getMatchTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int b(int position) {
        return position;
    }

    @Override
    public RecyclerView.x b(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    /**
     * Caches view lookups once per inflated card. Every id must exist in list_card1.
     */
    public class MatchViewHolder extends RecyclerView.x {
        public TextView tournamentName;
        public TextView team1Name;
        public TextView team2Name;
        public TextView matchTime;
        public TextView matchStatus;
        public ImageView team1Image;
        public ImageView team2Image;
        public RelativeLayout actionLayout;
        public ImageView timeIcon;

        public MatchViewHolder(View v) {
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
