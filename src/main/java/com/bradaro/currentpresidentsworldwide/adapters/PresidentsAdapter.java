/*
 * Displays country and president cards in a RecyclerView and narrows them by a name search.
 * onBindViewHolder fills each card from presidentList and sets a tap that opens
 * ProfileViewActivity with every field of that Country as a string extra. Callers reach
 * presidentListFilter through getPresidentListFilter and its filter method. The filter computes
 * matches from fullPresidentList. publishResults then swaps presidentList for the result and
 * notifies the view, so getItemCount and onBindViewHolder read the new list.
 */
package com.bradaro.currentpresidentsworldwide.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bradaro.currentpresidentsworldwide.R;
import com.bradaro.currentpresidentsworldwide.activity.ProfileViewActivity;
import com.bradaro.currentpresidentsworldwide.models.Country;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists president cards and filters them by name. presidentList is what is shown;
 * fullPresidentList keeps the list passed in, and every search runs against it.
 */
public class PresidentsAdapter extends RecyclerView.Adapter<PresidentsAdapter.PresidentsHolder> {

    Context context;
    List<Country> presidentList;
    List<Country> fullPresidentList;

    public PresidentsAdapter(Context context, List<Country> presidentList) {
        this.context = context;
        this.presidentList = presidentList;
        // Both fields start as the same list object; publishResults later replaces only
        // presidentList, so fullPresidentList keeps the full set.
        this.fullPresidentList = this.presidentList;
    }

    @NonNull
    @Override
    public PresidentsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_president_card, parent, false);
        return new PresidentsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PresidentsHolder holder, int position) {

        // After a search, presidentList may be a filtered subset, so the position indexes the
        // matches rather than the full set.
        Country president = presidentList.get(position);

        // Each bind replaces the listener with one capturing this row's Country, so a recycled
        // card sends the data it currently shows.
        holder.presidentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ProfileViewActivity.class);

                i.putExtra("country_flag", president.getCountryFlag());
                i.putExtra("president_Img", president.getPresidentImg());
                i.putExtra("country_name", president.getCountryName());
                i.putExtra("president_name", president.getPresidentName());
                i.putExtra("president_age", president.getPresidentAge());
                i.putExtra("country_continent", president.getCountryContinent());
                i.putExtra("power_period", president.getPowerPeriod());
                i.putExtra("vice_president", president.getVicePresident());
                i.putExtra("president_spouse", president.getPresidentSpouse());
                i.putExtra("president_children", president.getPresidentChildren());
                i.putExtra("president_facts", president.getPresidentFacts());
                i.putExtra("facebook_name", president.getFacebookName());
                i.putExtra("twitter_name", president.getTwitterName());
                i.putExtra("instagram_name", president.getInstagramName());
                context.startActivity(i);
            }
        });

        holder.presName.setText(president.getPresidentName());
        holder.presPower.setText(president.getPowerPeriod());
        holder.presCountry.setText(president.getCountryName());
        // Age is stored as text, so this calls the CharSequence overload of setText and never
        // treats the value as a resource id.
        holder.presAge.setText(president.getPresidentAge());

        Picasso.get().load(president.getPresidentImg()).into(holder.presImage);

    }

    @Override
    public int getItemCount() {
        // Counts the list currently shown, so after a search this is the number of matches.
        return presidentList.size();
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread, so only
     * publishResults changes the list the adapter reads.
     */
    public Filter presidentListFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            List<Country> tempFilteredList = new ArrayList<>();



            //search for filter
            if (charSequence ==null || charSequence.length() == 0){

                // An empty or null query hands back the full list object itself, not a copy,
                // restoring every card.
                filterResults.count = fullPresidentList.size();
                filterResults.values = fullPresidentList;

            } else {

                // Lower-casing both the query and each name makes the match case-insensitive. For
                // example, "jo" matches any name containing "Jo", "jo" or "JO" anywhere in it.
                String searchfor = charSequence.toString().toLowerCase();

                // Each search scans fullPresidentList, so deleting letters widens the result again
                // instead of narrowing the previous matches further.
                for (Country president : fullPresidentList){
                    if (president.getPresidentName().toLowerCase().contains(searchfor)){
                        tempFilteredList.add(president);
                    }
                }
                filterResults.count = tempFilteredList.size();
                filterResults.values = tempFilteredList;
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The unchecked cast holds because performFiltering only ever stores a List<Country>
            // in values.
            presidentList = (List<Country>) filterResults.values;

            notifyDataSetChanged();
        }
    };

    /**
     * Returns the same Filter instance on every call, so all callers share one filter.
     */
    public Filter getPresidentListFilter(){
        return presidentListFilter;
    }

    public class PresidentsHolder extends RecyclerView.ViewHolder{
        TextView presAge, presCountry, presPower, presName;
        RoundedImageView presImage;
        LinearLayout presidentCard;

        public PresidentsHolder(@NonNull View itemView) {
            super(itemView);
            presAge = itemView.findViewById(R.id.pres_age);
            presCountry = itemView.findViewById(R.id.pres_country);
            presImage = itemView.findViewById(R.id.pres_image);
            presPower = itemView.findViewById(R.id.pres_power);
            presName = itemView.findViewById(R.id.pres_name);
            presidentCard = itemView.findViewById(R.id.president_card);
        }
    }
}
