/*
 * Shows one news item passed in through the launching intent's extras. Picasso loads the image
 * URL, the time string is reformatted for display, and the other fields go straight into text
 * views. A banner ad is shown only once it loads, and it collapses if loading fails.
 */
package com.bradaro.currentpresidentsworldwide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.bradaro.currentpresidentsworldwide.R;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsPreviewActivity extends AppCompatActivity {

    ImageView NewsImgPreview;
    TextView NewsHeadlinePreview, NewsSourcePreview, NewsTimePreview, NewsBodyPreview;

    String newsImgPreview, newsHeadlinePreview, newsSourcePreview, newsTimePreview, newsBodyPreview;


    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_preview);

        NewsImgPreview = findViewById(R.id.news_img_preview);
        NewsHeadlinePreview = findViewById(R.id.news_headline_preview);
        NewsSourcePreview = findViewById(R.id.news_source_preview);
        NewsTimePreview = findViewById(R.id.news_time_preview);
        NewsBodyPreview = findViewById(R.id.news_body_preview);

        // The intent must carry extras, or getExtras returns null and this call throws. A missing
        // key only gives null for that one field.
        newsImgPreview = getIntent().getExtras().getString("news_image");
        newsHeadlinePreview = getIntent().getExtras().getString("news_headline");
        newsSourcePreview = getIntent().getExtras().getString("news_source");
        newsTimePreview = getIntent().getExtras().getString("news_time");
        newsBodyPreview = getIntent().getExtras().getString("news_body");

        //picasso
        Picasso.get().load(newsImgPreview).into(NewsImgPreview);

        //assigning news body to body textView
        NewsBodyPreview.setText(newsBodyPreview);
        //assigning news time to time textView
        NewsTimePreview.setText(formatDate(newsTimePreview));
        //assigning news Source to Source textView

        NewsSourcePreview.setText(newsSourcePreview);
        //assigning news headline to headline textView
        NewsHeadlinePreview.setText(newsHeadlinePreview);

        //ADMOB
        adView = findViewById(R.id.news_preview_banner);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Visible only once an ad has loaded; a failure sets it to GONE so the preview takes the
        // space.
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
    }

    /**
     * Reads the server's time with the pattern yyyy-MM-dd hh:mm:ss and rewrites it as weekday,
     * day, month name and year, dropping the time of day. Both formats use the device's default
     * locale, so the names follow its language.
     */
    private String formatDate(String time) {
        String outputPattern = "EEE, d MMM yyyy";
        String inputPattern = "yyyy-MM-dd hh:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        // Returned unchanged when parsing fails, so a malformed time gives an empty string instead
        // of an exception reaching onCreate.
        String str = "";

        try {
            Date date = inputFormat.parse(time);

            str = outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Back control for the preview: it runs the same handling as the system Back key and closes
     * this screen.
     */
    public void backTo(View view) {
        onBackPressed();
    }

}
