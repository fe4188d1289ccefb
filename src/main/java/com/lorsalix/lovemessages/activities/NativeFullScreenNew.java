/*
 * Full-screen exit screen that, when a network is available, loads a Google interstitial with a
 * backup ad unit and a Facebook native ad shown in native_fb_container. Its home button and the
 * Yes choice of the back-key dialog both bring up the launcher and end the process. The main and
 * back buttons and the No choice open MainActivity and finish this screen. The promo image is
 * shown only while offline, and a tap on it opens a store page. The native-ad listener and
 * loadNativeAd share nativeAd, nativeAdView and nativeAdRetried, so a retry replaces the view and
 * the ad while the flag stops further retries.
 */
package com.lorsalix.lovemessages.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorsalix.lovemessages.R;
import com.lorsalix.lovemessages.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

public class NativeFullScreenNew extends Activity{

    Button homeButton,mainButton;
    ImageView backButton;
    public static String facebookUrl = "https://www.facebook.com/ExampleStudio";
    public static String facebookPageName = "ExampleStudio";
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    private NativeAd nativeAd;
    /**
     * Set on the first native-ad error, so the listener calls loadNativeAd again at most once per
     * activity instance.
     */
    private boolean nativeAdRetried = false;
    private RelativeLayout adContainer;
    /**
     * fullAd uses the primary ad unit; fullAdBackup gets its unit id and a request only from
     * fullAd's failure callback.
     */
    private InterstitialAd fullAd,fullAdBackup;
    ImageView ourImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nativefullscreenlayoutnew);
        backButton = (ImageView)findViewById(R.id.back_button);
        homeButton = (Button)findViewById(R.id.button1);
        mainButton = (Button)findViewById(R.id.button2);
        ourImage = (ImageView)findViewById(R.id.ourimage);


        // Each ad is requested only if its own network check passes at that moment; offline,
        // neither request is made.
        if(NetworkChecker.isNetworkAvailable(NativeFullScreenNew.this))
            loadFullScreenAd();
        if(NetworkChecker.isNetworkAvailable(getApplicationContext()))
            loadNativeAd();



        ourImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package id fills the %1$s slot of the market: URI, giving the details-page
                // link that an installed store app handles.
                Intent intent = new Intent(
                        Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", "com.onex.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker")));
                // Without an app store there is no page to open.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_MAIN with CATEGORY_HOME brings up the launcher; NEW_TASK starts it in its
                // own task, apart from this app's.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The process is ended only after the launcher has been asked to start, so the
                // user is left on the home screen; any exception from the call is ignored.
                try {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                catch (Exception e)
                {

                }

                finish();
            }
        });
        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main and back buttons do the same thing: open MainActivity and finish this
                // screen so it does not stay in the back stack.
                Intent intent = new Intent(NativeFullScreenNew.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NativeFullScreenNew.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // A fresh network check decides the image: online it is removed from layout, leaving room
        // for the ad views; offline it is shown.
        if(NetworkChecker.isNetworkAvailable(getApplicationContext())){
            ourImage.setVisibility(View.GONE);
        }else {
            ourImage.setVisibility(View.VISIBLE);
        }
        
    }

    /**
     * The back key does not leave directly; it opens the exit dialog, whose two choices decide
     * where the user goes.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Creates both interstitials and starts loading the primary unit; errors while building or
     * loading are swallowed. After either ad is closed it is requested again, so another ad is
     * ready for the next show.
     */
    private void loadFullScreenAd(){

        try {
            fullAd = new InterstitialAd(this);
            fullAdBackup = new InterstitialAd(this);
            fullAd.setAdUnitId(getResources().getString(R.string.ADMOB_FULLAD_ID));
            AdRequest requestFullAD = new AdRequest.Builder().build();
            fullAd.loadAd(requestFullAD);
        }catch (Exception e){}
        fullAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // Fall back to the backup ad unit
                try {
                    // Each primary failure sets up and requests the backup unit; any exception
                    // here is ignored.
                    fullAdBackup.setAdUnitId(getResources().getString(R.string.ADMOB_FULLAD_BACKUP_ID));
                    AdRequest requestFullAD1 = new AdRequest.Builder().build();
                    fullAdBackup.loadAd(requestFullAD1);

                } catch (Exception e) {
                }
                fullAdBackup.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // A backup failure only calls the base handler, so no further unit is
                        // tried.
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Requesting again after dismissal keeps a fresh backup ad ready.
                        AdRequest requestFullAD2 = new AdRequest.Builder().build();
                        fullAdBackup.loadAd(requestFullAD2);
                    }
                    @Override
                    public void onAdLoaded() {
                    }
                });
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The primary ad is requested again after it is closed, so the next show has an
                // ad.
                AdRequest requestFullAD3 = new AdRequest.Builder().build();
                fullAd.loadAd(requestFullAD3);
            }
            @Override
            public void onAdLoaded() {

            }
        });
    }

    /**
     * Yes behaves like the home button (launcher, then end the process); No behaves like the main
     * button (MainActivity, then finish).
     */
    public void showExitDialog(){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Exit");
        alertDialogBuilder
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        try {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                        catch (Exception e)
                        {

                        }
                        finish();
                    }
                })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(NativeFullScreenNew.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Finds the container, inflates native_ad_layout into it and starts a Facebook native ad
     * request; the listener fills and registers the view on success.
     */
    private void loadNativeAd() {
        nativeAdContainer = (LinearLayout)findViewById(R.id.native_fb_container);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Inflating with attachToRoot false uses the container only for layout params; the addView
        // below then attaches the view exactly once.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);
        String fb_placement_id = getApplicationContext().getResources().getString(R.string.FACEBOOK_NATIVE_AD);
        // Create a native ad request with the placement ID
        nativeAd = new NativeAd(getApplicationContext(), fb_placement_id);
        // Set a listener to get notified when the ad was loaded.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                // A failed load is asked for once more, in place of its empty ad view.
                if (!nativeAdRetried) {
                    nativeAdRetried = true;
                    // The old view is removed first so the container does not hold two ad layouts
                    // once the recursive call inflates and adds a new one.
                    nativeAdContainer.removeView(nativeAdView);
                    loadNativeAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container is made visible only when an ad has arrived, whatever visibility
                // the layout gave it.
                nativeAdContainer.setVisibility(View.VISIBLE);
                try {
                    // adContainer is never assigned in this class, so this throws and the catch
                    // runs unregisterView() on the ad each time an ad loads.
                    adContainer.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                    nativeAd.unregisterView();
                }

                // Lookups are scoped to nativeAdView, the layout inflated for the current request,
                // not the activity layout.
                ImageView iconImageView = (ImageView)nativeAdView.findViewById(R.id.native_ad_icon);
                TextView adTitleTextView = (TextView)nativeAdView.findViewById(R.id.native_ad_title);
                MediaView mediaView = (MediaView)nativeAdView.findViewById(R.id.native_ad_media);
                Button callToActionButton = (Button)nativeAdView.findViewById(R.id.native_ad_call_to_action);

                // The title shows the advertiser name and the button shows the ad's call-to-action
                // text, both read from the loaded ad.
                adTitleTextView.setText(nativeAd.getAdvertiserName());
                callToActionButton.setText(nativeAd.getAdCallToAction());

                nativeAd.getAdIcon();

                // Create an ad choices view and add it to the ad choices container in the layout
                LinearLayout adChoicesContainer = (LinearLayout) nativeAdView.findViewById(R.id.ad_choices_container);
                // Each load adds a fresh AdChoices view to the ad_choices_container of the current
                // nativeAdView.
                com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(getApplicationContext(), nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Only the icon, media and call-to-action views are tap targets; the title is left
                // out of the list.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(iconImageView);
                clickableViews.add(mediaView);
                clickableViews.add(callToActionButton);

                // Binds the ad to nativeAdView, with mediaView as its media view and iconImageView
                // as its icon, and makes the listed views clickable.
                nativeAd.registerViewForInteraction(nativeAdView, mediaView, iconImageView, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });

        nativeAd.loadAd();
    }


}
