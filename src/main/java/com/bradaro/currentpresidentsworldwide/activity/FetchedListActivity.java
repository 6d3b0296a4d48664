/*
 * Fetches one list by POSTing to the subclass's URL and handing the response string to
 * readListResponse, which fills the list and attaches its adapter. onCreate finds the views and
 * starts the first fetch, and the refresh icon repeats it. A response that parses is saved under
 * cacheKey in the default shared preferences. A failed request replays that saved string, so the
 * last good list can still show without a connection.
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
import com.bradaro.currentpresidentsworldwide.R;

/**
 * A vertical list fetched from the server in NewsActivity's pattern: a response that parses is
 * cached under the screen's own key and replayed when a later request fails; only an empty cache
 * brings back the refresh icon with a toast. PresidentsActivity and AnthemActivity are its two
 * screens.
 */
abstract class FetchedListActivity extends AppCompatActivity {

    ProgressBar listPb;
    RecyclerView listRv;
    ImageView listRefresh;

    /**
     * Set once by each subclass's constructor; distinct keys keep the two screens' saved responses
     * apart in the one shared preferences file.
     */
    final String url, cacheKey;

    FetchedListActivity(String url, String cacheKey) {
        this.url = url;
        this.cacheKey = cacheKey;
    }

    /** Parses a response into the list and attaches the list's adapter; false if it fails to parse. */
    abstract boolean readListResponse(String response);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Must run before addList, since addList sends its request through this networking
        // library.
        AndroidNetworking.initialize(this);

        listPb = findViewById(R.id.list_pb);

        listRefresh = findViewById(R.id.list_refresh);
        listRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addList hides the icon at once, and whichever callback ends the request hides
                // the progress bar shown here.
                addList();
                listPb.setVisibility(View.VISIBLE);
            }
        });

        listRv = findViewById(R.id.list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The first fetch starts during creation, so every list view must already be found before
        // this call.
        addList();
    }

    private void addList() {

        listRefresh.setVisibility(View.GONE);

        SharedPreferences cachePreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor cacheEditor = cachePreferences.edit();

        AndroidNetworking.post(url)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Only a response that parses is saved, so a malformed one never replaces
                        // the last good copy; the refresh icon comes back instead.
                        if (readListResponse(response)) {
                            cacheEditor.putString(cacheKey, response);
                            cacheEditor.apply();
                        } else {
                            listRefresh.setVisibility(View.VISIBLE);
                        }
                        listPb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {

                        // With the default "", an empty result means nothing has been saved under
                        // this screen's key yet.
                        String listResponse = cachePreferences.getString(cacheKey, "");
                        if (listResponse.isEmpty()) {
                            Toast.makeText(FetchedListActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                            listRefresh.setVisibility(View.VISIBLE);
                            listPb.setVisibility(View.GONE);
                        } else {
                            // The saved string already parsed once before it was stored, so it is
                            // read back through the same method.
                            readListResponse(listResponse);
                            listPb.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
