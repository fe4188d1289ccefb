/*
 * Application class that sets up Google Mobile Ads with the app id when the process starts and
 * holds one splash interstitial. createSplashAd must run before loadSplashAd, isSplashAdLoaded or
 * showSplashAd, because each of them uses splashAd.
 */
package com.lorsalix.lovemessages.activities;

import android.support.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.lorsalix.lovemessages.R;

public class SampleApplication extends MultiDexApplication {
    public InterstitialAd splashAd;

    static boolean stateFlagOne;
    static boolean stateFlagTwo;
    static String stateTag;
    static String stateLabel;
    static String stateText;

    @Override
    public void onCreate() {

        super.onCreate();
        // Runs once per process, before any activity is created, so ads are set up before screens
        // request them.
        MobileAds.initialize(this,getResources().getString(R.string.ADMOB_APP_ID));

        // Load the AsyncTask class early
        try {
            // Any Throwable from the lookup is ignored, so startup goes on.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }

        super.onCreate();
    }



    public SampleApplication() {
    }

    public void createSplashAd() {
        splashAd = new InterstitialAd(this);
        splashAd.setAdUnitId(getResources().getString(R.string.ADMOB_SPLASH_APP));
    }

    public void loadSplashAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        splashAd.loadAd(adRequest);
    }

    public boolean isSplashAdLoaded() {
        if (splashAd.isLoaded()) {
            return true;
        }
        return false;
    }

    public void showSplashAd() {
        splashAd.show();
    }
}
