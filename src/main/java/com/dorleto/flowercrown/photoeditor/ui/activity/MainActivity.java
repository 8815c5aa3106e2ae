/*
 * Hosts a photo editor screen on an AndEngine scene: a render surface sits under Android view
 * bars, and a main rectangle holds the photo slots with frame, text and sticker, and filter layers
 * stacked above them. onCreate wires the top and bottom bars, the centre panels and the sticker
 * seek bar to mainView, and onCreateScene builds the engine layers in the background before
 * loading a photo from the intent or asking for one. Callbacks from the bars, panels and layers
 * drive the selected sprite, which panel is open and the static isSave flag that onBackPressed
 * checks. Save and share first check the storage permission, then capture the on-screen photo area
 * sized by PW_PHOTO and PH_PHOTO.
 */
package com.dorleto.flowercrown.photoeditor.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.AppConst;
import com.dorleto.flowercrown.photoeditor.AppUtils;
import com.dorleto.flowercrown.photoeditor.ui.components.HandlerTools;
import com.dorleto.flowercrown.photoeditor.ui.components.ManagerRectanglePhoto;
import com.dorleto.flowercrown.photoeditor.ui.components.ManagerSeekBarForSticker;
import com.dorleto.flowercrown.photoeditor.ui.components.ManagerViewCenter;
import com.dorleto.flowercrown.photoeditor.ui.components.ManagerViewTopBottom;
import com.dorleto.flowercrown.photoeditor.ui.components.MyFile;
import com.dorleto.flowercrown.photoeditor.ui.components.MyScreenCapture;
import com.dorleto.flowercrown.photoeditor.ui.components.RectangleBaseClipping;
import com.dorleto.flowercrown.photoeditor.ui.components.RectangleFilter;
import com.dorleto.flowercrown.photoeditor.ui.components.RectangleFrame;
import com.dorleto.flowercrown.photoeditor.ui.components.RectangleTextAndSticker;
import com.dorleto.flowercrown.photoeditor.ui.components.TYPE_PHOTO_EDITOR;
import com.dorleto.flowercrown.photoeditor.ui.dialog.DialogChoosePhoto;
import com.dorleto.flowercrown.photoeditor.ui.dialog.DialogConfirm;
import com.dorleto.flowercrown.photoeditor.ui.dialog.DialogInputText;
import com.dorleto.flowercrown.photoeditor.ui.dialog.DialogSavePhoto;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.IBitmap;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnCapture;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnFilter;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnFrame;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnLayoutBottom;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnLayoutTools;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnLoadImageFromURL;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnManagerViewCenter;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnSetSpriteForTools;

import dg.admob.AdmobAds;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.view.RenderSurfaceView;

public class MainActivity extends BaseGame implements OnLayoutBottom, OnLayoutTools, OnFrame, OnManagerViewCenter,
        OnFilter, ActivityCompat.OnRequestPermissionsResultCallback, OnSetSpriteForTools {
    /**
     * Banner height in pixels that is held back from the editing area; onCreate sets it to 50dp,
     * or 0 when there is no network connection.
     */
    public static int PH_BANNER = 0;
    /**
     * Size of the current photo area. onReload writes it and caculatorRectangleCapture reads it,
     * so a capture before any photo reload uses 0 for both.
     */
    public static int PW_PHOTO = 0, PH_PHOTO = 0;
    /**
     * True while there are no unsaved edits. Every edit handler sets it false, a successful
     * capture sets it true, and onBackPressed finishes straight away only while it is true. It is
     * static, so onCreate resets it for each new screen.
     */
    public static boolean isSave = true;
    ManagerViewTopBottom managerViewTopBottom;
    RectangleBaseClipping mRectangleMain;
    DialogInputText dialogInputText;
    ManagerRectanglePhoto managerRectanglePhoto;
    RectangleFrame rectangleFrame;
    public RectangleTextAndSticker rectangleTextAndSticker;
    RectangleFilter rectangleFilter;
    MyScreenCapture myScreenCapture;
    ManagerViewCenter managerViewCenter;
    ManagerSeekBarForSticker mManagerSeekBarForSticker;

    /**
     * These request codes tell onRequestPermissionsResult whether to resume a save or a share once
     * storage access is decided.
     */
    int REQUEST_CODE_SAVE = 111;
    int REQUEST_CODE_SHARE = 112;
    /**
     * The sprite the tool buttons act on, and its type. onSetSpriteForTools sets both and
     * onDeleteSprite clears the sprite, so each tool handler does nothing while it is null.
     */
    Sprite spriteTools;
    int typeObject = -1;
    HandlerTools handlerTools = new HandlerTools();

    @Override
    public void iniConfigScreen() {
        super.iniConfigScreen();
        // The layout maths below assumes a fixed portrait screen.
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Multi-touch is turned on before the base class builds mEngineOptions, which is then
        // returned.
        setMultiTouch(true);
        super.onCreateEngineOptions();
        return mEngineOptions;
    }

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        // The engine's render surface goes in at index 0 of mainView, so every view already in the
        // inflated layout draws on top of the scene.
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);

        View v = View.inflate(this, R.layout.activity_main, null);
        mainView = (FrameLayout) v.findViewById(R.id.mainView);
        mainView.addView(mRenderSurfaceView, 0);
        layoutAdomb = (LinearLayout) v.findViewById(R.id.layoutAdomb);
        setContentView(v);
        AdmobAds.addAdView_For_LayoutView(this, layoutAdomb, "YOUR_ADMOB_BANNER_ID", true);
        AdmobAds.iniInterstitialAd(this, "YOUR_ADMOB_INTERSTITIAL_ID");
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        isSave = true;

        // 50dp becomes pixels for this device's density; at a density of 3.0 it is 150 pixels.
        PH_BANNER = (int) ExtraUtils.convertDpToPixel(50, this);

        if (!UtilLib.haveNetworkConnection(this)) {
            PH_BANNER = 0;
        }

        managerViewTopBottom = new ManagerViewTopBottom(this);
        // findID looks up views under mainView, which onSetContentView must already have assigned.
        managerViewTopBottom.findID(mainView);

        managerViewCenter = new ManagerViewCenter(this);
        managerViewCenter.findID(mainView);
        // Frame list clicks come back to onItemFrameClick, and centre panel events to
        // onHideViewCenter and onChangePhoto.
        managerViewCenter.managerViewListFrames.setOnFrame(this);
        managerViewCenter.setOnManagerViewCenter(this);

        mManagerSeekBarForSticker = new ManagerSeekBarForSticker(this);
        mManagerSeekBarForSticker.findID(mainView);
    }

    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();
        // In AndEngine, the touch area that takes ACTION_DOWN keeps getting the rest of that
        // gesture, and the topmost entity is asked first, so a sticker above the photo wins the
        // touch.
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();
        mainScene.setBackground(new Background(0, 0, 0));

        // showStart builds the layers off the UI thread, so this scene is returned before the main
        // rectangle is attached.
        showStart();
        return mainScene;
    }

    /**
     * Builds the engine layers inside mRectangleMain. AndEngine draws children in the order they
     * are attached, so the photo slots sit at the bottom, then the frame, then text and stickers,
     * and the filter on top. Every layer spans the whole main rectangle until onReload resizes
     * them.
     */
    void iniUI() {
        myScreenCapture = new MyScreenCapture();

        addRectangleMain();

        managerRectanglePhoto = new ManagerRectanglePhoto(this);
        managerRectanglePhoto.onLoadResource();
        // Grid style from the intent sets how many photo slots there are, and defaults to 1, a
        // single photo.
        managerRectanglePhoto.addRectanglePhoto(this, mRectangleMain, getIntent().getIntExtra(AppConst.BUNDLE_KEY_GRID_STYLE, 1));

        rectangleFrame = new RectangleFrame(this, 0, 0, mRectangleMain.getWidth(),
                mRectangleMain.getHeight(), this.mVertexBufferObjectManager);

        mRectangleMain.attachChild(rectangleFrame);

        rectangleTextAndSticker = new RectangleTextAndSticker(this, 0, 0,
                mRectangleMain.getWidth(), mRectangleMain.getHeight(),
                this.mVertexBufferObjectManager);
        rectangleTextAndSticker.setOnSetSpriteForTools(this);
        rectangleTextAndSticker.onLoadResource();
        rectangleTextAndSticker.onAttach();
        mRectangleMain.attachChild(rectangleTextAndSticker);

        rectangleFilter = new RectangleFilter(this, managerViewCenter.managerViewListFilter, 0, 0,
                mRectangleMain.getWidth(), mRectangleMain.getHeight(), this.mVertexBufferObjectManager);
        mRectangleMain.attachChild(rectangleFilter);
        // The filter list panel and the filter layer point at each other, so slider changes in the
        // panel can reach the layer.
        managerViewCenter.managerViewListFilter.setRectangleFilter(rectangleFilter);
    }

    /**
     * Shows the loading indicator on the UI thread, runs iniUI in the background, then on
     * completion hides the loading indicator and fills the editor from the intent. If nothing is
     * loaded, it opens the photo chooser.
     */
    public void showStart() {
        IDoBackGround mIDoBackGround = new IDoBackGround() {

            @Override
            public void onDoBackGround(boolean isCancelled) {
                iniUI();
                // The centre panel starts hidden, so the first thing the user sees is the photo
                // area.
                managerViewCenter.setVisibleLayoutCenter(View.GONE, false);
            }

            @Override
            public void onCompleted() {
                UtilLib.hideLoading();
                // Menu extras: a photo or collage fills the slots; a frame still asks for a photo.
                if (managerRectanglePhoto.loadPhotoFromIntent(getIntent())) return;
                if (getIntent().getSerializableExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR) == TYPE_PHOTO_EDITOR.PHOTO_FRAME)
                    rectangleFrame.load("file://" + getIntent().getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_FRAME), null);
                UtilLib.handlerDoWork(new IHandler() {

                    @Override
                    public void doWork() {
                        // A static flag keeps a second chooser from opening while one is showing.
                        if (!DialogChoosePhoto.isShowDialogChoosePhoto) {
                            DialogChoosePhoto.isShowDialogChoosePhoto = true;
                            DialogChoosePhoto mDialogChoosePhoto = new DialogChoosePhoto(
                                    MainActivity.this);
                            mDialogChoosePhoto.show();
                        }
                    }
                });
            }
        };

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                UtilLib.showLoading(MainActivity.this);
                UtilLib.doBackGround(mIDoBackGround);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results with request code 0 or 1 are handled. The returned URI is loaded
        // into the photo slots, and any other result is ignored.
        if (resultCode == RESULT_OK
                && (requestCode == 0 || requestCode == 1)) {

            Uri uri = data.getData();
            managerRectanglePhoto.loadPhotoFromURI(uri);

        }
    }

    /**
     * Places the main rectangle below the top bar and across the full screen width. Its height is
     * whatever is left after the top and bottom bars and the banner; for example 1920 - 100 - 150
     * - 150 = 1520.
     */
    void addRectangleMain() {
        float pX = 0;
        float pY = ManagerViewTopBottom.PHEIGHT_TOP;
        float pW = ConfigScreen.SCREENWIDTH;
        float pHView = ConfigScreen.SCREENHEIGHT - ManagerViewTopBottom.PHEIGHT_BOTTOM
                - ManagerViewTopBottom.PHEIGHT_TOP - PH_BANNER;
        float pH = pHView;
        if (pH > pHView) {
            pH = pHView;
            pW = 600 * pH / 700f;
            pX = ConfigScreen.SCREENWIDTH / 2 - pW / 2f;
        }

        mRectangleMain = new RectangleFrame(this, pX, pY, pW, pH, this.mVertexBufferObjectManager);
        mainScene.attachChild(mRectangleMain);
    }

    /**
     * Works out the screen area to capture, matching the photo centred in the main rectangle.
     * Subtracting pHeightTRANSPARENT makes pHeightCapture equal PH_PHOTO, and the photo is centred
     * across the width. With a screen width of 1080 and PW_PHOTO of 900, the capture starts at x
     * 90.
     */
    void caculatorRectangleCapture() {
        int pHeightTRANSPARENT = ConfigScreen.SCREENHEIGHT - PH_BANNER
                - ManagerViewTopBottom.PHEIGHT_BOTTOM - ManagerViewTopBottom.PHEIGHT_TOP - PH_PHOTO;

        int pHeightCapture = ConfigScreen.SCREENHEIGHT - PH_BANNER
                - ManagerViewTopBottom.PHEIGHT_BOTTOM - ManagerViewTopBottom.PHEIGHT_TOP
                - pHeightTRANSPARENT;
        int pXstartCapture = (ConfigScreen.SCREENWIDTH - PW_PHOTO) / 2;

        // After the shift below, this is SCREENHEIGHT minus the y of the photo's lower edge
        // counted from the top, which is the gap between the screen bottom and the photo.
        int pYstartCapture = ConfigScreen.SCREENHEIGHT - pHeightCapture
                - ManagerViewTopBottom.PHEIGHT_TOP;
        int pWidthCapture = PW_PHOTO;

        // The photo is centred in the main rectangle, so the start shifts by half the gap between
        // them (0 for a photo that fills the height). Example: top 100, screen 1920 and PH_PHOTO
        // 600 give 1220, then (1520 - 600) / 2 = 460 leaves 760.
        pYstartCapture -= ((int) mRectangleMain.getHeight() - PH_PHOTO) / 2;
        myScreenCapture.set(pXstartCapture, pYstartCapture, pWidthCapture, pHeightCapture);
    }

    @Override
    public void onFrame(RelativeLayout relativeLayout) {
        // setVisibleLayoutCenter opens the panel or toggles it and returns the new visibility, and
        // the bottom button highlight follows it.
        int visible = managerViewCenter.setVisibleLayoutCenter(relativeLayout);
        managerViewTopBottom.setBtnBottomSelected(relativeLayout, visible);
    }

    @Override
    public void onSticker(RelativeLayout relativeLayout) {
        int visible = managerViewCenter.setVisibleLayoutCenter(relativeLayout);
        managerViewTopBottom.setBtnBottomSelected(relativeLayout, visible);
    }

    @Override
    public void onFilter(RelativeLayout relativeLayout) {
        int visible = managerViewCenter.setVisibleLayoutCenter(relativeLayout);
        managerViewTopBottom.setBtnBottomSelected(relativeLayout, visible);
    }

    @Override
    public void onText(RelativeLayout relativeLayout) {
        // Text is entered in a dialog, so any open centre panel is closed and no bottom button
        // stays selected.
        managerViewCenter.setVisibleLayoutCenter(null);
        managerViewTopBottom.setBtnBottomSelected(null, -1);
        // The dialog is made once and reused on later taps. A null bitmap, meaning no text, adds
        // nothing and leaves isSave unchanged.
        if (dialogInputText == null)
            dialogInputText = new DialogInputText(this, new IBitmap() {

                @Override
                public void onCompleted(Bitmap mBitmap) {

                    if (mBitmap != null) {
                        rectangleTextAndSticker.addItem(mBitmap, AppConst.TYPE_TEXT);
                        isSave = false;
                    }
                }

            });
        dialogInputText.show();
    }

    @Override
    public void onSave(RelativeLayout relativeLayout) {
        managerViewCenter.setVisibleLayoutCenter(null);
        managerViewTopBottom.setBtnBottomSelected(null, -1);

        // Without the permission, this only starts a request; the save goes on from
        // onRequestPermissionsResult when the user grants it.
        if (isPermissionAllow(REQUEST_CODE_SAVE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startSavePhoto();
        }
    }

    void startSavePhoto() {
        MyFile.ini(this);
        // The selection border and delete button are hidden first, so they do not appear in the
        // captured image.
        rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
        caculatorRectangleCapture();

        // The timestamp in the name gives each save its own file. On success the edits count as
        // saved and the save dialog and a delayed interstitial ad are shown; on failure only an
        // error is logged.
        myScreenCapture.capture(this, "Picture" + System.currentTimeMillis() + ".png", AppConst.ACTION_SAVE, new OnCapture() {

            @Override
            public void onSuccess(final String pathFile) {
                isSave = true;
                UtilLib.handlerDoWork(new IHandler() {

                    @Override
                    public void doWork() {
                        DialogSavePhoto mDialogSavePhoto = new DialogSavePhoto(MainActivity.this, pathFile);
                        mDialogSavePhoto.show();
                        AdmobAds.showInterstitialAdDelay(1000);
                    }
                });
            }

            @Override
            public void onFail() {
                L.e("onSave onFail");
            }
        });
    }

    @Override
    public void onShare(RelativeLayout relativeLayout) {
        managerViewCenter.setVisibleLayoutCenter(null);
        managerViewTopBottom.setBtnBottomSelected(null, -1);

        // Uses the same permission gate as onSave, with its own request code so the share is the
        // action that resumes.
        if (isPermissionAllow(REQUEST_CODE_SHARE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startSavePhotoForShare();
        }
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it starts a request with
     * the given code and returns false, and the caller waits for onRequestPermissionsResult.
     */
    boolean isPermissionAllow(int REQUEST_CODE, final String mPermission) {
        boolean isPermission;
        if (AppUtils.isPermissionAllow(this, mPermission)) {
            isPermission = true;
        } else {
            isPermission = false;
            AppUtils.requestPermission(this, mPermission, REQUEST_CODE);
        }
        return isPermission;
    }

    /**
     * Same capture steps as startSavePhoto, but into a fixed file name that each share overwrites.
     * The captured file is then handed to the system share flow with the app's store page as text.
     */
    void startSavePhotoForShare() {
        MyFile.ini(this);
        rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
        caculatorRectangleCapture();

        myScreenCapture.capture(this, "share.png.png", AppConst.ACTION_SHARE, new OnCapture() {

            @Override
            public void onSuccess(final String pathFile) {
                isSave = true;
                UtilLib.handlerDoWork(new IHandler() {

                    @Override
                    public void doWork() {
                        UtilLib.shareImageAndText(MainActivity.this, pathFile, getPackageName(),
                                "Photo create by: https://play.google.com/store/apps/details?id=" + getPackageName());
                    }
                });
            }

            @Override
            public void onFail() {
                L.e("onSave onFail");
            }
        });
    }

    @Override
    public void onMore() {
        UtilLib.nextMyListAppOnGooglePlay(this, "TOP EDITORS' CHOICE");
    }

    @Override
    public void onHideViewCenter() {
        managerViewTopBottom.setBtnBottomSelected(null, View.GONE);

    }

    @Override
    public void onItemFrameClick(int index) {
        // The frame image is fetched by index from the remote root; index 3 gives
        // "/PhotoCollage/frame3.png" under AppConst.LINK_ROOT.
        String url = AppConst.LINK_ROOT + "/PhotoCollage/frame" + index + ".png";
        rectangleFrame.load(url, null);
    }

    public void onStickerEmoticonClick(Bitmap bitmap) {
        if (bitmap != null) {
            rectangleTextAndSticker.addItem(bitmap, AppConst.TYPE_STICKER);
            isSave = false;
        }
    }

    @Override
    public void onItemFilterClick(final int index) {
        // Filters follow the same pattern as frames, as "/Filter/filterN.jpg". A failed load does
        // nothing, and a finished one shows the strength seek bar.
        String url = AppConst.LINK_ROOT + "/Filter/filter" + index + ".jpg";
        rectangleFilter.load(url, new OnLoadImageFromURL() {

            @Override
            public void onFail() {
            }

            @Override
            public void onCompleted(final Bitmap mBitmap) {
                UtilLib.handlerDoWork(new IHandler() {

                    @Override
                    public void doWork() {
                        managerViewCenter.managerViewListFilter.showLayoutSeekbar();

                    }
                });
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // The live permission state is checked again instead of reading grantResults. When access
        // is denied and Android will not show a rationale, as after "don't ask again", only the
        // settings page can grant it, so openAppSettings is offered; otherwise the deny dialog
        // lets the user ask again.
        if (requestCode == REQUEST_CODE_SAVE) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_SAVE);
                }
            }
        } else if (requestCode == REQUEST_CODE_SHARE) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhotoForShare();
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_SHARE);
                }
            }
        }
    }

    /**
     * The positive button asks again with the same request code, so an approval resumes the same
     * action; the negative button closes the dialog and does nothing else.
     */
    void showDenyDialog(final String mPermission, final int REQUEST_CODE) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(MainActivity.this, mPermission, REQUEST_CODE);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * The positive button opens this app's system settings page, where the user can grant the
     * permission by hand.
     */
    void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(MainActivity.this, MainActivity.this.getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    public void onChangePhoto() {
        // Opens the photo chooser unless the static flag shows one is already open.
        if (!DialogChoosePhoto.isShowDialogChoosePhoto) {
            DialogChoosePhoto mDialogChoosePhoto = new DialogChoosePhoto(
                    MainActivity.this);
            mDialogChoosePhoto.show();
        }
    }

    @Override
    public void onFlipV() {
        if (spriteTools != null) {
            // Each tap toggles the current flip state, so two taps restore the sprite.
            spriteTools.setFlippedVertical(!spriteTools.isFlippedVertical());
            isSave = false;
        }
    }

    @Override
    public void onFlipH() {
        if (spriteTools != null) {
            spriteTools.setFlippedHorizontal(!spriteTools.isFlippedHorizontal());
            isSave = false;
        }

    }

    @Override
    public void onZoomIn(int action) {
        if (spriteTools != null) {
            // Zoom steps are signed, +0.01f here and -0.01f in onZoomOut. HandlerTools is given
            // the action code and the object type along with the sprite.
            handlerTools.zoom(this, spriteTools, typeObject, action, 0.01f);
            isSave = false;
        }
    }

    @Override
    public void onZoomOut(int action) {
        if (spriteTools != null) {
            handlerTools.zoom(this, spriteTools, typeObject, action, -0.01f);
            isSave = false;
        }
    }

    @Override
    public void onRotateL(int action) {
        if (spriteTools != null) {
            // Rotation uses a signed step of -1f for left and +1f for right.
            handlerTools.rotate(this, spriteTools, typeObject, action, -1f);
            isSave = false;
        }
    }

    @Override
    public void onRotateR(int action) {
        if (spriteTools != null) {
            handlerTools.rotate(this, spriteTools, typeObject, action, +1f);
            isSave = false;
        }
    }

    @Override
    public void onShowHide(int visible) {
        // Shown tools hide the bottom bar. Hidden tools show it and hide the sticker seek bar.
        if (visible == View.VISIBLE) {
            managerViewTopBottom.setVisibleLayoutBottom(View.GONE, true);
        } else {
            managerViewTopBottom.setVisibleLayoutBottom(View.VISIBLE, true);
            mManagerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.GONE);
        }
    }

    @Override
    public void onSetSpriteForTools(Sprite mSprite, int type) {
        spriteTools = mSprite;
        typeObject = type;

        managerViewTopBottom.managerViewTools.setVisibleLayoutTools(View.VISIBLE, true, type);
        if (type == AppConst.TYPE_STICKER) {
            mManagerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.VISIBLE);
            mManagerSeekBarForSticker.setSticker(mSprite);
        } else {
            rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
            mManagerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.GONE);
        }
    }

    @Override
    public void onReload(Sprite mSprite, int type) {
        // Only the photo, type 1, resizes the overlay layers and records the size that
        // caculatorRectangleCapture uses for the capture area. A collage (more than one slot)
        // gives them the whole main rectangle instead.
        if (type == AppConst.TYPE_PHOTO) {
            // For example, a grid style of 4 gives the overlays and the capture the whole main
            // rectangle, and the default of 1 gives them the loaded sprite's bounds.
            RectangularShape mArea = getIntent().getIntExtra(AppConst.BUNDLE_KEY_GRID_STYLE, 1) > 1 ? mRectangleMain : mSprite;
            rectangleTextAndSticker.resizeRectangleContent(mArea);
            rectangleFilter.resizeRectangleFilter(mArea);

            PW_PHOTO = (int) mArea.getWidth();
            PH_PHOTO = (int) mArea.getHeight();
        }
    }

    @Override
    public void onDeleteSprite() {
        // Once the selected sprite is removed, the tool bar goes back to its photo layout and the
        // tool handlers stop acting.
        managerViewTopBottom.managerViewTools.setVisibleLayoutTools(View.GONE, true, AppConst.TYPE_PHOTO);
        spriteTools = null;
        isSave = false;
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    /**
     * Back finishes at once when nothing is unsaved. Otherwise an open centre panel is closed
     * first, and only a back press with no panel open asks for confirmation.
     */
    @Override
    public void onBackPressed() {
        if (isSave) {
            finish();
        } else {
            if (managerViewCenter.isVisible()) {
                managerViewCenter.setVisibleLayoutCenter(View.GONE, true);

            } else {
                DialogConfirm dialogConfirm = new DialogConfirm(this);
                dialogConfirm.show();
            }
        }
    }

    @Override
    public void onResume() {
        // A tracker event is sent on every resume, not only on first launch.
        super.onResume();
        AppUtils.sendTracker(getApplication());
    }

}
