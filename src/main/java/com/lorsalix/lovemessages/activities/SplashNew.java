/*
 * Runs the launch screen. On a first launch it waits for the start button, which records the
 * launch in the default shared preferences under "isfirst"; on later launches it starts at once.
 * Either way, showSplash shows a loader, waits splashDelay milliseconds, and then opens
 * MainActivity, either directly or when an interstitial closes. It tries the application's splash
 * ad first, then this screen's own splash ad, then its backup ad. All three ads begin loading in
 * onCreate so they have the delay to arrive. The terms and privacy links open web pages in a
 * dialog when a network is available.
 */
package com.lorsalix.lovemessages.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorsalix.lovemessages.R;
import com.lorsalix.lovemessages.utils.NetworkChecker;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class SplashNew extends Activity implements InterstitialAdListener {
    public static int openCount = 2;
    public static int actionCount = 6;
    public static boolean splashShown = false;

    /**
     * Read once in onCreate from "isfirst", defaulting to true. Pressing the start button changes
     * the stored preference but not this field.
     */
    boolean isFirstLaunch;

    Button letsGoButton;
    TextView termsView;
    TextView privacyView;

    AVLoadingIndicatorView loadingIndicator;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    List<String> permissions;
    private SampleApplication app;
    /**
     * Wait in milliseconds before the ad-or-main-screen choice, so 4000 gives four seconds of
     * loader.
     */
    private final int splashDelay = 4000;
    private final Handler splashHandler = new Handler();
    public String pendingUrl = "";
    boolean isAdLoaded = false;
    InterstitialAd splashAd;
    InterstitialAd backupAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        // The application object owns a separate splash interstitial, which showSplash prefers.
        // Creating it and starting its load here gives it the whole delay to arrive.
        app = (SampleApplication) getApplication();
        app.createSplashAd();
        app.loadSplashAd();
        // Loading starts now so the ad has the splash delay to finish. Any exception while
        // creating or loading it is caught and ignored.
        try{
            splashAd = new InterstitialAd(this);
            splashAd.setAdUnitId(getResources().getString(R.string.ADMOB_SPLASH_ID));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            splashAd.loadAd(adRequest);
        }catch (Exception e){

        }
        // When this ad is the one shown, its close callback is the point where the user moves on
        // to MainActivity.
        splashAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(SplashNew.this, MainActivity.class);
                startActivity(intent);
            }
        });
        try{
            backupAd = new InterstitialAd(this);
            backupAd.setAdUnitId(getResources().getString(R.string.ADMOB_SPLASH_BACKUP_ID));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            backupAd.loadAd(adRequest);
        }catch (Exception e){

        }
        // As with splashAd, closing the backup ad opens MainActivity. A failed load only calls the
        // default handler, and isLoaded stays false, so showSplash passes over this ad.
        backupAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
                Intent intent = new Intent(SplashNew.this, MainActivity.class);
                startActivity(intent);
            }
        });
        // onRequestPermissionsResult measures the grant results against the size of this list.
        permissions = new ArrayList<String>();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        letsGoButton = (Button) findViewById(R.id.letsgo);
        termsView = (TextView) findViewById(R.id.terms_and_conditions);
        privacyView = (TextView) findViewById(R.id.privacy);
        // A missing key counts as a first launch, so the start button and both links stay visible
        // until the button is pressed.
        isFirstLaunch = preferences.getBoolean("isfirst", true);
        // Hides the first-launch controls and stores isfirst=false with a synchronous commit so
        // the next launch skips them, then starts the splash.
        letsGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                letsGoButton.setVisibility(View.GONE);
                termsView.setVisibility(View.GONE);
                privacyView.setVisibility(View.GONE);
                editor = preferences.edit();
                editor.putBoolean("isfirst", false);
                editor.commit();
                showSplash();
            }
        });

        // Opens the terms page only when NetworkChecker reports a connection; otherwise a toast
        // asks the user to connect.
        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkChecker.isConnected(getApplicationContext())){
                    try{
                        showWebDialog(String.format("%s", "http://app-cdn.example/moreapps/terms-and-conditions.html"), "Terms and Conditions");
                    }catch (Exception e){

                    }
                }else{
                    Toast.makeText(getApplicationContext(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
                }
            }
        });

        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkChecker.isConnected(getApplicationContext())){
                    try{
                        showWebDialog(String.format("%s", "http://app-cdn.example/moreapps/privacy-policy.html"), "Privacy Policy");
                    }catch (Exception e){

                    }
                }else{
                    Toast.makeText(getApplicationContext(), "Please Connect to Internet",  Toast.LENGTH_LONG).show();
                }
            }
        });

        // On a returning launch the first-launch controls are hidden and the splash starts
        // immediately, on every API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!isFirstLaunch) {
                letsGoButton.setVisibility(View.GONE);
                termsView.setVisibility(View.GONE);
                privacyView.setVisibility(View.GONE);
                showSplash();
            }
        } else {

            if (!isFirstLaunch) {
                letsGoButton.setVisibility(View.GONE);
                termsView.setVisibility(View.GONE);
                privacyView.setVisibility(View.GONE);
                showSplash();
            }
        }
    }

    /**
     * Traced after the delay: offline goes straight to MainActivity. Online, the application's ad
     * is shown if it has loaded, otherwise this screen's splashAd, then backupAd; if none has
     * loaded, MainActivity opens directly. When an ad is shown, MainActivity opens only from that
     * ad's onAdClosed.
     */
    public void showSplash() {
        loadingIndicator.setVisibility(View.VISIBLE);
        showLoader();

        // The Handler is created on the main thread with this screen, so the Runnable runs on it
        // and may touch views and start activities; onDestroy drops it if it has not run yet.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoader();
                try {
                    if (NetworkChecker.isConnected(getApplicationContext())) {
                        if (app.isSplashAdLoaded()) {
                            app.showSplashAd();
                            // The listener is set right after the ad is shown and replaces any
                            // earlier one, so closing the application's ad opens MainActivity from
                            // this screen.
                            app.splashAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(SplashNew.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            if(splashAd.isLoaded()){
                                showSplashAd();
                            } else if(backupAd.isLoaded()){
                                showBackupAd();
                            }else{
                                Intent intent = new Intent(SplashNew.this, MainActivity.class);
                                startActivity(intent);
                            }
                        }
                    } else {
                        Intent intent = new Intent(SplashNew.this, MainActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // An exception during the choice is printed and otherwise ignored, which
                    // leaves the user on this screen.
                    e.printStackTrace();
                }
            }
        }, splashDelay);
    }

    /**
     * Builds an alert dialog whose content is a WebView. The client loads each followed link into
     * the same view and returns true, so links stay inside the dialog instead of leaving for a
     * browser.
     */
    public void showWebDialog(String str, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        WebView webView = new WebView(this);
        webView.loadUrl(str);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        builder.setView(webView);
        builder.setNeutralButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.show();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, and here the
        // delayed splash step is the only one it ever holds.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Only request code 1 is handled. Granted entries are counted only when the result array has
     * the same length as this.permissions. With 3 requested and 3 granted, a returning user goes
     * to MainActivity. With 2 of 3 granted, or a length mismatch that leaves the count at 0, the
     * denial dialog appears. An empty permissions list always matches a count of 0, so it counts
     * as all granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                int permissionCount = 0;
                if (grantResults.length == this.permissions.size()) {
                    for (int i = 0; i < this.permissions.size(); i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            permissionCount += 1;
                        }
                    }
                }
                if (permissionCount == this.permissions.size()) {
                    if (!isFirstLaunch) {
                        Intent intent = new Intent(getBaseContext(), MainActivity.class);
                        startActivity(intent);
                    }
                } else {
                    showPermissionDenied();
                }
                break;
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes only through OK. For a returning user, OK
     * restarts the splash flow; for a first-time user it only closes the dialog.
     */
    public void showPermissionDenied() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Sorry, Permissions Denied.");
        builder.setMessage("Sorry, This app may not work properly with out permissions. Please re-open the app & accept those permissions.");
        builder.setCancelable(false);
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!isFirstLaunch) {
                    try {
                        showSplash();
                    } catch (Exception e) {

                    }
                }
            }
        });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Listener callbacks for the ad interface InterstitialAdListener; only the first two change
     * isAdLoaded, the others do nothing.
     */
    @Override
    public void onError(Ad ad, com.facebook.ads.AdError error) {
        isAdLoaded = false;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        isAdLoaded = true;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * isLoaded is checked again so a call with no ready ad does nothing.
     */
    public void showSplashAd(){
        if (splashAd.isLoaded()) {
            splashAd.show();
        }
    }

    public void showBackupAd(){
        if (backupAd.isLoaded()) {
            backupAd.show();
        }
    }

    void showLoader() {
        loadingIndicator.b();
    }

    void hideLoader() {
        loadingIndicator.a();
    }
}
