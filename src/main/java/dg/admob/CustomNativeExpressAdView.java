/*
 * Manages a native express ad whose AdSize the caller supplies. Each permitted loadAds call
 * destroys the old view and builds and requests a new one. On success, onAdLoaded sets isLoaded,
 * clears layoutAds and puts the new view in it. Closing an ad runs loadAds again from inside the
 * listener, so each close starts a new request. An optional MyNativeAdListener receives every
 * event. The static helper creates an instance and loads it in a single call.
 */
package dg.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import mylibsutil.util.L;

public class CustomNativeExpressAdView {
    private Activity activity;
    private String keyNativeExpress;
    private NativeExpressAdView nativeExpressAdView;
    private LinearLayout layoutAds;
    private AdSize adSize;
    private boolean isLoaded = false;

    private String adMobAppId;

    /**
     * Without layoutAds the view is never attached; the caller has to get it from
     * getNativeExpressAdView and add it.
     */
    public CustomNativeExpressAdView(Activity activity, String adMobAppId, String keyNativeExpress, AdSize adSize) {
        this.activity = activity;
        this.keyNativeExpress = keyNativeExpress;
        this.adSize = adSize;

        this.adMobAppId = adMobAppId;
    }

    public CustomNativeExpressAdView(Activity activity, String adMobAppId, String keyNativeExpress, AdSize adSize, LinearLayout layoutAds) {
        this.activity = activity;
        this.keyNativeExpress = keyNativeExpress;
        this.adSize = adSize;
        this.layoutAds = layoutAds;

        this.adMobAppId = adMobAppId;
    }

    /**
     * Does nothing while AdmobAds.isShow() is false. isLoaded is reset first, so it only reports a
     * load of the view created by this call. The previous view is destroyed.
     */
    public void loadAds() {
        AdmobAds admobAds = AdmobAds.getInstance(activity,adMobAppId);
        if (admobAds.isShow()) {
            isLoaded = false;
            if (nativeExpressAdView != null) {
                nativeExpressAdView.destroy();
            }
            nativeExpressAdView = new NativeExpressAdView(activity);
            nativeExpressAdView.setAdUnitId(keyNativeExpress);
            nativeExpressAdView.setAdSize(adSize);

            // The callbacks read the nativeExpressAdView field when they fire, so they always use
            // the most recently created view.
            nativeExpressAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // A closed ad starts a new view and request right away. The closed view, now
                    // destroyed, stays in layoutAds until the new one loads and replaces it.
                    loadAds();
                    // loadAds runs before the client is told. If isShow() is true, the client's
                    // onAdClosed therefore already sees isLoaded as false and gets the new,
                    // unloaded view from getNativeExpressAdView.
                    if (myNativeAdListener != null) {
                        myNativeAdListener.onAdClosed();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // The activity check comes before getLocalClassName is called on it.
                    if(activity != null) {
                        L.e("CustomNativeExpressAdView onAdFailedToLoad keyNativeExpress = " + keyNativeExpress + " CLASS: " + activity.getLocalClassName());
                    }
                    if (myNativeAdListener != null) {
                        myNativeAdListener.onAdFailedToLoad();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if (myNativeAdListener != null) {
                        myNativeAdListener.onAdLeftApplication();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (myNativeAdListener != null) {
                        myNativeAdListener.onAdOpened();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The flag is set before the view is attached and before the client is
                    // notified, so the client's onAdLoaded already sees isLoaded() as true.
                    isLoaded = true;
                    if (layoutAds != null) {
                        // removeAllViews clears every child of layoutAds, not only an earlier ad.
                        // Anything else placed in that layout is removed as well.
                        layoutAds.removeAllViews();
                        layoutAds.addView(nativeExpressAdView);
                    }
                    if (myNativeAdListener != null) {
                        myNativeAdListener.onAdLoaded();
                    }
                }
            });
            // A plain request with no targeting or extras.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            nativeExpressAdView.loadAd(adRequest);
        }
    }

    public NativeExpressAdView getNativeExpressAdView() {
        return nativeExpressAdView;
    }

    public void setNativeExpressAdView(NativeExpressAdView nativeExpressAdView) {
        this.nativeExpressAdView = nativeExpressAdView;
    }

    public interface MyNativeAdListener {
        void onAdClosed();

        void onAdFailedToLoad();

        void onAdLeftApplication();

        void onAdOpened();

        void onAdLoaded();
    }

    /**
     * Stays null until setMyNativeAdListener is called; every callback checks for null before
     * forwarding.
     */
    private MyNativeAdListener myNativeAdListener;

    public MyNativeAdListener getMyNativeAdListener() {
        return myNativeAdListener;
    }

    public void setMyNativeAdListener(MyNativeAdListener myNativeAdListener) {
        this.myNativeAdListener = myNativeAdListener;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * This overrides the flag only until the next event: loadAds resets it to false, and
     * onAdLoaded sets it to true.
     */
    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * The instance is not returned, so the caller can't attach a listener, read isLoaded or reach
     * the view. Only layoutAds shows the result.
     */
    public static void addNativeExpressAdViewForLayoutAds(Activity activity, String adMobAppId, String keyNativeExpress, AdSize adSize, LinearLayout layoutAds) {
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(activity,adMobAppId, keyNativeExpress, adSize, layoutAds);
        customNativeExpressAdView.loadAds();
    }
}
