/*
 * Home screen with three horizontal rows: news, presidents and anthems. Each row is filled from a
 * POST request to the data server. For each row, an add method hides the row's refresh icon and
 * sends the request. The reply string goes to a reader that clears the row's list, refills it from
 * a JSON array and attaches the adapter. A reply that parsed whole is saved in the default
 * SharedPreferences, so a later network error can replay it. Refresh icons rerun a single row's
 * add method, the menu's search box filters the presidents adapter, and banner and interstitial
 * ads load alongside.
 */
package com.bradaro.currentpresidentsworldwide.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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
import com.bradaro.currentpresidentsworldwide.adapters.AnthemAdapter;
import com.bradaro.currentpresidentsworldwide.adapters.NewsAdapter;
import com.bradaro.currentpresidentsworldwide.adapters.PresidentsAdapter;
import com.bradaro.currentpresidentsworldwide.models.Anthem;
import com.bradaro.currentpresidentsworldwide.models.Country;
import com.bradaro.currentpresidentsworldwide.models.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    TextView viewAllAnthems, viewAllPresidents;
    ProgressBar homeNewsPb, presidentsPb, homeAnthemPb;
    RecyclerView newsUpdateRv, presidentialRv, anthemRv;
    /**
     * Each list is shared with its adapter and is cleared and refilled in place by the reader
     * methods, so it must keep the same instance once its adapter has been built.
     */
    List<News> newsList;
    List<Country> presidentList;
    List<Anthem> anthemList;
    NewsAdapter newsAdapter;
    PresidentsAdapter presidentsAdapter;
    AnthemAdapter anthemAdapter;

    /**
     * Each icon is hidden when its row starts loading. It comes back only after a failed parse, or
     * a failed request with nothing cached, and tapping it reloads just that row.
     */
    ImageView homeNewsRefresh, presidentsRefresh, homeAnthemRefresh;

    AdView adView;

    /**
     * Loaded once in onCreate and shown from onResume, which runs right after the first onCreate
     * and again on every return to this screen.
     */
    InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set up before the three requests made at the end of onCreate.
        AndroidNetworking.initialize(this);

        // Shows the home button with the ic_language drawable. No case in onOptionsItemSelected
        // matches its clicks, so they go to the superclass.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_language_black_24dp);

        //initialize progression bar
        homeNewsPb = findViewById(R.id.home_news_pb);
        presidentsPb = findViewById(R.id.presidents_pb);
        homeAnthemPb = findViewById(R.id.home_anthem_pb);


        homeNewsRefresh = findViewById(R.id.home_news_refresh);
        homeNewsRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addNewsUpdates hides this icon first. The spinner shown next is hidden again by
                // whichever callback ends the request.
                addNewsUpdates();
                homeNewsPb.setVisibility(View.VISIBLE);
            }
        });

        presidentsRefresh = findViewById(R.id.presidents_refresh);
        presidentsRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the news row: start the reload, then show the spinner.
                addPresidents();
                presidentsPb.setVisibility(View.VISIBLE);
            }
        });

        homeAnthemRefresh = findViewById(R.id.home_anthem_refresh);
        homeAnthemRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAnthems();
                homeAnthemPb.setVisibility(View.VISIBLE);
            }
        });


        //create list to hold the news
        newsUpdateRv = findViewById(R.id.newsUpdateRv);
        // The adapter keeps a reference to this same list, so the read methods fill the list and
        // then attach the adapter. News and presidents get their adapter only from a parse.
        newsList = new ArrayList<>();
        newsAdapter = new NewsAdapter(this, newsList);
        newsUpdateRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        anthemRv = findViewById(R.id.homeAnthemRv);
        anthemList = new ArrayList<>();
        anthemAdapter = new AnthemAdapter(this, anthemList);
        anthemRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Unlike the other two rows, anthems are bound here while the list is still empty.
        // readResponse sets the same adapter again after each parse, which rebinds the row to the
        // refilled list.
        anthemRv.setAdapter(anthemAdapter);

        //create list to hold the president data
        presidentList = new ArrayList<>();
        // The search listener in onCreateOptionsMenu filters through this adapter instance.
        presidentsAdapter = new PresidentsAdapter(this, presidentList);
        presidentialRv = findViewById(R.id.presidential_recycler_view);
        presidentialRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        adView = findViewById(R.id.main_banner);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The banner becomes visible only once an ad has loaded, and a failed load sets it to GONE
        // so it takes no space.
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
        // The interstitial starts loading here; onResume calls show on it.
        interstitialAd.loadAd(new AdRequest.Builder().build());


        viewAllAnthems = findViewById(R.id.viewAllAnthemsBtn);
        viewAllAnthems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full anthem screen on top of this one, which stays on the back stack.
                Intent mIntent = new Intent(MainActivity.this, AnthemActivity.class);
                startActivity(mIntent);
            }
        });

        viewAllPresidents = findViewById(R.id.viewAllPresidentsBtn);

        viewAllPresidents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MainActivity.this, PresidentsActivity.class);
                startActivity(mIntent);
            }
        });

        // The first loads. Each one hides its own refresh icon, which reappears only when a
        // response fails to parse, or a request fails and nothing is cached.
        addNewsUpdates();
        addPresidents();
        addAnthems();


    }


    /**
     * Fetches anthems and caches the raw response under "anthem_key" once it parses. On error it
     * replays the cached response. Only when the cache is empty does it show a toast and bring
     * back the refresh icon. The spinner is hidden on every path.
     */
    private void addAnthems() {
        // Hidden at the start of every attempt, so it can't be tapped again while this request is
        // still running.
        homeAnthemRefresh.setVisibility(View.GONE);

        // The preferences are read in onError and written in onResponse. Both the store and the
        // editor are captured by the listener below.
        SharedPreferences cachePreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        final SharedPreferences.Editor cacheEditor = cachePreferences.edit();

        String url = "http://presidents-data.example/currentPresidentsWorldWide/getAllAnthems.php";

        // A POST with no body. The whole reply reaches one of the two callbacks as a single
        // string.
        AndroidNetworking.post(url)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Only a response that parsed whole is stored, so the cache keeps the
                        // last good copy; one that fails brings back the refresh icon.
                        if (readResponse(response, anthemList, anthemRv, anthemAdapter)) {
                            // apply writes to disk in the background, so the callback doesn't wait
                            // on storage.
                            cacheEditor.putString("anthem_key", response);
                            cacheEditor.apply();
                        } else {
                            homeAnthemRefresh.setVisibility(View.VISIBLE);
                        }
                        homeAnthemPb.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(ANError anError) {

                        // A missing key returns the empty default, which is how "nothing cached
                        // yet" is detected.
                        String anthemResponse = cachePreferences.getString("anthem_key", "");
                        if (anthemResponse.isEmpty()) {
                            Toast.makeText(MainActivity.this, "Internet connection Failed", Toast.LENGTH_LONG).show();
                            homeAnthemRefresh.setVisibility(View.VISIBLE);
                            homeAnthemPb.setVisibility(View.GONE);
                        } else {
                            // The return value is ignored because only strings that parsed whole
                            // were ever stored, so a cached copy parses again the same way.
                            readResponse(anthemResponse, anthemList, anthemRv, anthemAdapter);
                            homeAnthemPb.setVisibility(View.GONE);
                        }

                    }
                });

    }

    /**
     * Parses a JSON array of objects with country_name, video_title, video_duration and video_id,
     * and puts one Anthem per object in anthemList, which it clears first. A JSONException ends
     * the loop and returns false: with 3 objects where the second lacks video_id, only the first
     * is added and shown.
     */
    static boolean readResponse(String response, List<Anthem> anthemList, RecyclerView anthemRv, AnthemAdapter anthemAdapter) {

        // Cleared first, so a refresh or replay replaces the row instead of appending to it. An
        // empty array "[]" leaves the row empty and still returns true, so it is cached.
        anthemList.clear();
        JSONArray jsonArray;
        try {
            // A reply that is not a JSON array, such as an object or an HTML page, throws here
            // before anything is added, leaving the list empty and returning false.
            jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                anthemList.add(new Anthem(
                        jsonObject.getString("country_name"),
                        jsonObject.getString("video_title"),
                        jsonObject.getString("video_duration"),
                        jsonObject.getString("video_id")
                ));
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The finally block runs on both the true and the false return, so the adapter is
            // attached even after a partial parse.
            anthemRv.setAdapter(anthemAdapter);
        }

    }

    /**
     * Same request, cache and replay flow as addAnthems, for the presidents row, cached under
     * "president_response_key".
     */
    private void addPresidents() {
        presidentsRefresh.setVisibility(View.GONE);

        SharedPreferences cachePreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        final SharedPreferences.Editor cacheEditor = cachePreferences.edit();

        String url = "http://presidents-data.example/currentPresidentsWorldWide/getPresident.php";

        AndroidNetworking.post(url)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // After a partial parse the rows that parsed stay on screen but are not
                        // cached, so the last good copy remains for the error path.
                        if (readPresidentResponse(response, presidentList, presidentialRv, presidentsAdapter)) {
                            cacheEditor.putString("president_response_key", response);
                            cacheEditor.apply();
                        } else {
                            presidentsRefresh.setVisibility(View.VISIBLE);
                        }
                        presidentsPb.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(ANError anError) {

                        String presidentResponse = cachePreferences.getString("president_response_key", "");
                        // With an empty cache the user gets a toast and the refresh icon.
                        // Otherwise the cached row is rebuilt with no message.
                        if (presidentResponse.isEmpty()) {
                            Toast.makeText(MainActivity.this, "Internet connection Failed", Toast.LENGTH_LONG).show();
                            presidentsRefresh.setVisibility(View.VISIBLE);
                            presidentsPb.setVisibility(View.GONE);
                        } else {
                            readPresidentResponse(presidentResponse, presidentList, presidentialRv, presidentsAdapter);
                            presidentsPb.setVisibility(View.GONE);
                        }


                    }
                });

    }

    /**
     * Builds one Country per object. The argument order must match the Country constructor.
     * country_flag and president_image are file names joined to server folders, so "a.png" becomes
     * the Flags folder URL plus "a.png". Any missing key throws, stops the loop and returns false.
     */
    static boolean readPresidentResponse(String response, List<Country> presidentList, RecyclerView presidentialRv, PresidentsAdapter presidentsAdapter) {
        // Cleared first so a reload replaces the row. An empty array gives an empty row and
        // returns true.
        presidentList.clear();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                presidentList.add(new Country(
                        jsonObject.getString("country_name"),
                        "http://presidents-data.example/currentPresidentsWorldWide/Flags/"
                                + jsonObject.getString("country_flag"),
                        "http://presidents-data.example/currentPresidentsWorldWide/presidentImages/"
                                + jsonObject.getString("president_image"),
                        jsonObject.getString("president_name"),
                        jsonObject.getString("vice_president"),
                        jsonObject.getString("country_continent"),
                        jsonObject.getString("president_age"),
                        jsonObject.getString("power_period"),
                        jsonObject.getString("facebook_name"),
                        jsonObject.getString("twitter_name"),
                        jsonObject.getString("instagram_name"),
                        jsonObject.getString("spouse"),
                        jsonObject.getString("children"),
                        jsonObject.getString("facts")
                        )
                        );
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Attached after the loop, also when it stopped early, so what parsed is shown.
            presidentialRv.setAdapter(presidentsAdapter);
        }
    }

    /**
     * Same flow again for the news row, cached under "news_response_key". The error toast here is
     * short, where the other two rows use a long one.
     */
    private void addNewsUpdates() {

        homeNewsRefresh.setVisibility(View.GONE);

        SharedPreferences cachePreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        final SharedPreferences.Editor cacheEditor = cachePreferences.edit();

        String url = "http://presidents-data.example/currentPresidentsWorldWide/getHomeNewsUpdates.php";

        AndroidNetworking.post(url)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        //read news response
                        if (readNewsResponse(response)) {
                            cacheEditor.putString("news_response_key", response);
                            cacheEditor.apply();
                        } else {
                            homeNewsRefresh.setVisibility(View.VISIBLE);
                        }
                        homeNewsPb.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(ANError anError) {

                        String newsResponse = cachePreferences.getString("news_response_key", "");
                        if (newsResponse.isEmpty()) {
                            Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            homeNewsRefresh.setVisibility(View.VISIBLE);
                            homeNewsPb.setVisibility(View.GONE);
                        } else {
                            readNewsResponse(newsResponse);
                            homeNewsPb.setVisibility(View.GONE);
                        }

                    }
                });


    }

    /**
     * news_image is a file name prefixed with the NewsImages folder URL. The arguments follow the
     * News constructor: image, headline, time, body, source. On a JSONException it returns false,
     * and items added before the failure stay in newsList and are shown.
     */
    private boolean readNewsResponse(String response) {
        // Cleared first so each load replaces the row. "[]" leaves it empty and still counts as
        // success, so it gets cached.
        newsList.clear();
        //read the json response
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                newsList.add(new News(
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
            newsUpdateRv.setAdapter(newsAdapter);
        }
    }

    /**
     * Inflates main_menu and wires its search action to the presidents row. Returning true makes
     * the menu display.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        //get the menu inflater
        MenuInflater menuInflater = getMenuInflater();

        //inflate the menu
        menuInflater.inflate(R.menu.main_menu, menu);

        //accessing the search view
        MenuItem item = menu.findItem(R.id.app_bar_search);

        // The cast requires app_bar_search's action view to be an androidx SearchView; any other
        // class throws ClassCastException here.
        SearchView searchView = (SearchView) item.getActionView();

        //configuration of the search view
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        //hint to the user of the search view
        searchView.setQueryHint("president name");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                //not required for the moment
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change, including clearing the box, goes straight to the adapter's
                // filter, so results follow the typed text live. Returning false leaves the
                // SearchView's own handling in place.
                presidentsAdapter.getPresidentListFilter().filter(newText);

                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handled items return true to consume the click. Any other id, including the home button
        // enabled in onCreate, goes to the superclass.
        switch (item.getItemId()) {

            case R.id.feedback:
                // EXTRA_EMAIL fills in the recipient, and the chooser asks the user to pick an app
                // each time instead of using a saved default.
                Intent mIntent = new Intent(Intent.ACTION_SEND);
                mIntent.setType("text/email");
                mIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@presidents-data.example"});
                mIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                mIntent.putExtra(Intent.EXTRA_TEXT, "Greetings+, ");
                startActivity(Intent.createChooser(mIntent, "Send Feedback via:"));
                return true;
            case R.id.share:
                // The store link is built from the running package name, so it follows the
                // installed application id.
                String application_url = "https://play.google.com/store/apps/details?id="+ this.getApplicationContext().getPackageName();
                String share_body = "Get to know about all profiles and political news of current presidents world wide not leaving out national anthems at " + application_url;
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share Application");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, share_body);
                startActivity(Intent.createChooser(shareIntent, "Share App via:"));
                return true;
            case R.id.news:
                startActivity(new Intent(MainActivity.this, NewsActivity.class));
                return true;
            case R.id.about:
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume: the first one right after onCreate, and each return from the
        // anthem, presidents, news and about screens.
        interstitialAd.show();
    }
}
