package com.bradaro.currentpresidentsworldwide.adapters;

import android.content.Context;

import com.bradaro.currentpresidentsworldwide.models.News;

import java.util.List;

/**
 * The full news list: the same rows and tap-to-preview as NewsAdapter, without the trailing
 * "view more" row.
 */
public class AllNewsAdapter extends NewsAdapter {

    public AllNewsAdapter(Context context, List<News> newsList) {
        super(context, newsList);
    }

    @Override
    public int getItemCount() {
        // No footer, so every position has a News behind it.
        return newsList.size();
    }
}
