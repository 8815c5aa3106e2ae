// Stand-in for Google Mobile Ads' InterstitialAd: every load succeeds (onAdLoaded posted on the main
// looper); show() of a loaded ad opens and closes it at once (onAdOpened, then onAdClosed).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mIsLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mIsLoaded = true;
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    /**
     * An ad shows once: afterwards isLoaded() is false until the next loadAd.
     */
    public void show() {
        if (!mIsLoaded) {
            return;
        }
        mIsLoaded = false;
        // Closes after opening and draws nothing; the Mobile Ads SDK shows a full-screen ad and
        // reports closing when dismissed.
        if (mAdListener != null) {
            mAdListener.onAdOpened();
            mAdListener.onAdClosed();
        }
    }
}
