/*
 * Shows a list of news items in a RecyclerView, followed by one extra "view more" row at the end.
 * getItemCount reports one more row than the list holds, and getItemViewType marks the last
 * position as that footer. onCreateViewHolder inflates the layout matching the type, and
 * onBindViewHolder fills either a news card or the footer. Tapping a card opens
 * NewsPreviewActivity with that item's fields as intent extras, while tapping the footer opens
 * NewsActivity.
 */
package com.bradaro.currentpresidentsworldwide.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bradaro.currentpresidentsworldwide.R;
import com.bradaro.currentpresidentsworldwide.activity.NewsActivity;
import com.bradaro.currentpresidentsworldwide.activity.NewsPreviewActivity;
import com.bradaro.currentpresidentsworldwide.models.News;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {
    Context context;
    /**
     * Read directly on every bind and count, so items added to or removed from this list appear
     * only after the adapter is notified.
     */
    List<News> newsList;

    public NewsAdapter(Context context, List<News> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // The view type is the constant getItemViewType returned, so it picks the layout directly:
        // the card layout for item rows, and the footer layout for anything else.
        if (viewType == R.layout.news_update){
        view = LayoutInflater.from(context).inflate(R.layout.news_update, parent, false);}
        else {view = LayoutInflater.from(context).inflate(R.layout.view_more, parent, false);
        }

        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int position) {

        // A position equal to the list size is the footer slot added by getItemCount, so only
        // viewMoreLayout is used in this branch.
        if(position == newsList.size()){
            holder.viewMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, NewsActivity.class);
                    context.startActivity(i);
                }
            });

        } else {
            News news = newsList.get(position);
            holder.NewsTime.setText(formatDate(news.getNewsTime()));
            holder.NewsHeadline.setText(news.getNewsHeadline());
            // Picasso fetches the image in the background and sets it on the rounded view when it
            // arrives.
            Picasso.get().load(news.getNewsImg()).into(holder.NewsImage);

            // Each bind sets a fresh listener that captures this row's News, so a recycled card
            // always sends the item it currently shows.
            holder.updateHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, NewsPreviewActivity.class);
                    i.putExtra("news_image", news.getNewsImg());
                    i.putExtra("news_headline", news.getNewsHeadline());
                    i.putExtra("news_time", news.getNewsTime());
                    i.putExtra("news_source", news.getNewsSource());
                    i.putExtra("news_body", news.getNewsBody());
                    context.startActivity(i);
                }
            });
        }
    }

    // Convert string time to proper date format.
    private String formatDate(String newsTime) {
        Date date;

        try {
            // Expects text shaped like year-month-day followed by hour:minute:second, and
            // reformats it as short weekday, day of month, short month name and four-digit year.
            date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(newsTime);

           return  new SimpleDateFormat("EEE, d MMM yyyy").format(date);


        } catch (ParseException e) {
            // On a parse failure the trace is printed and control falls through to the empty
            // return, so the card shows no date.
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, e.g. three news items give four rows: positions 0 to 2 are
        // cards and 3 is the footer. An empty list still shows the footer alone.
        return newsList.size() + 1;
    }

    public class NewsHolder extends RecyclerView.ViewHolder{
        /**
         * onBindViewHolder reads viewMoreLayout only at the footer position and the other four
         * views only at card positions, matching the layout chosen for that type.
         */
        LinearLayout viewMoreLayout;
        ConstraintLayout updateHolder;
        RoundedImageView NewsImage;
        TextView NewsHeadline, NewsTime;

        public NewsHolder(@NonNull View itemView) {
            super(itemView);
            viewMoreLayout = itemView.findViewById(R.id.viewMoreLayout);
            updateHolder = itemView.findViewById(R.id.newsUpdateHolder);
            NewsImage = itemView.findViewById(R.id.newsImg);
            NewsHeadline = itemView.findViewById(R.id.newsHeadline);
            NewsTime = itemView.findViewById(R.id.newsTime);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == newsList.size()){
            return R.layout.view_more;
        } else
            return R.layout.news_update;
    }
}
