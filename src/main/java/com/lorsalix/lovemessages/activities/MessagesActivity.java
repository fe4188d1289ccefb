/*
 * Lists the messages of the category picked in MainActivity, which it reads from static fields set
 * there. onCreate starts the banner ad, sets the heading from MainActivity.titles, and runs
 * LoadMessagesTask. That task fills the static messageList from the bundled database on a
 * background thread, then either binds the list to a one-column RecyclerView or shows a text when
 * nothing was found. openMessage records the tapped row and the title in static fields and opens
 * SingleMessageActivity. Back shows a dialog promoting another app when that app is missing; the
 * dialog's exits start MainActivity, and if building it fails the default back action runs.
 */
package com.lorsalix.lovemessages.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lorsalix.lovemessages.R;
import com.lorsalix.lovemessages.database.DataAdapter;
import com.lorsalix.lovemessages.database.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessagesActivity extends Activity {

    List<Message> messages;
    /**
     * Static, and passed by reference to the adapter. It is cleared at the start of each load, so
     * after loading it holds only the current category's messages.
     */
    public static List<HashMap<Object, Object>> messageList = new ArrayList<>();

    ProgressDialog progressDialog;

    RecyclerView recyclerView;

    private MessagesAdapter adapter;

    TextView titleText, emptyText;

    String result;

    private int adCounter = 0;

    private List<UnifiedNativeAd> nativeAds = new ArrayList<>();

    ImageView adImage;
    Dialog offlineAdDialog;
    ImageView offlineAdImage, offlineAdCloseButton;
    /**
     * Set during the package scan in showOfflineAdDialog; it is never reset, so once found it
     * stays true for this activity instance.
     */
    boolean mobileLocatorInstalled = false;

    com.facebook.ads.AdView fbBannerAd;

    AdView adView;

    LinearLayout bannerContainer;
    RelativeLayout bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msgs_list);

        // AdMob banner, requested only as a fallback when the Facebook banner fails.
        adView = (AdView) findViewById(R.id.adView);

        bottomLayout = (RelativeLayout) findViewById(R.id.botmainlay);

        bannerContainer = (LinearLayout) findViewById(R.id.fb_baner_lay);
        adImage = (ImageView) findViewById(R.id.idImageViewPic);

        // loadBannerAd needs bannerContainer, adImage and adView, so it runs after those lookups.
        loadBannerAd();

        // openCount is incremented by MainActivity.openCategory and openMessage; here it wraps
        // back to 0 only when it equals exactly 4.
        if (SplashNew.openCount == 4) {
            SplashNew.openCount = 0;
        }

        recyclerView = (RecyclerView) findViewById(R.id.msgs_list);

        titleText = (TextView) findViewById(R.id.title_name);
        emptyText = (TextView) findViewById(R.id.empty_text);

        // Requires MainActivity.openCategory to have set selectedIndex before this screen starts;
        // titles and the category rows share indices.
        titleText.setText(MainActivity.titles[MainActivity.selectedIndex]);

        // The database read runs off the UI thread, and the list is built afterwards in
        // onPostExecute.
        new LoadMessagesTask().execute();

    }

    /**
     * Uses the order DataAdapter needs (create, open, query, close), then wraps each message text
     * in a map under "msg" and appends it to messageList. It runs from doInBackground, so it must
     * not touch views.
     */
    private void loadMessages() {
        DataAdapter mDbHelper = new DataAdapter(getApplicationContext());
        mDbHelper.createDatabase();
        mDbHelper.open();

        messages = mDbHelper.getMessagesByType(MainActivity.selectedType);

        mDbHelper.close();
        if (messages.size() > 0) {
            for (Message tempMessage : messages) {
                HashMap<Object, Object> item = new HashMap<Object, Object>();
                item.put("msg", tempMessage.getMsg());
                messageList.add(item);
            }
        }
    }

    /**
     * Binds messageList with the same 3 dp single-column layout as the category list; it is called
     * on the UI thread after loading.
     */
    private void setupList() {
        adapter = new MessagesAdapter(this, messageList);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new MessagesSpacingDecoration(1, dpToPx(3), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Uses the same offset rules as MainActivity.MainSpacingDecoration: with includeEdge and
     * spanCount 1, each row gets the gap on both sides and below, and the first row also gets it
     * above.
     */
    public class MessagesSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public MessagesSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Rounded dp-to-pixel conversion; for example, 3 dp at density 3.0 gives 9 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    public static String selectedTitle;
    public static int selectedMessageIndex;

    /**
     * selection is the tapped row's position; it and the heading text are stored in statics before
     * SingleMessageActivity starts.
     */
    public void openMessage(int selection) {
        SplashNew.openCount++;
        selectedMessageIndex = selection;
        selectedTitle = titleText.getText().toString();
        startActivity(new Intent(MessagesActivity.this, SingleMessageActivity.class));
    }

    /**
     * Tries the Facebook banner first. The AdMob banner in adView is requested only if the
     * Facebook load reports an error or building the Facebook view throws, and adImage is shown
     * only after a Facebook banner loads.
     */
    private void loadBannerAd() {
        try {
            fbBannerAd = new com.facebook.ads.AdView(
                    getApplicationContext(),
                    getApplicationContext().getResources().getString(R.string.FACEBOOK_BANER_AD),
                    AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            bannerContainer.addView(fbBannerAd);

            // Set an ad listener
            fbBannerAd.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded
                    adImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    // Ad failed
                    try {
                        AdRequest mAdReq = new AdRequest.Builder().build();
                        adView.loadAd(mAdReq);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Initiate loading of the ad
            fbBannerAd.loadAd();

        } catch (Exception e) {
            AdRequest mAdReq = new AdRequest.Builder().build();
            adView.loadAd(mAdReq);
        }
    }

    /**
     * True when the package carries the system flag; the scan below skips such packages.
     */
    private boolean isSystemApp(PackageInfo pInfo) {

        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);

    }

    /**
     * Builds a non-cancelable dialog with no title, then scans the installed packages for the
     * promoted one. If that package is missing, the dialog is shown, and its close button gets its
     * image and fade animation only after 2000 ms. If the package is present, or the scan throws,
     * MainActivity is started directly.
     */
    public void showOfflineAdDialog() {
        offlineAdDialog = new Dialog(this, R.style.Theme_Transparent_dialog);
        offlineAdDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        offlineAdDialog.setCancelable(false);
        offlineAdDialog.setContentView(R.layout.activity_offline_ads);

        offlineAdImage = (ImageView) offlineAdDialog.findViewById(R.id.offline_ad1);
        offlineAdCloseButton = (ImageView) offlineAdDialog.findViewById(R.id.offline_ad1_close);

        offlineAdImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                offlineAdDialog.dismiss();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                // Opens the store page through the market scheme; if no app handles that scheme,
                // startActivity throws and the web URL is tried instead.
                if (!mobileLocatorInstalled) {
                    try {
                        final String appPackageName = "com.lorsalix.mobilenumberlocator";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                        startActivity(intent);
                    } catch (Exception e) {
                        final String appPackageName = "com.lorsalix.mobilenumberlocator";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                        startActivity(intent);
                    }
                }
            }
        });

        offlineAdCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                offlineAdDialog.dismiss();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });

        try {
            // A match is checked case-insensitively and counts only for non-system packages.
            List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packs.size(); i++) {
                PackageInfo p = packs.get(i);
                if (!isSystemApp(p)) {
                    if (p.applicationInfo.packageName.equalsIgnoreCase("com.lorsalix.mobilenumberlocator")) {
                        mobileLocatorInstalled = true;
                    }
                }
            }


            if (!mobileLocatorInstalled) {
                offlineAdImage.setImageResource(R.drawable.ad_1);
                offlineAdDialog.show();
                Handler offlineAdHandler = new Handler();
                offlineAdHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        offlineAdCloseButton.setImageResource(R.drawable.close_ad1);
                        Animation offlineAdFadeAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.offline_fade);
                        offlineAdCloseButton.startAnimation(offlineAdFadeAnim);
                    }
                }, 2000);
            } else {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }

        } catch (Exception e1) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, so the progress
     * dialog covers the whole load and is dismissed before the list is built.
     */
    private class LoadMessagesTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(MessagesActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            return fetchMessages(arg0);
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        /**
         * Clears the shared list first, so reopening a category does not append to the previous
         * one's messages; showResult does not use the returned value.
         */
        protected String fetchMessages(String[] info) {
            messageList.clear();
            loadMessages();
            return result;
        }

        protected void showResult(String res) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // An empty category shows the empty text instead of an empty list.
            if (messageList.size() > 0) {
                try {
                    setupList();
                } catch (Exception e) {
                    // emptyText stays hidden until a category has no messages or the list
                    // fails to build.
                    emptyText.setText("Exception occured while retriving your contacts.");
                    emptyText.setVisibility(View.VISIBLE);
                }
            } else {
                emptyText.setText("No contacts Exists.");
                emptyText.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * If building the dialog throws, the default back action runs instead.
     */
    @Override
    public void onBackPressed() {
        try {
            showOfflineAdDialog();
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

}
