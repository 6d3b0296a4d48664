/*
 * Full news list screen. One POST request fetches every news item, and the reply is parsed into a
 * vertical RecyclerView. A reply that parsed whole is cached in the default SharedPreferences
 * under its own key, so a later network error can show the last good copy. A refresh icon, hidden
 * while a load is running, retries the request, and banner and interstitial ads load alongside.
 */
package com.bradaro.currentpresidentsworldwide.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.bradaro.currentpresidentsworldwide.R;
import com.bradaro.currentpresidentsworldwide.adapters.AllNewsAdapter;
import com.bradaro.currentpresidentsworldwide.models.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends AppCompatActivity {

    ProgressBar newsPb;
    List<News> allNewsList;
    RecyclerView allNewsUpdateRv;
    AllNewsAdapter allNewsAdapter;
    ImageView newsRefresh;

    AdView adView;

    InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Called again here so this screen's request doesn't depend on another screen having set
        // up the library first.
        AndroidNetworking.initialize(this);

        newsPb = findViewById(R.id.news_pb);

        newsRefresh = findViewById(R.id.news_refresh);
        newsRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addAllNews hides this icon. The spinner shown after it is hidden by whichever
                // callback ends the request.
                addAllNews();
                newsPb.setVisibility(View.VISIBLE);
            }
        });

        allNewsUpdateRv = findViewById(R.id.allNewsUpdateRv);
        // Shared with the adapter and refilled in place by readAllNewsResponse, so this same list
        // instance must be kept.
        allNewsList = new ArrayList<>();
        allNewsAdapter = new AllNewsAdapter(this, allNewsList);
        // The adapter is attached by readAllNewsResponse once it has read the array.
        allNewsUpdateRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adView = findViewById(R.id.news_banner);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The banner is visible only after an ad loads. A failed load sets it to GONE so it takes
        // no room.
        adView.setAdListener(new AdListener() {
                                 @Override
                                 public void onAdLoaded() {
                                     super.onAdLoaded();

                                     adView.setVisibility(View.VISIBLE);

                                 }

                                 @Override
                                 public void onAdFailedToLoad(int i) {
                                     super.onAdFailedToLoad(i);
                                     adView.setVisibility(View.GONE);
                                 }
                             }
        );

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Loaded here and shown from onResume.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        addAllNews();
    }

    /**
     * Hides the refresh icon and requests all news. On success the raw response is parsed, and
     * cached only if it parsed whole; otherwise the refresh icon comes back. On error the cached
     * copy is replayed, and only an empty cache brings back the refresh icon with a toast.
     */
    private void addAllNews() {

        newsRefresh.setVisibility(View.GONE);

        // The store is read in onError and the editor writes in onResponse; both are captured by
        // the listener.
        SharedPreferences cachePreferences = PreferenceManager.getDefaultSharedPreferences(NewsActivity.this);
        final SharedPreferences.Editor cacheEditor = cachePreferences.edit();

        String url = "http://presidents-data.example/currentPresidentsWorldWide/getAllNews.php";

        AndroidNetworking.post(url)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        //read the response
                        if (readAllNewsResponse(response)) {
                            // Stored under "all_response_key", separate from the home screen's
                            // "news_response_key", so each screen replays its own last good list.
                            cacheEditor.putString("all_response_key", response);
                            cacheEditor.apply();
                        } else {
                            newsRefresh.setVisibility(View.VISIBLE);
                        }
                        newsPb.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(ANError anError) {

                        // An empty default means nothing has been cached yet, which is the only
                        // case that shows the toast.
                        String allNewsResponse = cachePreferences.getString("all_response_key", "");
                        if (allNewsResponse.isEmpty()) {
                            Toast.makeText(NewsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                            newsRefresh.setVisibility(View.VISIBLE);
                            newsPb.setVisibility(View.GONE);
                        } else {
                            // The result is ignored because only replies that parsed whole were
                            // ever cached.
                            readAllNewsResponse(allNewsResponse);
                            newsPb.setVisibility(View.GONE);
                        }

                    }
                });

    }

    /**
     * Parses a JSON array into News objects, prefixing news_image with the NewsImages folder URL,
     * and puts them in allNewsList, which it clears first. A missing key throws, ends the loop
     * early and returns false; what parsed before it is shown.
     */
    private boolean readAllNewsResponse(String response) {

        // Cleared first so a retry or replay replaces the list. An empty array leaves it empty and
        // returns true, so it is cached too.
        allNewsList.clear();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                allNewsList.add(new News(
                        "http://presidents-data.example/currentPresidentsWorldWide/NewsImages/"
                                + jsonObject.getString("news_image"),
                        jsonObject.getString("news_headline"),
                        jsonObject.getString("news_time"),
                        jsonObject.getString("news_body"),
                        jsonObject.getString("news_source")));
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } finally {
            // In finally, so the adapter is attached after a full parse, a partial one, or a reply
            // that is not an array.
            allNewsUpdateRv.setAdapter(allNewsAdapter);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, including the first one right after onCreate and each return to
        // this screen.
        interstitialAd.show();
    }

    /**
     * Back control for this screen: it runs the same handling as the system Back key, which closes
     * the news list.
     */
    public void backToPage(View view) {
        onBackPressed();
    }

}
