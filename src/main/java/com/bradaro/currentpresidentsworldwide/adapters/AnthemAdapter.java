/*
 * Binds each Anthem to a card inflated from single_anthem_card, showing its country, title and
 * duration. Each card gets a click listener that builds a YouTube watch URL from the video id and
 * hands it to the system as an ACTION_VIEW intent. The adapter keeps the caller's list itself
 * rather than a copy, so getItemCount and each bind read that list's contents at the time they
 * run.
 */
package com.bradaro.currentpresidentsworldwide.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradaro.currentpresidentsworldwide.R;
import com.bradaro.currentpresidentsworldwide.models.Anthem;

import java.util.List;

/**
 * Lists anthem cards; tapping one opens the anthem's video.
 */
public class AnthemAdapter extends RecyclerView.Adapter<AnthemAdapter.AnthemHolder> {

    Context context;
    List<Anthem> anthemList;

    /**
     * The context is used both to inflate the cards and to start the video intent.
     */
    public AnthemAdapter(Context context, List<Anthem> anthemList) {
        this.context = context;
        this.anthemList = anthemList;
    }

    @NonNull
    @Override
    public AnthemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_anthem_card, parent, false);
        return new AnthemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AnthemHolder holder, int position) {
        Anthem anthem = anthemList.get(position);

        holder.anthemCountry.setText(anthem.getCountryName());
        holder.anthemTitle.setText(anthem.getAnthemTitle());
        holder.anthemDuration.setText(anthem.getAnthemDuration());

        // Set again on every bind because holders are recycled; the listener captures this
        // position's anthem, so a reused card opens the video of the anthem now shown.
        holder.anthemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.youtube.com/watch?v=" + anthem.getAnthemVideoID()));
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return anthemList.size();
    }

    /**
     * Looks up the card's four views once per inflation, so binding only sets text and the
     * listener.
     */
    public class AnthemHolder extends RecyclerView.ViewHolder {
        LinearLayout anthemCard;
        TextView anthemCountry, anthemTitle, anthemDuration;

        public AnthemHolder(@NonNull View itemView) {
            super(itemView);
            anthemCard = itemView.findViewById(R.id.anthem_card);
            anthemCountry = itemView.findViewById(R.id.anthem_country);
            anthemTitle = itemView.findViewById(R.id.anthem_title);
            anthemDuration = itemView.findViewById(R.id.anthem_duration);
        }
    }
}
