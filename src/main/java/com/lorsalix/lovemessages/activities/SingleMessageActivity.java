/*
 * Shows one message from MessagesActivity.messageList, starting at
 * MessagesActivity.selectedMessageIndex, with previous and next navigation, copy to the clipboard
 * and share. Each action raises the shared counter SplashNew.actionCount: copy and share only
 * while it is below 5, next and previous always, resetting to 0 at 10. When a network is available
 * it also loads a Google interstitial with a backup unit and a Facebook native ad into
 * native_fb_container. The back key reads the "posi" preference written by RateActivity and goes
 * to MessagesActivity if it is above 50, otherwise to RateActivity.
 */
package com.lorsalix.lovemessages.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class SingleMessageActivity extends Activity implements View.OnClickListener {
    private FrameLayout adPlaceholder;
    private LinearLayout nativeAdContainer;
    private RelativeLayout adLayout;
    private RelativeLayout bannerLayout;
    SharedPreferences prefs;
    /**
     * Cached "posi" value; onBackPressed reads it again, since RateActivity may change it after
     * onCreate.
     */
    int rateStatus;
    private LinearLayout nativeAdView;
    private NativeAd nativeAd;
    /**
     * Caps native-ad retries at one per activity instance.
     */
    private boolean nativeAdRetried = false;

    /**
     * fullAdBackup gets its unit id and a request only after fullAd fails to load.
     */
    private InterstitialAd fullAd,fullAdBackup;
    private Button copyButton, nextButton, previousButton, sendButton;
    private TextView msgText, msgCountView, totalCountView,titleView ;
    /**
     * Text of the message on screen; copy and share both use it.
     */
    private String currentMessage;
    /**
     * Index into MessagesActivity.messageList of the shown message; the move methods keep it
     * between 0 and size - 1.
     */
    private int msgIndex;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_msg_lay);
        // The starting index comes from a static field of MessagesActivity, not from the Intent,
        // so that field must be set before this screen starts.
        msgIndex = MessagesActivity.selectedMessageIndex;
        // bindViews must run before showMessage and loadNativeAd, which use the views it finds.
        bindViews();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        rateStatus = prefs.getInt("posi", 0);
        showMessage(msgIndex);
        titleView.setText(MessagesActivity.selectedTitle);
        // Resets the SplashNew counter at the values 4 in openCount or 10 in actionCount, keeping
        // it inside its cycle.
        if(SplashNew.openCount == 4){
            SplashNew.actionCount =0;
        }
        if(SplashNew.actionCount == 10){
            SplashNew.actionCount = 0;
        }

        // Each ad is requested only if its own network check passes.
        if(NetworkChecker.isNetworkAvailable(SingleMessageActivity.this))
            loadFullScreenAd();
        if(NetworkChecker.isNetworkAvailable(SingleMessageActivity.this))
            loadNativeAd();

    }

    /**
     * Looks up every view once and routes the four buttons to this activity's onClick.
     */
    private void bindViews() {

        msgCountView = (TextView) findViewById(R.id.msgcount);
        totalCountView = (TextView) findViewById(R.id.totalcount);
        msgText = (TextView) findViewById(R.id.msgval);
        titleView = (TextView)findViewById(R.id.title_name);
        sendButton = (Button) findViewById(R.id.send);
        previousButton = (Button) findViewById(R.id.previous);
        nextButton = (Button) findViewById(R.id.next);
        copyButton = (Button) findViewById(R.id.copy);
        adLayout = (RelativeLayout)findViewById(R.id.adfblay);
        nativeAdContainer = (LinearLayout)findViewById(R.id.native_fb_container);
        adPlaceholder = (FrameLayout)findViewById(R.id.fl_adplaceholder);
        bannerLayout  = (RelativeLayout)findViewById(R.id.baner);

        copyButton.setOnClickListener(SingleMessageActivity.this);
        sendButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }


    /**
     * Reads the "msg" entry of the map at index i into currentMessage and shows it with a 1-based
     * position and the list size; for example, i = 0 in a list of 12 shows 1 and 12. Any
     * exception, such as an index out of range or a missing "msg" key, is swallowed and leaves the
     * previous text and currentMessage in place.
     */
    public void showMessage(int i) {

        try {

            currentMessage = MessagesActivity.messageList.get(i).get("msg")
                    .toString();
            msgText.setText(MessagesActivity.messageList.get(i).get("msg")
                    .toString());
            msgCountView.setText(String.valueOf((i + 1)));
            // Concatenating with "" turns the int into text; setText(int) would treat it as a
            // resource id.
            totalCountView.setText("" + MessagesActivity.messageList.size());
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids other than the four buttons are ignored.
        switch (v.getId()) {

            case R.id.copy:
                copyMessage();
                break;

            case R.id.send:
                shareMessage();
                break;

            case R.id.previous:
                handlePrevious();
                break;

            case R.id.next:
                handleNext();
                break;

            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void copyMessage() {
        // Copy and share raise the counter only while it is below 5, so on their own they stop at
        // 5 and never reach the reset value of 10.
        if(SplashNew.actionCount < 5){
            SplashNew.actionCount++;
        }
        // Below Honeycomb (API 11) the older text ClipboardManager is used; from 11 on, a
        // plain-text ClipData is set as the primary clip.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getApplicationContext()
                    .getSystemService(
                            Context.CLIPBOARD_SERVICE);
            clipboard.setText(currentMessage);
        } else {
            android.content.ClipboardManager clipboard =  (android.content.ClipboardManager) getApplicationContext()
                    .getSystemService(
                            Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText("text label", currentMessage);
            clipboard.setPrimaryClip(clip);
        }
        // A toast and a dialog both confirm the copy; the dialog's OK button only dismisses it.
        Toast.makeText(getApplicationContext(), "This Message has been copied to clipboard",
                Toast.LENGTH_SHORT).show();

        AlertDialog.Builder alert = new AlertDialog.Builder(
                SingleMessageActivity.this);
        alert.setTitle("Message copied");
        alert.setMessage("This Message has been copied to clipboard.\nPlease use Long Press to paste it any where "
                + "you want.");
        alert.setNeutralButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int whichButton) {
                    }
                });
        alert.show();
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void shareMessage() {
        if(SplashNew.actionCount < 5){
            SplashNew.actionCount++;
        }
        // Offers the message as text/plain through a chooser titled "Share Via"; the same text is
        // also put on the clipboard below.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, currentMessage);
        sendIntent.setType("text/plain");
        // startActivity returns without waiting for the chooser, so the clipboard copy runs right
        // after it is launched.
        SingleMessageActivity.this.startActivity(Intent
                .createChooser(sendIntent, "Share Via"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getApplicationContext()
                    .getSystemService(
                            Context.CLIPBOARD_SERVICE);
            Toast.makeText(getApplicationContext(), "This Message has been copied to clipboard",
                    Toast.LENGTH_SHORT).show();
            clipboard.setText(currentMessage);
        } else {
            android.content.ClipboardManager clipboard =  (android.content.ClipboardManager) getApplicationContext()
                    .getSystemService(
                            Context.CLIPBOARD_SERVICE);
            Toast.makeText(getApplicationContext(), "This Message has been copied to clipboard",
                    Toast.LENGTH_SHORT).show();
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText("text label", currentMessage);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * The counter rises even when there is no earlier message; reaching 10 resets it, so 9 becomes
     * 10 and then 0.
     */
    private void handlePrevious() {
        movePrevious();
        SplashNew.actionCount++;
        if(SplashNew.actionCount == 10){
            SplashNew.actionCount =0;
        }
    }

    private void movePrevious() {
        // Stops at index 0; at the first message only a toast appears.
        if (msgIndex > 0) {
            msgIndex--;
            showMessage(msgIndex);
        } else
            Toast.makeText(getApplicationContext(), "No Messages found.",
                    Toast.LENGTH_SHORT).show();
    }

    /**
     * Counts the same way as handlePrevious, after the forward move.
     */
    private void handleNext() {
        moveNext();
        SplashNew.actionCount++;
        if(SplashNew.actionCount == 10){
            SplashNew.actionCount =0;
        }
    }

    public void moveNext() {
        // Increments first and undoes the step if it passes the end: with 3 messages at index 2,
        // it tries 3, finds 3 not below 3, returns to 2 and shows a toast.
        msgIndex++;
        if (msgIndex < MessagesActivity.messageList.size())
            showMessage(msgIndex);
        else {
            msgIndex--;
            Toast.makeText(getApplicationContext(), "No Messages found.",
                    Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Inflates native_ad_layout into the native_fb_container found by bindViews and requests a
     * Facebook native ad; the listener fills and registers the view when the ad loads.
     */
    private void loadNativeAd() {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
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
                    // Removing the current view before the recursive call, which inflates and adds
                    // a fresh one, keeps a single ad layout in the container.
                    nativeAdContainer.removeView(nativeAdView);
                    loadNativeAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container is shown only once an ad has arrived.
                nativeAdContainer.setVisibility(View.VISIBLE);
                try {
                    // adLayout is the adfblay view found in bindViews; it is shown together with
                    // the container.
                    adLayout.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                    // unregisterView() runs only when showing adLayout throws, for example when
                    // the layout lacks that view and adLayout is null.
                    nativeAd.unregisterView();
                }

                // Lookups are scoped to nativeAdView, the layout inflated for the current request.
                ImageView iconImageView = (ImageView)nativeAdView.findViewById(R.id.native_ad_icon);
                TextView adTitleTextView = (TextView)nativeAdView.findViewById(R.id.native_ad_title);
                MediaView mediaView = (MediaView)nativeAdView.findViewById(R.id.native_ad_media);
                Button callToActionButton = (Button)nativeAdView.findViewById(R.id.native_ad_call_to_action);

                // The text fields take the advertiser name and the call-to-action from the loaded
                // ad.
                adTitleTextView.setText(nativeAd.getAdvertiserName());
                callToActionButton.setText(nativeAd.getAdCallToAction());

                nativeAd.getAdIcon();

                // Create an ad choices view and add it to the ad choices container in the layout
                LinearLayout adChoicesContainer = (LinearLayout) nativeAdView.findViewById(R.id.ad_choices_container);
                // Each load adds a new AdChoices view to the container in the current ad layout.
                com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(getApplicationContext(), nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Icon, media and button are the tap targets; the title is not registered as
                // clickable.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(iconImageView);
                clickableViews.add(mediaView);
                clickableViews.add(callToActionButton);

                // Binds the ad to nativeAdView, with mediaView for media and iconImageView for the
                // icon, and makes the listed views clickable.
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

    /**
     * The same two-unit scheme as in NativeFullScreenNew: the primary unit is requested first, the
     * backup only after a primary failure, and each ad is requested again after it is closed.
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
                    fullAdBackup.setAdUnitId(getResources().getString(R.string.ADMOB_FULLAD_BACKUP_ID));
                    AdRequest requestFullAD1 = new AdRequest.Builder().build();
                    fullAdBackup.loadAd(requestFullAD1);

                } catch (Exception e) {
                }
                fullAdBackup.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // A backup failure ends the chain; nothing further is requested.
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdRequest requestFullAD2 = new AdRequest.Builder().build();
                        // Requesting again after dismissal keeps a backup ad ready.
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
                AdRequest requestFullAD3 = new AdRequest.Builder().build();
                // The primary ad is requested again once closed, so another is ready.
                fullAd.loadAd(requestFullAD3);
            }
            @Override
            public void onAdLoaded() {

            }
        });
    }
    /**
     * rateStatus is read again here rather than taken from onCreate, because RateActivity may have
     * written "posi" while this screen was in the background.
     */
    @Override
    public void onBackPressed() {
        // Ask for a rating until the app has been rated
        rateStatus=prefs.getInt("posi",0);
        // Above 50 means a five-star rating was given; otherwise RateActivity opens. This screen
        // is finished in either case.
        if(rateStatus>50){
            // Reached with "posi" at 51, the value RateActivity stores for a five-star rating.
            Intent intent = new Intent(SingleMessageActivity.this,MessagesActivity.class);
            startActivity(intent);
        }
        else{
            // A rating above 0 and below 5 stores 2, so after three stars, for example, each later
            // back press opens the prompt again.
            Intent intent = new Intent(SingleMessageActivity.this,RateActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
