/*
 * Lists players by name in cardview_list_voting cards and reports taps as a row index to an
 * optional IndexListener. When the adapter's context is a Matchdetail, each card's background
 * takes the colour that getMatchColor returns for "100"; otherwise the layout's own background
 * stays.
 */
package com.melnerio.todayplaying11.a;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnerio.todayplaying11.listener.IndexListener;
import com.melnerio.todayplaying11.model.Player;
import com.melnerio.todayplaying11.ui.Matchdetail;
import com.predictionking.dream11.R;

import java.util.List;

public class VotingAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<Player> players;
    /**
     * Null until setListener is called; taps before then do nothing.
     */
    private IndexListener listener;

    public VotingAdapter(Context context, List<Player> players) {
        this.context = context;
        this.players = players;
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public class VotingViewHolder extends RecyclerView.ViewHolder {
        public TextView playerName;
        public CardView cardView;

        /**
         * Runs once per holder; as an inner class it reads the adapter's context, so the colour is
         * applied at creation and not on each bind.
         */
        public VotingViewHolder(View v) {
            super(v);
            playerName = (TextView) v.findViewById(R.id.playerName);
            cardView = (CardView) v.findViewById(R.id.card_view);

           // check if context instance of MatchDetail
            if (context instanceof Matchdetail) {
                cardView.setBackgroundColor(((Matchdetail) context).getMatchColor("100"));
            }

        }
    }

    public VotingViewHolder createHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_list_voting, parent, false);
        return new VotingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder((VotingViewHolder) holder, position);
    }

    /**
     * Each bind replaces the card's click listener with one that reports the position passed in
     * here.
     */
    public void bindHolder(final VotingViewHolder holder, final int position) {
        Player player = players.get(position);
        holder.playerName.setText(player.getPlayerName());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set later also applies to cards
                // that were already bound.
                if (listener != null){
                    listener.onIndexChanged(position);
                }
            }
        });
    }

    /**
     * Can be called before or after the list is shown; passing null stops taps from being
     * reported.
     */
    public void setListener(IndexListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }
}
