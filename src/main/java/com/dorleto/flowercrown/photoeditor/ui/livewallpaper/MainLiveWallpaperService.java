/*
 * Runs an AndEngine live wallpaper that shows a chosen photo, with shooting stars and touch-driven
 * star effects drawn over it. The default display's size sets the camera and the shared
 * ConfigLibsWallpaper sizes, which Background and SaoBang read. onCreateResources builds the
 * Background. onCreateScene stacks a background rectangle and an effects rectangle and loads the
 * photo path stored in shared preferences. onResume reloads the photo when that stored path has
 * changed, and scroll offsets and raw touches are forwarded to Background and StarEffects.
 */
package com.dorleto.flowercrown.photoeditor.ui.livewallpaper;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.SharePrefUtils;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;

public class MainLiveWallpaperService extends MainBaseLiveWallpaperService implements IOnSceneTouchListener {
    /**
     * Preference key the photo path is read from; an empty value means no photo is loaded.
     */
    public static final String KEY_SAVE_PATH_PHOTO_BACKGROUND = "KEY_SAVE_PATH_PHOTO_BACKGROUND";
    /**
     * Set to the running instance in onCreateResources, which gives static access to this service.
     */
    public static MainLiveWallpaperService mMainLiveWallpaperServiceStatic;
    public Background mBackground;
    Rectangle mRectangleBg, mRectangleTop;
    StarEffects mStarEffects;
    /**
     * Path last loaded into Background; onResume compares against it to skip reloading an
     * unchanged photo.
     */
    String myFilePath = "";

    @Override
    public EngineOptions onCreateEngineOptions() {
        WindowManager window = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();
        // The camera and resolution policy both use these display pixel sizes, so the scene is
        // laid out in screen pixels.
        ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = display.getHeight();
        ConfigLibsWallpaper.CAMERA_WIDTH_REAL = display.getWidth();
        Log.e("", "ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = " + ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
        Log.e("", "ConfigLibsWallpaper.CAMERA_WIDTH_REAL = " + ConfigLibsWallpaper.CAMERA_WIDTH_REAL);

        mCamera = new Camera(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
        mEngineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL), mCamera);

        mEngineOptions.getRenderOptions().setDithering(true);
        mEngineOptions.getRenderOptions().setMultiSampling(true);
        return mEngineOptions;
    }

    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        super.onCreateScene(pOnCreateSceneCallback);
        // SharePrefUtils is initialised with this context before the getString calls below.
        SharePrefUtils.init(this);
// rectangle bang nay chua background
        mRectangleBg = new Rectangle(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL, this.getVertexBufferObjectManager());
        mRectangleBg.setColor(Color.TRANSPARENT);
        // Attached before mRectangleTop, so it draws underneath the effects layer.
        mScene.attachChild(mRectangleBg);

        // mBackground is only created in onCreateResources, so the saved photo loads here only if
        // that ran first. An empty stored path skips loading.
        if (mBackground != null) {
            myFilePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
            if (myFilePath.length() != 0)
                mBackground.reloadBackground(mRectangleBg, myFilePath);
        }

        // rectangle hieu ung nam trong rectangle nay
        mRectangleTop = new Rectangle(0, 0, mRectangleBg.getWidth(), mRectangleBg.getHeight(), this.getVertexBufferObjectManager());
        mRectangleTop.setColor(Color.TRANSPARENT);
        mScene.attachChild(mRectangleTop);

        // SaoBang registers its own repeating timer on the scene in its constructor, so no
        // reference is kept.
        new SaoBang(this, mRectangleTop);

        // Kept in a field because onTouchEvent feeds touches to it.
        mStarEffects = new StarEffects(this, mRectangleTop);
    }

    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        super.onCreateResources(pOnCreateResourcesCallback);

        mMainLiveWallpaperServiceStatic = this;

        // onCreateScene and onResume rely on this instance existing.
        mBackground = new Background(this);
        // Signals the engine that resource creation is done, so it can move on to scene creation.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
        super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
        // Only the horizontal offset is used; vertical offsets are ignored.
        if (mBackground != null)
            mBackground.onOffsetsChanged(pXOffset);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent touchEvent) {
        // Consumes every scene touch. The star effects are driven from onTouchEvent instead.
        return true;
    }

    @Override
    protected void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        try {
            // Raw MotionEvent coordinates go straight to StarEffects. Any exception it throws is
            // caught here, so it does not leave the touch handler.
            if (mStarEffects != null) {

                mStarEffects.addTouch(event.getX(), event.getY(), mRectangleTop);
            }
        } catch (Exception e) {
        }
    }

    @Override
    synchronized protected void onResume() {
        super.onResume();
        // Both fields are checked because resuming can happen before the scene has been built.
        if (mBackground != null && mRectangleBg != null) {
            String filePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
            // Reloads only when a non-empty path differs from the one shown; clearing the
            // preference keeps the current photo.
            if (!myFilePath.equals(filePath) && filePath.length() > 0) {
                mBackground.reloadBackground(mRectangleBg, filePath);
                myFilePath = filePath;
            }

        }
    }
}
