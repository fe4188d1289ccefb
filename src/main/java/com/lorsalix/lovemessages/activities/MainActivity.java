/*
 * Shows the app's category list and drives its full-screen and native ads. onCreate builds one map
 * per category from the parallel static arrays titles, numbers and typeIds, binds them to a
 * one-column RecyclerView, and, when a network is found, starts loading interstitials and a native
 * ad. openCategory writes the chosen index and type into static fields that MessagesActivity
 * reads, then starts that screen. For three of the categories it also shows whichever interstitial
 * is ready: the primary AdMob ad first, then the backup AdMob ad, then the Facebook ad, whose
 * readiness the InterstitialAdListener callbacks track in fbInterstitialLoaded.
 */
package com.lorsalix.lovemessages.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorsalix.lovemessages.R;
import com.lorsalix.lovemessages.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the message categories and shows interstitial, native and banner ads; the
 * InterstitialAdListener callbacks report the interstitial state.
 */
public class MainActivity extends Activity implements InterstitialAdListener {

    /**
     * Container that is made visible once the native ad has loaded.
     */
    private RelativeLayout fbAdLayout;
    private NativeAd nativeAd;

    RecyclerView recyclerView;

    private List<HashMap<String, Object>> items;
    private StatusAdapter adapter;
    private int[] iconIds;
    String[] numbers;

    /**
     * selectedType, packageName and selectedIndex are static so other screens can read them
     * without Intent extras; the two selection fields are set only by openCategory.
     */
    public static String selectedType;
    public static String packageName;
    public static int selectedIndex;

    private LinearLayout nativeAdView, nativeAdContainer;
    /**
     * Limits the native ad to one retry; it is never reset, so later errors in this activity
     * instance are left alone.
     */
    private boolean nativeAdRetried = false;
    private FrameLayout adPlaceholder;

    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Set by onAdLoaded and cleared by onError for the Facebook interstitial; showAnyInterstitial
     * shows that ad only while this is true.
     */
    private boolean fbInterstitialLoaded = false;
    /**
     * Primary and backup AdMob interstitials; the backup gets its unit ID and its first request
     * only after the primary fails to load.
     */
    private InterstitialAd interstitialAd, backupInterstitialAd;

    private RelativeLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        iconIds = new int[]{R.drawable.icon, R.drawable.transpa, R.drawable.light, R.drawable.ic_action_important,
                R.drawable.ic_action_good, R.drawable.ic_action_share};
        numbers = new String[]{"766", "406", "143", "46", "93", "16", "199", "170", "200"};

        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        packageName = pi.packageName;

        recyclerView = (RecyclerView) findViewById(R.id.data_list);

        items = new ArrayList<HashMap<String, Object>>();

        fbAdLayout = (RelativeLayout) findViewById(R.id.adfblay);
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_fb_container);
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        bannerLayout = (RelativeLayout) findViewById(R.id.baner);

        // titles, numbers and typeIds are parallel arrays of nine entries each, so index i in all
        // three describes the same category. Every item uses the first icon, and its "type" value
        // becomes the key later used to query messages.
        for (int i = 0; i < titles.length; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("icon", iconIds[0]);
            item.put("name", titles[i]);
            item.put("no", numbers[i]);
            item.put("type", typeIds[i]);
            items.add(item);
        }

        // The adapter is built after items is filled and receives that same list, so the rows
        // match the maps just added.
        setupRecyclerView();

        // Both ad loads are skipped when offline. In that case interstitialAd and
        // backupInterstitialAd stay null, and the catch in showAnyInterstitial absorbs the
        // resulting exception.
        if (NetworkChecker.isNetworkAvailable(this)) {
            loadAdmobInterstitials();
        }

        if (NetworkChecker.isNetworkAvailable(this)) {
            loadNativeAd();
        }

    }

    /**
     * A single-column grid with a 3 dp gap around each row; with spanCount 1 it lays out like a
     * vertical list.
     */
    private void setupRecyclerView() {
        adapter = new StatusAdapter(this, items);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new MainSpacingDecoration(1, dpToPx(3), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Spaces grid cells evenly by splitting the gap across the columns of each row.
     */
    public class MainSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public MainSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * With includeEdge, column c of n gets left = s - c*s/n and right = (c+1)*s/n, so
         * neighbouring cells share one gap of s. For example, n = 3 and s = 9 give column 0 left 9
         * and right 3, and column 1 left 6 and right 6. With spanCount 1, as used here, every row
         * gets s on both sides and below, and only position 0 also gets s above.
         */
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
     * Converts density-independent pixels to pixels using the screen density, then rounds; for
     * example, 3 dp at density 2.0 becomes 6 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Category titles shown in the list; MessagesActivity also uses them as its heading, indexed
     * by selectedIndex.
     */
    public static String[] titles = {"Love Messages", "valentine's day SMS", "Romantic Messages", "Love Quotes",
            "I Love You Quotes", "ASCII Love Messages", "Cute Love SMS", "Love Status for fb",
            "Love SMS in Hindi"};

    /**
     * Stored message-type values, one per title at the same index, used as the database query key
     * for each category.
     */
    static String[] typeIds = {"1", "2", "3", "4", "11", "10", "5", "9", "7"};

    /**
     * selection is the tapped row's position in items. Both statics are written before
     * startActivity, so MessagesActivity sees them in its onCreate.
     */
    public void openCategory(int selection) {
        selectedIndex = selection;
        selectedType = items.get(selectedIndex).get("type").toString();
        // openCount is a shared counter that openMessage also increments; MessagesActivity resets
        // it to 0 once it equals 4.
        SplashNew.openCount++;
        if (selectedIndex != 9) {

            if (NetworkChecker.isNetworkAvailable(this)) {

                // Only rows 2, 5 and 8 ask for an interstitial, and only when online; every branch
                // starts MessagesActivity, and the interstitial is requested after that call.
                if ((selectedIndex == 2) || (selectedIndex == 5) || (selectedIndex == 8)) {

                    startActivity(new Intent(getApplicationContext(), MessagesActivity.class));
                    showAnyInterstitial();

                } else {
                    startActivity(new Intent(getApplicationContext(), MessagesActivity.class));
                }
            } else {
                startActivity(new Intent(getApplicationContext(), MessagesActivity.class));
            }

        }

    }

    /**
     * Tries the ready ads in a fixed order: primary AdMob, backup AdMob, then Facebook. After the
     * Facebook ad is shown, the field is pointed at a newly built ad that is being loaded. The
     * catch also covers the AdMob fields still being null when onCreate found no network.
     */
    public void showAnyInterstitial() {
        try {
            if (interstitialAd.isLoaded()) {
                showAdmobInterstitial();
            } else if (backupInterstitialAd.isLoaded()) {
                showBackupInterstitial();
            } else {
                if (fbInterstitialLoaded) {
                    fbInterstitialAd.show();
                    fbInterstitialAd = new com.facebook.ads.InterstitialAd(this,
                            getResources().getString(R.string.FACEBOOK_FULL_AD));
                    fbInterstitialAd.loadAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each show method checks isLoaded itself, so callers may call it without checking first.
     */
    public void showAdmobInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public void showBackupInterstitial() {
        if (backupInterstitialAd.isLoaded()) {
            backupInterstitialAd.show();
        }
    }

    /**
     * The Facebook interstitial is requested first, in its own try, so a failure there does not
     * stop the AdMob loads. Only the primary AdMob ad gets a unit ID and a request here.
     */
    private void loadAdmobInterstitials() {
        try {
            loadFbInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            interstitialAd = new InterstitialAd(this);
            backupInterstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.ADMOB_FULLAD_ID));

            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);
        } catch (Exception e) {

        }
        // This listener links the chain: a failed primary load sets up and requests the backup,
        // and closing the primary requests its next ad, so a later showAnyInterstitial can find it
        // ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
                try {
                    backupInterstitialAd.setAdUnitId(getResources().getString(R.string.ADMOB_FULLAD_BACKUP_ID));

                    AdRequest interstitialRequest = new AdRequest.Builder().build();
                    backupInterstitialAd.loadAd(interstitialRequest);
                } catch (Exception e) {

                }
                // The backup mirrors the primary. After it is closed it asks for a new ad, and a
                // failed load leaves it unloaded, so showAnyInterstitial falls through to the
                // Facebook ad.
                backupInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the interstitial ad is
                        // closed.

                        super.onAdClosed();
                        AdRequest interstitialRequest = new AdRequest.Builder().build();
                        backupInterstitialAd.loadAd(interstitialRequest);
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is
                // closed.

                super.onAdClosed();
                AdRequest interstitialRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(interstitialRequest);
            }
        });

    }

    /**
     * Registers this activity as the listener, so onAdLoaded and onError below update
     * fbInterstitialLoaded for this ad.
     */
    private void loadFbInterstitial() {
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this,
                getResources().getString(R.string.FACEBOOK_FULL_AD));
        fbInterstitialAd.setAdListener(this);
        // Load a new interstitial.
        fbInterstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
        // Ad error callback
        fbInterstitialLoaded = false;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        fbInterstitialLoaded = true;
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
     * The layout is inflated and added before the request, so its views exist when onAdLoaded
     * binds them; the container itself is made visible only on success.
     */
    private void loadNativeAd() {
        nativeAdView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.native_ad_layout,
                nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Create a native ad request with the placement ID from resources.
        nativeAd = new NativeAd(getApplicationContext(),
                getApplicationContext().getResources().getString(R.string.FACEBOOK_NATIVE_AD));

        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // A failed load is asked for once more, in place of its empty layout.
                if (!nativeAdRetried) {
                    nativeAdRetried = true;
                    nativeAdContainer.removeView(nativeAdView);
                    loadNativeAd();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            // If making fbAdLayout visible throws, the ad is unregistered, but binding continues
            // below and registers the views again at the end.
            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdContainer.setVisibility(View.VISIBLE);
                try {
                    fbAdLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    nativeAd.unregisterView();
                }

                ImageView nativeAdIcon = (ImageView) nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
                Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                nativeAd.getAdIcon();

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) nativeAdView.findViewById(R.id.ad_choices_container);
                com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(getApplicationContext(), nativeAd, true);

                adChoicesContainer.addView(adChoicesView);

                // Only the icon, media and button respond to clicks; the title is shown but left
                // out of this list.
                List<View> clickableViews = new ArrayList<View>();
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
            }
        });

        // Initiate a request to load an ad.
        nativeAd.loadAd();

    }

    /**
     * Back opens NativeFullScreenNew instead of calling super, so this activity is not finished
     * and stays beneath it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, NativeFullScreenNew.class));
    }

}
