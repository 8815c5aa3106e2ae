/*
 * Shows a full-screen splash with an animated spinner for three seconds, then opens MenuActivity
 * and closes itself. onCreate sets up the view and the AdmobAds singleton by turning on its show
 * flag and requesting an interstitial, then schedules one delayed task. On first launch, that task
 * sets a shared-preference flag and goes straight to the menu. On later launches it picks a random
 * branch that either shows the loaded interstitial or tells the menu whether to show its own full
 * dialog.
 */
package com.dorleto.flowercrown.photoeditor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dorleto.flowercrown.R;
import com.wang.avi.AVLoadingIndicatorView;

import dg.admob.AdmobAds;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilActivity;
import mylibsutil.util.UtilLib;

public class LoadingActivity extends AppCompatActivity {
    /**
     * Names accepted by AVLoadingIndicatorView.setIndicator; onCreate reads only index 18.
     */
    private static final String[] INDICATORS = new String[] {
            "BallPulseIndicator",
            "BallGridPulseIndicator",
            "BallClipRotateIndicator",
            "BallClipRotatePulseIndicator",
            "SquareSpinIndicator",
            "BallClipRotateMultipleIndicator",
            "BallPulseRiseIndicator",
            "BallRotateIndicator",
            "CubeTransitionIndicator",
            "BallZigZagIndicator",
            "BallZigZagDeflectIndicator",
            "BallTrianglePathIndicator",
            "BallScaleIndicator",
            "LineScaleIndicator",
            "LineScalePartyIndicator",
            "BallScaleMultipleIndicator",
            "BallPulseSyncIndicator",
            "BallBeatIndicator",
            "LineScalePulseOutIndicator",
            "LineScalePulseOutRapidIndicator",
            "BallScaleRippleIndicator",
            "BallScaleRippleMultipleIndicator",
            "BallSpinFadeLoaderIndicator",
            "LineSpinFadeLoaderIndicator",
            "TriangleSkewSpinIndicator",
            "PacmanIndicator",
            "BallGridBeatIndicator",
            "SemiCircleSpinIndicator",
            "com.wang.avi.sample.MyCustomIndicator",
    };


    private AVLoadingIndicatorView avi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilActivity.requestFullScreen(this);
        setContentView(R.layout.activity_loading);
        // Turns the singleton's show flag on; the delayed task later checks it through isShow()
        // before trying the interstitial.
        AdmobAds.getInstance(this, "ca-app-pub-0000000000000000~0000000000").setIsShow(true);

        // Index 18 is LineScalePulseOutIndicator, so reordering or inserting entries above it
        // changes the spinner.
        String indicator = INDICATORS[18];
        avi = (AVLoadingIndicatorView)findViewById(R.id.avi);
        avi.setIndicator(indicator);
        avi.smoothToShow();

        // The interstitial is requested here so it has the three-second delay to load before the
        // random branch checks isLoaded().
        AdmobAds.getInstance(this, "ca-app-pub-0000000000000000~0000000000").iniInterstitialAd(this, "ca-app-pub-0000000000000000/0000000001" );

        // Runs once after 3000 ms; every branch inside ends by opening the menu, either directly
        // or when the ad closes.
        UtilLib.getInstance().handlerDelay(new IHandler() {
            @Override
            public void doWork() {
                // The default of false makes a fresh install or cleared preferences count as a
                // first launch. That path shows no interstitial and passes false to the menu.
                boolean isFirstShowAds = SharePrefUtils.getBoolean("isFirstShowAds", false);
                if (!isFirstShowAds) {
                    isFirstShowAds = true;
                    SharePrefUtils.putBoolean("isFirstShowAds", isFirstShowAds);
                    nextMenuActivity(false);
                } else {
                    // Example: 0 opens the menu with its full dialog enabled, and 1 tries the
                    // interstitial. Any other value opens the menu without the dialog.
                    int randomShowAds = UtilLib.getInstance().getRandomIndex(0, 2);
                    if (randomShowAds == 0) {
                        nextMenuActivity(true);
                    } else if (randomShowAds ==1) {
                        if (AdmobAds.getInstance(LoadingActivity.this, "ca-app-pub-0000000000000000~0000000000").isShow()) {
                            // Hiển thị quảng cáo
                            if (AdmobAds.getInstance(LoadingActivity.this, "ca-app-pub-0000000000000000~0000000000").interstitialAd != null
                                    && AdmobAds.getInstance(LoadingActivity.this, "ca-app-pub-0000000000000000~0000000000").interstitialAd.isLoaded()) {
                                // Navigation waits for onAdClosed, so the menu opens only after
                                // the user dismisses the ad.
                                AdmobAds.getInstance(LoadingActivity.this, "ca-app-pub-0000000000000000~0000000000").showInterstitialAd(new AdmobAds.MyInterstitialAdListener() {
                                    @Override
                                    public void onAdLeftApplication() {

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad() {

                                    }

                                    @Override
                                    public void onAdLoaded() {

                                    }

                                    @Override
                                    public void onAdClosed() {
                                        nextMenuActivity(false);
                                    }
                                });
                            } else {
                                // The show flag is on but the ad is null or not loaded yet, so the
                                // menu's own full dialog is asked for instead.
                                nextMenuActivity(true);
                            }
                        } else {
                            nextMenuActivity(false);
                        }
                    } else {
                        nextMenuActivity(false);
                    }
                }
            }
        }, 3000);

    }

    /**
     * Back is ignored, so the user cannot leave the splash before the delayed task sends them on.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    /**
     * Passes the choice under IS_SHOW_FULL_DIALOG_MY_ADS. finish() then removes the splash from
     * the back stack, so Back from the menu does not return here.
     */
    private void nextMenuActivity (boolean isShowFullDialogMyAds) {
        Intent intent = new Intent(LoadingActivity.this, MenuActivity.class);
        intent.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", isShowFullDialogMyAds);

        startActivity(intent);
        finish();
    }
}
