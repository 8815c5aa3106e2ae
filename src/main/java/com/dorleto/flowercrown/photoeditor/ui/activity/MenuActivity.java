/*
 * Runs the main menu screen: an AndEngine MenuScene drawn on a RenderSurfaceView inside a drawer
 * layout whose left drawer lists other apps. The picker actions record in actionPicPhoto which
 * kind of result to expect, then open the image picker. onActivityResult stores the returned path
 * or paths and starts MainActivity through nextPhotoEditorActivity in editor, collage or frame
 * mode. openMyPhoto opens the gallery only when the save folder holds images. Back closes the
 * drawer first, otherwise it shows an exit suggestion dialog.
 */
package com.dorleto.flowercrown.photoeditor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import base.libs.andengine.ConfigScreen;

import com.bazooka.networklibs.core.model.PhotoFrames;
import com.dorleto.flowercrown.photoeditor.AppConst;
import com.dorleto.flowercrown.photoeditor.RequestCode;
import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.ui.components.TYPE_PHOTO_EDITOR;
import com.google.android.gms.ads.AdSize;
import com.libmoreutil.fragment.MoreAppFullBannerDialog;
import com.libmoreutil.fragment.MoreAppSuggestDialog;
import com.libmoreutil.menuleft.MenuLeft;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;

import dg.admob.AdmobAds;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;

public class MenuActivity extends BaseActivityAndengine {
    private static final String TAG = "MenuActivity";
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    ProgressBar mLoadingAds;

    private MoreAppFullBannerDialog appFullBannerDialog;
    private MoreAppSuggestDialog mDialogBack;
    /**
     * onExit closes the menu screen. onCancel only dismisses the dialog when one has been shown.
     */
    private MoreAppSuggestDialog.OnClickDialog onBackClick = new MoreAppSuggestDialog.OnClickDialog() {
        @Override
        public void onExit() {
            MenuActivity.this.finish();
        }

        @Override
        public void onCancel() {
            if (mDialogBack != null) {
                mDialogBack.dismiss();
                setVisibilityBannerAds(true);
            }
        }
    };

    private MoreAppFullBannerDialog.OnClickDialog onCloseFullDialog = new MoreAppFullBannerDialog.OnClickDialog() {
        @Override
        public void onClose() {
            setVisibilityBannerAds(true);
        }
    };

    /**
     * Set from a single-image pick result and sent as the editor path.
     */
    private String pathFile;
    /**
     * pathFileFrame, typeFrame and mPhotoCategorySelected are filled together from a
     * PHOTO_FRAMES_SCREEN result, and only frame mode forwards them.
     */
    private String pathFileFrame;
    private int typeFrame;
    private PhotoFrames mPhotoCategorySelected;
    /**
     * Sent as "IS_SORT_TAB" in every mode. Collage and frame reset it to false, and the single
     * editor uses the caller's value.
     */
    private boolean mIsSortTab = false;

    private LinearLayout layoutTop;
    private LinearLayout layoutAdsNativeMenu;

    private MenuScene menuScene;

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        this.setContentView(R.layout.activity_menu);
        // Must come after setContentView so the view exists. setRenderer needs mEngine already
        // built.
        this.mRenderSurfaceView = (RenderSurfaceView)findViewById(R.id.rendersurfaceAndengine);
        mRenderSurfaceView.setRenderer(mEngine,this);
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Runs on each start so the temp and share folders exist and stay hidden from the media
        // scanner.
        createHideFile(AppConst.TEMP_PHOTO, AppConst.HIDE_FOLDER_TEMP_PHOTO);
        createHideFile(AppConst.PATH_FILE_SAVE_SHARE_PHOTO, AppConst.HIDE_FOLDER_SHARE);

        // Overwrites the AppConst default; code reading the provider authority relies on this
        // having run.
        AppConst.CAPTURE_IMAGE_FILE_PROVIDER = getPackageName() + ".fileprovider";

        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        layoutAdomb = (LinearLayout)findViewById(R.id.layoutAdmob);
        layoutTop = (LinearLayout) findViewById(R.id.layoutTop);

        layoutAdsNativeMenu = (LinearLayout) findViewById(R.id.layoutNativeAds);
        MenuNative.handlerMenuNative(MenuActivity.this);

        UtilLib.getInstance().requestAllPermission(this, AppConst.LIST_PERMISSION_REQUEST);

//        ADMOB
        AdmobAds.getInstance(this, "ca-app-pub-0000000000000000~0000000000").iniInterstitialAd(this, "ca-app-pub-0000000000000000/0000000001");
//        END ADMOB

//        MORE APPS
        Bundle bundle = getIntent().getExtras();
        // Launches without extras skip the full banner, so appFullBannerDialog stays null and back
        // goes straight to the exit dialog.
        if (bundle != null) {
            boolean isShowFullDialogMyAds = bundle.getBoolean("IS_SHOW_FULL_DIALOG_MY_ADS", false);
            if (isShowFullDialogMyAds) {
                // newInstance may return null, in which case nothing is shown and
                // appFullBannerDialog stays null.
                appFullBannerDialog = MoreAppFullBannerDialog.newInstance(0);
                if (appFullBannerDialog != null) {
                    appFullBannerDialog.setListener(onCloseFullDialog);
                    showDialog(appFullBannerDialog);
                    setVisibilityBannerAds(false);
                }
            }
        }

        ListView listViewListAppMenuLeft = (ListView) findViewById(R.id.list_slider_menu);
        AdSize adSize = new AdSize(280, 80);
        MenuLeft menuLeft = new MenuLeft(MenuActivity.this, "ca-app-pub-0000000000000000~0000000000", listViewListAppMenuLeft, "ca-app-pub-0000000000000000/0000000002",
                AppConst.INDEX_ADS_LIST_APP_MENU_LEFT, adSize, R.layout.item_menu_list_app);
        menuLeft.loadDataFromAPI();
//        END MORE APPS
    }

    /**
     * Creates the folder before the file so the .nomedia file has a parent. An existing file is
     * left untouched, and a failure to create it is only logged.
     */
    private void createHideFile (String folder, String targetNoMediaPath)    {
        ExtraUtils.createFolder(folder);    // Create a folder
        File f = new File(targetNoMediaPath);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        this.setMultiTouch(true);
        this.mHud = new HUD();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        ConfigScreen.SCREENHEIGHT = display.getHeight();
        ConfigScreen.SCREENWIDTH = display.getWidth();
        L.e("TAG","ConfigScreen.SCREENWIDTH = " + ConfigScreen.SCREENWIDTH + " ConfigScreen.SCREENHEIGHT = " + ConfigScreen.SCREENHEIGHT);

        // The camera spans the whole display from the origin, so one scene unit equals one screen
        // pixel.
        mCamera = new Camera(0,0, ConfigScreen.SCREENWIDTH,ConfigScreen.SCREENHEIGHT);
        ConfigScreen.mRatioResolutionPolicy = new RatioResolutionPolicy(ConfigScreen.SCREENWIDTH,ConfigScreen.SCREENHEIGHT);

        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
        // The first argument makes the engine fullscreen; the orientation is locked to portrait
        // above.
        mEngineOptions = new EngineOptions(true, ConfigScreen.mScreenOrientation, ConfigScreen.mRatioResolutionPolicy,mCamera);
        mEngineOptions.getAudioOptions().setNeedsSound(true);
        mEngineOptions.getAudioOptions().setNeedsMusic(true);

        mEngineOptions.getTouchOptions().setNeedsMultiTouch(this.isMultiTouch);
        mEngineOptions.getRenderOptions().setDithering(true);
        mEngineOptions.getRenderOptions().setMultiSampling(true);
        return mEngineOptions;
    }

    @Override
    protected Scene onCreateScene() {
        // mainScene is used right after this call, so the call has to come first.
        super.onCreateScene();
        // The entity that received ACTION_DOWN keeps getting the move and up events even once the
        // finger leaves it, and the front-most entity is asked first.
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();
        menuScene = new MenuScene(this);
        // Resources are loaded before attaching, so the scene's sprites have textures when they
        // are shown.
        menuScene.loadResource();
        menuScene.attach();

        return mainScene;
    }

    @Override
    protected void onCreateResources() {
        super.onCreateResources();
    }

    public void toggleSlideMenu() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void nextPhotoEditorActivity (TYPE_PHOTO_EDITOR typePhotoEditor) {
        Intent mIntent = new Intent(MenuActivity.this, MainActivity.class);

        if (typePhotoEditor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
            mIntent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", pathFile);
        } else if (typePhotoEditor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
            // The grid style is the count of picked images, so four photos send style 4, starting
            // at image index 0. pathList is non-empty here because only the collage result branch
            // calls this mode.
            int indexGridStyle = pathList.size();
            int indexOfStyle = 0;
            mIntent.putExtra("BUNDLE_KEY_GRID_STYLE", indexGridStyle);
            mIntent.putExtra("BUNDLE_KEY_IMAGE_INDEX", indexOfStyle);
            mIntent.putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", pathList);
        } else if (typePhotoEditor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
            mIsSortTab = false;
            mIntent.putExtra("BUNDLE_KEY_PATH_FILE_FRAME", pathFileFrame);
            mIntent.putExtra("BUNDLE_KEY_PHOTO_FRAME_TYPE", typeFrame);
            mIntent.putExtra("BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected);
        }
        // Both the mode and the sort flag go out in every case, so MainActivity can branch on
        // BUNDLE_KEY_TYPE_PHOTO_EDITOR.
        mIntent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", typePhotoEditor);
        mIntent.putExtra("IS_SORT_TAB", mIsSortTab);

        startActivity(mIntent);
    }

    public void nextPicImageForPhotoEditor (boolean isSortTab) {
        mIsSortTab = isSortTab;

        // Action 1 asks the picker for one image, which comes back under "KEY_PATH_IMAGE_RESULT".
        pickImage(1);
    }

    public void nextPicListImageForPhotoCollage () {
        mIsSortTab = false;
        // Action 0 asks for a list, which comes back under "KEY_DATA_RESULT".
        pickImage(0);
    }
    public void openMyPhoto() {
        File[] files = getListImageFromSDCard();

        if (files != null && files.length > 0) {
            // The listener is cleared before the interstitial is shown, so no earlier listener
            // reacts to it. The gallery then starts at once.
            AdmobAds.getInstance(MenuActivity.this, "ca-app-pub-0000000000000000~0000000000").setInterstitialAdListener(null);
            AdmobAds.getInstance(MenuActivity.this, "ca-app-pub-0000000000000000~0000000000").showInterstitialAd();
            Intent intent = new Intent(MenuActivity.this, PhotoGalleryActivity.class);
            startActivity(intent);
        } else {
            mylibsutil.util.T.show(R.string.message_no_photo);
        }
    }

    /**
     * Returns null when the folder is missing or cannot be listed, and an empty array when it
     * holds no accepted images. Reversing through Arrays.asList reorders the array itself.
     */
    private File[] getListImageFromSDCard() {
        String path = AppConst.PATH_FILE_SAVE_PHOTO;
        File[] files = null;

        File f = new File(path);
        if (f.exists()) {
            files = f.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    boolean check = false;
                    for (String s : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
                        if (filename.endsWith(s)) {
                            check = true;
                            break;
                        }
                    }
                    return check;
                }
            });

            if (files != null) {
                Collections.reverse(Arrays.asList(files));
            }
        }
        return files;
    }

    private void pickImage(int action){
        // Remembered because onActivityResult only receives the request code and must know whether
        // to read one path or a list.
        actionPicPhoto = action;
        Intent mIntent = new Intent(this, PickImageExtendsActivity.class);
        mIntent.putExtra("KEY_LIMIT_MAX_IMAGE", AppConst.MAX_SIZE_SELECT_PHOTO);
        mIntent.putExtra("KEY_LIMIT_MIN_IMAGE", AppConst.MIN_SIZE_SELECT_PHOTO);

        mIntent.putExtra( "KEY_ADMOB_BANNER", "ca-app-pub-0000000000000000/0000000003");
        mIntent.putExtra( "KEY_ADMOB_APP_ID", "ca-app-pub-0000000000000000~0000000000");
        mIntent.putExtra( "KEY_ADMOB_FULL_BANNER", "ca-app-pub-0000000000000000/0000000001");
        mIntent.putExtra( "KEY_ADMOB_NATIVE_ALBUM", "ca-app-pub-0000000000000000/0000000004");

        mIntent.putExtra("KEY_ACTION", action);
        startActivityForResult(mIntent, RequestCode.PICK_IMAGE);
    }

    private ArrayList<String> pathList;

    /**
     * -1 means no pick has started, so a PICK_IMAGE result arriving with it starts nothing.
     */
    private int actionPicPhoto = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves the stored paths unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.PICK_IMAGE) {

                if (actionPicPhoto == 0) {
                    pathList = data.getExtras().getStringArrayList("KEY_DATA_RESULT");
                    L.d(TAG, "LIST IMG: " + (pathList != null ? pathList.toString() : "ARR NULL"));
                    // A null or empty list starts no editor.
                    if (pathList != null && !pathList.isEmpty()) {
                        nextPhotoEditorActivity(TYPE_PHOTO_EDITOR.PHOTO_COLLAGE);
                    }
                } else if (actionPicPhoto == 1) {
                    pathFile = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");
                    nextPhotoEditorActivity(TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
                }
            } else if (requestCode == RequestCode.PHOTO_FRAMES_SCREEN) {
                pathFileFrame = data.getStringExtra("BUNDLE_KEY_FRAME_PATH");
                // typeFrame falls back to -1 when the result carries no type.
                typeFrame = data.getIntExtra("BUNDLE_KEY_PHOTO_FRAME_TYPE", -1);
                mPhotoCategorySelected = (PhotoFrames) data.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");

                nextPhotoEditorActivity(TYPE_PHOTO_EDITOR.PHOTO_FRAME);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            toggleSlideMenu();
        } else {
            // With a full banner present, the exit dialog appears only when the banner reports
            // isBack(); otherwise back does nothing.
            if (appFullBannerDialog != null && appFullBannerDialog.isBack()) {
                showDialogBack();
            } else if (appFullBannerDialog == null) {
                showDialogBack();
            }
        }
    }

    private void setVisibilityBannerAds(boolean isShow) {
    }

    private void showDialogBack() {
        mDialogBack = MoreAppSuggestDialog.newInstance();
        mDialogBack.setListener(onBackClick);
        // Not cancelable, so only its exit or cancel buttons close it. A new dialog is built on
        // each back press.
        mDialogBack.setCancelable(false);
        showDialog(mDialogBack);
        setVisibilityBannerAds(false);
    }
}
