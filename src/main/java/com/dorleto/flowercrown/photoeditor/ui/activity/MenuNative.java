/*
 * Builds the Android-view version of the main menu. handlerMenuNative creates an instance and then
 * calls findId, resize and setOnClickListener in that order. findId looks up the views and starts
 * a native express ad loading into layoutNativeAds. resize sizes the ad box and the buttons from
 * the screen metrics. setOnClickListener hooks touches to this object. That order is required
 * because the later two steps use the fields findId fills. Each touch arrives through
 * OnCustomClick and is routed by view id in onClick.
 */
package com.dorleto.flowercrown.photoeditor.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorleto.flowercrown.photoeditor.AppConst;
import com.dorleto.flowercrown.photoeditor.RequestCode;
import com.dorleto.flowercrown.R;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class MenuNative implements View.OnClickListener, OnCustomClickListener {

    private MenuActivity menuActivity;
    private LinearLayout layoutNativeAds;

    private ImageView btnSettingMenu;

    private ImageView btnAds;
    private ImageView btnRate;

    private ImageView btnMakePhoto;
    private ImageView btnPhotoFrames;
    private ImageView btnPhotoCollage;
    private ImageView btnMyGallery;
    private ImageView btnVideoAds;

    /**
     * Runs the setup steps in a fixed order; calling resize or setOnClickListener before findId
     * would dereference null view fields.
     */
    public static void handlerMenuNative(MenuActivity menuActivity) {
        MenuNative menuNative = new MenuNative(menuActivity);
        menuNative.findId();
        menuNative.resize();
        menuNative.setOnClickListener();
    }

    public MenuNative(MenuActivity menuActivity) {
        this.menuActivity = menuActivity;
    }

    private void findId() {
        layoutNativeAds = (LinearLayout) menuActivity.findViewById(R.id.layoutNativeAds);
        btnSettingMenu = (ImageView) menuActivity.findViewById(R.id.btnSettingMenu);

        btnAds = (ImageView) menuActivity.findViewById(R.id.btnAds);
        btnRate = (ImageView) menuActivity.findViewById(R.id.btnRate);

        btnMakePhoto = (ImageView) menuActivity.findViewById(R.id.btnMakePhoto);
        btnPhotoFrames = (ImageView) menuActivity.findViewById(R.id.btnPhotoFrames);
        btnPhotoCollage = (ImageView) menuActivity.findViewById(R.id.btnPhotoCollage);
        btnMyGallery = (ImageView) menuActivity.findViewById(R.id.btnMyGallery);
        btnVideoAds = (ImageView) menuActivity.findViewById(R.id.btnVideoAds);

        // The ad spans the full width at 280 dp high and is placed into layoutNativeAds.
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(menuActivity,
                "ca-app-pub-0000000000000000~0000000000",
                "ca-app-pub-0000000000000000/0000000000",
                new AdSize(AdSize.FULL_WIDTH, 280), layoutNativeAds);
        customNativeExpressAdView.setMyNativeAdListener(new CustomNativeExpressAdView.MyNativeAdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                // When an ad arrives, the container height is set to 280 dp in pixels, replacing
                // the height resize gave it. At a display density of 2 that is 560 px.
                float heightAds = ExtraUtils.convertDpToPixel(280f, menuActivity);
                layoutNativeAds.getLayoutParams().height = (int) heightAds;
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        customNativeExpressAdView.loadAds();
    }

    /**
     * The five large menu buttons get the alpha touch variant and the three small icons get the
     * scale variant. Every registration passes this object, so all touches end in OnCustomClick.
     */
    private void setOnClickListener() {
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(btnMakePhoto, this);
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(btnPhotoFrames, this);
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(btnPhotoCollage, this);
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(btnMyGallery, this);
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(btnVideoAds, this);

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnSettingMenu, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnAds, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnRate, this);
    }


    /**
     * Sizes every view from the display metrics. The ad box gets the full screen width. The
     * buttons share one height and each keeps its own image aspect ratio.
     */
    private void resize() {
        DisplayMetrics dm = ExtraUtils.getDisplayInfo(menuActivity);
        int widthScreen = dm.widthPixels;
        int heightScreen = dm.heightPixels;

        int width = widthScreen;
        // Keeps the 720:755 ratio. For a 1080 px wide screen, 1080 * 755 / 720 = 1132 after
        // integer division.
        int height = width * 755 / 720; // 720x755
        layoutNativeAds.getLayoutParams().width = width;
        layoutNativeAds.getLayoutParams().height = height;

        // Gives each button 8.5% of the screen height. On a 1920 px tall screen that is 163.2,
        // which truncates to 163. btnMakePhoto then gets a width of 163 * 541 / 117 = 753.
        int heightButton = (int) (heightScreen / 100f * 8.5f);
        int widthButton = heightButton * 541 / 117; // 541x117
        btnMakePhoto.getLayoutParams().width = widthButton;
        btnMakePhoto.getLayoutParams().height = heightButton;

        widthButton = heightButton * 600 / 116; // 600x116
        btnPhotoFrames.getLayoutParams().width = widthButton;
        btnPhotoFrames.getLayoutParams().height = heightButton;

        widthButton = heightButton * 568 / 116; // 568x116
        btnPhotoCollage.getLayoutParams().width = widthButton;
        btnPhotoCollage.getLayoutParams().height = heightButton;

        widthButton = heightButton * 465 / 116; // 465x116
        btnMyGallery.getLayoutParams().width = widthButton;
        btnMyGallery.getLayoutParams().height = heightButton;

        widthButton = heightButton * 110 / 103; // 110x103
        btnVideoAds.getLayoutParams().width = widthButton;
        btnVideoAds.getLayoutParams().height = heightButton;
    }

    @Override
    public void onClick(View v) {
        // Routes by view id. Ids that are not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.btnSettingMenu:
                UtilLib.getInstance().handlerDoWork(new IHandler() {

                    @Override
                    public void doWork() {
                        menuActivity.toggleSlideMenu();
                    }
                });
                break;

            case R.id.btnAds:
                UtilLib.getInstance().handlerDoWork(new IHandler() {

                    @Override
                    public void doWork() {
                        // Opens the store listing for the publisher name in AppConst.NAME_STORE.
                        UtilLib.getInstance().nextMyListAppOnGooglePlay(menuActivity, AppConst.NAME_STORE);
                    }
                });
                break;
            case R.id.btnRate:
                UtilLib.getInstance().handlerDoWork(new IHandler() {

                    @Override
                    public void doWork() {
                        // Uses this app's own package name, so the store page shown is this app's
                        // detail page.
                        UtilLib.getInstance().showDetailApp(menuActivity, menuActivity.getPackageName());
                    }
                });
                break;

            case R.id.btnMakePhoto:
                menuActivity.nextPicImageForPhotoEditor(false);
                break;

            case R.id.btnPhotoFrames:
                Intent intentPhotoFrame = new Intent(menuActivity, PhotoFrameActivity.class);
                // The frame screen's result comes back to menuActivity under
                // RequestCode.PHOTO_FRAMES_SCREEN.
                menuActivity.startActivityForResult(intentPhotoFrame, RequestCode.PHOTO_FRAMES_SCREEN);
                break;

            case R.id.btnPhotoCollage:
                menuActivity.nextPicListImageForPhotoCollage();
                break;

            case R.id.btnMyGallery:
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        // openMyPhoto runs only when isPermissionAllow returns true for read
                        // storage. Otherwise nothing more happens here, and CODE_NEXT_MY_PHOTO
                        // tags the permission request.
                        if (UtilLib.getInstance().isPermissionAllow(menuActivity, RequestCode.CODE_NEXT_MY_PHOTO, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            menuActivity.openMyPhoto();
                        }
                    }
                });
                break;

            case R.id.btnVideoAds:
                // Shows the store detail page for another package,
                // AppConst.NAME_STORE_VIDEO_MAKER, rather than this app.
                UtilLib.getInstance().showDetailApp(menuActivity, AppConst.NAME_STORE_VIDEO_MAKER);
                break;

            default:
                break;
        }

    }

    /**
     * Ignores the MotionEvent and forwards to onClick, so custom touches and plain clicks share
     * one dispatch.
     */
    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        onClick(v);
    }

}
