/*
 * Home screen: it titles its toolbar with the app name, and each of its three open methods starts
 * one of the top screens. Each opener takes the tapped View, as an android:onClick handler must,
 * and StartTest taps the buttons by their text and checks which screen each one starts.
 */
package com.dormelio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renlevia.hack1.R;

/**
 * Home page opened by the splash: one button each for the classes, news & events and
 * recommended apps.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
    }

    public void openClasses(View view) {
        startActivity(new Intent(this, ClassListActivity.class));
    }

    public void openNewsEvents(View view) {
        startActivity(new Intent(this, NewsEventActivity.class));
    }

    public void openFavorApps(View view) {
        startActivity(new Intent(this, FavorAppsListActivity.class));
    }
}
