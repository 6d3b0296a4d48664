package com.bradaro.currentpresidentsworldwide.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bradaro.currentpresidentsworldwide.R;

/**
 * The app's name and a line on what it does, opened from the "About" menu item.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
