/*
 * Keeps ad state in static fields. isShow gates loading and showing, interstitialAd holds the
 * current interstitial, and interstitialAdListener forwards that ad's events. The expected order
 * is setIsShow(true), then iniInterstitialAd to start loading, then showInterstitialAd, with or
 * without a listener. Banners and the 300x250 view go to CustomAdView and
 * CustomNativeExpressAdView with the stored app id.
 */
package dg.admob;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

/**
 * The app's AdMob helper: one interstitial shared by every screen, and banners placed into layouts.
 * Every member is static; getInstance returns the one instance so that calls written on it work
 * too. Nothing is loaded or shown while isShow() is false (LoadingActivity turns it on).
 */
public class AdmobAds {
    private static AdmobAds instance;
    private static boolean isShow = false;
    /**
     * Only the first getInstance call sets this; it is null until then, and the banner helpers
     * pass it on as it is.
     */
    private static String adMobAppId;
    private static MyInterstitialAdListener interstitialAdListener;

    /**
     * The interstitial made by the last iniInterstitialAd call; null before the first one.
     */
    public static InterstitialAd interstitialAd;

    private AdmobAds() {
    }

    /**
     * The app id given by the first call is kept for the banners.
     */
    public static AdmobAds getInstance(Activity activity, String appId) {
        // Later calls keep the first app id whatever appId they pass, and the activity is not
        // kept.
        if (instance == null) {
            instance = new AdmobAds();
            adMobAppId = appId;
        }
        return instance;
    }

    public static void setIsShow(boolean show) {
        isShow = show;
    }

    public static boolean isShow() {
        return isShow;
    }

    /**
     * Replaces the shared interstitial with a new one and starts loading it. After it is closed
     * the same interstitial loads again, ready for the next show.
     */
    public static void iniInterstitialAd(Activity activity, String keyInterstitialAd) {
        // With ads off no interstitial is made, so interstitialAd keeps its previous value, or
        // null if there was none.
        if (!isShow) {
            return;
        }
        // ad is final so the listener can reload this same object on close, even after
        // interstitialAd points to a newer one.
        final InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(keyInterstitialAd);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloading on close readies the next show without another iniInterstitialAd call.
                ad.loadAd(new AdRequest.Builder().build());
                // The listener is cleared before it is called. A one-shot listener from
                // showInterstitialAd(listener) therefore hears nothing more, and a new listener
                // set inside the callback is not wiped.
                MyInterstitialAdListener closedListener = interstitialAdListener;
                interstitialAdListener = null;
                if (closedListener != null) {
                    closedListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                L.e("AdmobAds interstitial onAdFailedToLoad errorCode = " + errorCode);
                // Load failures, including the reload after a close, go to whichever listener is
                // set at that time, and that listener stays set.
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdFailedToLoad();
                }
            }

            @Override
            public void onAdLeftApplication() {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdLeftApplication();
                }
            }

            @Override
            public void onAdOpened() {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdOpened();
                }
            }

            @Override
            public void onAdLoaded() {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdLoaded();
                }
            }
        });
        // Published before loading, so showInterstitialAd sees the new ad. isLoaded stays false
        // until the ad has loaded.
        interstitialAd = ad;
        ad.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The listener gets the shared interstitial's events until its ad has closed or another one (or null) is set.
     */
    public static void setInterstitialAdListener(MyInterstitialAdListener listener) {
        interstitialAdListener = listener;
    }

    /**
     * Shows the interstitial when one has loaded; otherwise does nothing.
     */
    public static void showInterstitialAd() {
        // The three checks keep show from running with ads off, before any interstitial exists, or
        // while one is still loading.
        if (isShow && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static void showInterstitialAd(MyInterstitialAdListener listener) {
        // The listener is set even if nothing shows. It then receives later events such as
        // onAdLoaded until a close or another set.
        setInterstitialAdListener(listener);
        showInterstitialAd();
    }

    public static void showInterstitialAdDelay(long delayMillis) {
        // The check runs when the delay ends, so an ad that finishes loading in between is shown.
        UtilLib.handlerDelay(new IHandler() {
            @Override
            public void doWork() {
                showInterstitialAd();
            }
        }, delayMillis);
    }

    /**
     * Puts a banner into layoutAds once it has loaded.
     */
    public static void addAdView_For_LayoutView(Activity activity, LinearLayout layoutAds, String keyAdView, boolean isSmartBanner) {
        new CustomAdView(activity, adMobAppId, keyAdView, isSmartBanner, layoutAds).loadAds();
    }

    public static void addAdView_For_LayoutView(Activity activity, int layoutAdsId, String keyAdView, boolean isSmartBanner) {
        // The layout is looked up in the activity's own view tree and must be a LinearLayout, or
        // the cast throws.
        addAdView_For_LayoutView(activity, (LinearLayout) activity.findViewById(layoutAdsId), keyAdView, isSmartBanner);
    }

    /**
     * Puts a 300x250 ad into the LinearLayout layoutAdsId of rootView once it has loaded.
     */
    public static void addAdView300x250_For_LayoutView(Activity activity, int layoutAdsId, View rootView, String keyAdView) {
        // Here the layout is found in rootView rather than in the activity, for example in a
        // fragment's view.
        CustomNativeExpressAdView.addNativeExpressAdViewForLayoutAds(activity, adMobAppId, keyAdView, AdSize.MEDIUM_RECTANGLE,
                (LinearLayout) rootView.findViewById(layoutAdsId));
    }

    /**
     * Events of the shared interstitial.
     */
    public interface MyInterstitialAdListener {
        void onAdLeftApplication();

        void onAdOpened();

        void onAdFailedToLoad();

        void onAdLoaded();

        /**
         * Called at most once per show, after the shared listener has already been cleared.
         */
        void onAdClosed();
    }
}
