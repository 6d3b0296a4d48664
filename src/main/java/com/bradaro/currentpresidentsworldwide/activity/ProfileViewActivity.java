/*
 * Reads the intent's extras once in onCreate. Two of them are image URLs that Picasso loads
 * asynchronously into the flag and portrait views, and twelve are strings copied into text views
 * through showText. The screen sends no request of its own besides those two image loads.
 */
package com.bradaro.currentpresidentsworldwide.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bradaro.currentpresidentsworldwide.R;
import com.squareup.picasso.Picasso;

/**
 * Shows one president's profile from the extras that PresidentsAdapter puts in the intent: the
 * flag and the portrait are URLs loaded with Picasso, the rest is text.
 */
public class ProfileViewActivity extends AppCompatActivity {

    ImageView countryFlag, presidentImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_view);

        // Assumes the launching intent carries extras; getExtras returns null otherwise, and the
        // first getString call below would then throw.
        Bundle extras = getIntent().getExtras();

        countryFlag = findViewById(R.id.profile_flag);
        presidentImg = findViewById(R.id.profile_image);
        Picasso.get().load(extras.getString("country_flag")).into(countryFlag);
        Picasso.get().load(extras.getString("president_Img")).into(presidentImg);

        // A missing key makes getString return null, which a TextView shows as empty text.
        showText(R.id.profile_country_name, extras.getString("country_name"));
        showText(R.id.profile_president_name, extras.getString("president_name"));
        showText(R.id.profile_president_age, extras.getString("president_age"));
        showText(R.id.profile_country_continent, extras.getString("country_continent"));
        showText(R.id.profile_power_period, extras.getString("power_period"));
        showText(R.id.profile_vice_president, extras.getString("vice_president"));
        showText(R.id.profile_spouse, extras.getString("president_spouse"));
        showText(R.id.profile_children, extras.getString("president_children"));
        showText(R.id.profile_facts, extras.getString("president_facts"));
        showText(R.id.profile_facebook, extras.getString("facebook_name"));
        showText(R.id.profile_twitter, extras.getString("twitter_name"));
        showText(R.id.profile_instagram, extras.getString("instagram_name"));
    }

    /**
     * Looks the view up on every call, so each id passed in must exist in activity_profile_view or
     * findViewById returns null.
     */
    private void showText(int id, String text) {
        TextView textView = findViewById(id);
        textView.setText(text);
    }
}
