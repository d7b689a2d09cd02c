/*
 * Decides on launch whether and how to move on to MainActivity. onCreate relaxes StrictMode so
 * that GetProduct can run on the main thread, then reads iCMSWebservice.IsPublish and ShowAds.
 * When published, it either goes straight to ShowHomePage or first loads an interstitial, whose
 * listener calls ShowHomePage once the ad closes or fails to load.
 */
package com.dormelio;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dormelio.helper.iCMSWebservice;
import com.renlevia.hack1.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class splashActivity extends AppCompatActivity  {
    private Boolean isOnline = false;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // Allow network calls on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // network service
        iCMSWebservice srvICMS = new iCMSWebservice(this);
        if(!srvICMS.isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), "No Network Available", Toast.LENGTH_LONG).show();
        } else {
            // Runs synchronously on the main thread; IsPublish and ShowAds are read only after it
            // returns.
            srvICMS.GetProduct();

            // If IsPublish is false, the splash screen stays shown and nothing navigates.
            if(iCMSWebservice.IsPublish) {
                CommonLib.PageIdx = 0;
                //Show offer
                if(iCMSWebservice.ShowAds){
                    ShowIntersitial();
                } else ShowHomePage();
            }
        }
    }

    protected void ShowIntersitial() {
        interstitialAd = new InterstitialAd(splashActivity.this);
        interstitialAd.setAdUnitId(getString( R.string.adinterstitial ));
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        // The listener is attached after loadAd is called. onAdLoaded still shows the ad only if
        // isLoaded confirms it, and otherwise goes home.
        interstitialAd.loadAd(adRequestInterstitial);

        interstitialAd.setAdListener(new AdListener() {
            //Ad loaded then show it
            @Override
            public void onAdLoaded() {

                if (interstitialAd.isLoaded())
                    interstitialAd.show();
                else
                    ShowHomePage();
            }

            //Ad closed then go to next page
            @Override
            public void onAdClosed() {
                ShowHomePage();
            }

            @Override
            public void onAdOpened() {
            }

            //  onAdFailedToLoad
            @Override
            public void onAdFailedToLoad(int errorCode) {
                ShowHomePage();
            }
        });
    }

    protected void ShowHomePage()
    {
        // The splash activity is not finished here, so it stays on the back stack under
        // MainActivity.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }
}
