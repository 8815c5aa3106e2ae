/*
 * Shows a Google Mobile Ads banner for an activity. The constructors store the activity, app id,
 * ad unit key, size choice and an optional container. Each loadAds call, when AdmobAds.isShow()
 * allows it, builds a fresh AdView, requests an ad, and puts the view into layoutAds only after
 * the ad has loaded. AdView events go to an optional MyAdViewAdListener. Because that listener is
 * read when each event fires, it can be set before or after loadAds. setVisibility has no effect
 * until loadAds has created a view.
 */
package dg.admob;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import mylibsutil.util.L;

public class CustomAdView {
    private Activity activity;
    private String keyAdView;
    private boolean isSmartBanner;
    private AdView adView;
    private LinearLayout layoutAds;

    private MyAdViewAdListener mMyAdViewAdListener;

    private String adMobAppId;

    /**
     * Without layoutAds the loaded view is never added to any layout, so the caller must take it
     * from getAdView and place it.
     */
    public CustomAdView(Activity activity,String adMobAppId, String keyAdView, boolean isSmartBanner) {
        this.activity = activity;
        this.keyAdView = keyAdView;
        this.isSmartBanner = isSmartBanner;
        this.adMobAppId = adMobAppId;
    }

    public CustomAdView(Activity activity,String adMobAppId, String keyAdView, boolean isSmartBanner, LinearLayout layoutAds) {
        this.activity = activity;
        this.keyAdView = keyAdView;
        this.isSmartBanner = isSmartBanner;
        this.layoutAds = layoutAds;
        this.adMobAppId = adMobAppId;
    }

    /**
     * Does nothing while AdmobAds.isShow() is false. Otherwise every call builds a new AdView and
     * replaces adView; the previous view leaves layoutAds and is destroyed first.
     */
    public void loadAds() {
        AdmobAds admobAds = AdmobAds.getInstance(activity,adMobAppId);
        if (admobAds.isShow()) {
            if (adView != null) {
                if (layoutAds != null) {
                    layoutAds.removeView(adView);
                }
                adView.destroy();
            }
            adView = new AdView(activity);
            // false gives the fixed 320x50 BANNER size; true gives SMART_BANNER, which fits the
            // device's screen width.
            if (!isSmartBanner) {
                adView.setAdSize(AdSize.BANNER);
            } else {
                adView.setAdSize(AdSize.SMART_BANNER);
            }
            // The key is read at call time, so setKeyAdView affects only later loadAds calls, not
            // the view already loading.
            adView.setAdUnitId(keyAdView);

            // These callbacks read the adView field when they fire, not the view this listener was
            // first set on.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (mMyAdViewAdListener != null) {
                        mMyAdViewAdListener.onAdClosed();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // The activity check comes before getLocalClassName is called on it.
                    if(activity != null) {
                        L.e("CustomAdView onAdFailedToLoad keyAdView = " + keyAdView + " CLASS: " + activity.getLocalClassName());
                    }
                    if (mMyAdViewAdListener != null) {
                        mMyAdViewAdListener.onAdFailedToLoad();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if (mMyAdViewAdListener != null) {
                        mMyAdViewAdListener.onAdLeftApplication();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Removing first lets a second onAdLoaded for the same view work. Adding a
                    // View that already has a parent throws IllegalStateException, while
                    // removeView on a view that is not a child does nothing.
                    if (layoutAds != null) {
                        layoutAds.removeView(adView);
                        layoutAds.addView(adView);
                    }
                    if (mMyAdViewAdListener != null) {
                        mMyAdViewAdListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (mMyAdViewAdListener != null) {
                        mMyAdViewAdListener.onAdOpened();
                    }
                }
            });
            // A plain request with no targeting or extras.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * true gives VISIBLE; false gives GONE, so the banner also gives up its layout space. Before
     * the first loadAds this does nothing.
     */
    public void setVisibility(boolean isVisibility) {
        if (adView != null) {
            adView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    public String getKeyAdView() {
        return keyAdView;
    }

    public void setKeyAdView(String keyAdView) {
        this.keyAdView = keyAdView;
    }

    public boolean isSmartBanner() {
        return isSmartBanner;
    }

    public void setSmartBanner(boolean smartBanner) {
        isSmartBanner = smartBanner;
    }

    public AdView getAdView() {
        return adView;
    }

    /**
     * The field is replaced without detaching or destroying the old view. The next loadAds removes
     * and destroys whatever view is set here at that moment.
     */
    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    /**
     * Mirrors AdListener's callbacks but drops the error code from onAdFailedToLoad.
     */
    public interface MyAdViewAdListener {

        void onAdClosed();

        void onAdFailedToLoad();

        void onAdLeftApplication();

        void onAdLoaded();

        void onAdOpened();
    }

    public MyAdViewAdListener getMyAdViewAdListener() {
        return mMyAdViewAdListener;
    }

    public void setMyAdViewAdListener(MyAdViewAdListener myAdViewAdListener) {
        this.mMyAdViewAdListener = myAdViewAdListener;
    }
}
