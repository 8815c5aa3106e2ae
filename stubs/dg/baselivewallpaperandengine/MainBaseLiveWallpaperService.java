// Stand-in for the maker's MainBaseLiveWallpaperService (dg.baselivewallpaperandengine): a live wallpaper run by the
// engine. onCreate makes the engine options and engine; the first wallpaper engine's onCreate runs onCreateResources,
// whose callback runs onCreateScene, whose callback shows the scene. Visible: onResume, the engine ticks and draws
// onto the surface; hidden: onPause. Offsets and touches are passed on.
package dg.baselivewallpaperandengine;

import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.ImageBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

import java.io.File;
import java.util.ArrayList;

public abstract class MainBaseLiveWallpaperService extends WallpaperService implements IGameInterface {
    public Camera mCamera;
    public EngineOptions mEngineOptions;
    public Scene mScene;
    public org.andengine.engine.Engine mEngine;

    @Override
    public void onCreate() {
        super.onCreate();
        mEngineOptions = onCreateEngineOptions();
        mEngine = new org.andengine.engine.Engine(mEngineOptions);
    }

    @Override
    public void onDestroy() {
        mEngine.stop();
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    /**
     * Where the wallpaper loads its textures; its override calls the callback when done (the base calls nothing).
     */
    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
    }

    /**
     * Makes mScene and hands it to the callback, which shows it.
     */
    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        mScene = new Scene();
        pOnCreateSceneCallback.onCreateSceneFinished(mScene);
    }

    void onCreateGame() {
        try {
            onCreateResources(() -> {
                try {
                    onCreateScene(mEngine::setScene);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected void onResume() {
        mEngine.start();
    }

    protected void onPause() {
        mEngine.stop();
    }

    /**
     * The launcher's scroll position; unused by the base.
     */
    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset,
                                    int pYPixelOffset) {
    }

    /**
     * Hands the touch to the scene; the wallpaper's pixels are scene units.
     */
    protected void onTouchEvent(MotionEvent pEvent) {
        mEngine.onTouch(null, pEvent);
    }

    public Scene getmScene() {
        return mScene;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    /**
     * Detaches the entity from its parent and stops it being a touch area.
     */
    public void removeEntity(IEntity pEntity) {
        if (pEntity instanceof ITouchArea)
            mScene.unregisterTouchArea((ITouchArea) pEntity);
        pEntity.detachSelf();
    }

    /**
     * The image file as a loaded texture of its real size (the asked size is not used), its atlas added to the
     * list; null when the file can't be read.
     */
    public ITextureRegion loadTextureRegion(String filePath, int pWidth, int pHeight, ArrayList<BitmapTextureAtlas> pListBitmapTextureAtlas) {
        ImageBitmapTextureAtlasSource source = ImageBitmapTextureAtlasSource.createFromFile(new File(filePath));
        if (source.getTextureWidth() == 0 || source.getTextureHeight() == 0)
            return null;
        return BitmapTextureAtlasTextureRegionFactory.createLoaded(mEngine.getTextureManager(), source, pListBitmapTextureAtlas);
    }

    /**
     * The wallpaper engine the system (or a test) drives.
     */
    class WallpaperEngine extends Engine {
        private SurfaceHolder mSurfaceHolder;
        private final IUpdateHandler mDrawFrame = pSecondsElapsed -> {
            if (mSurfaceHolder == null) return;
            Canvas canvas = mSurfaceHolder.lockCanvas();
            if (canvas != null) {
                mEngine.onDrawFrame(canvas);
                mSurfaceHolder.unlockCanvasAndPost(canvas);
            }
        };

        @Override
        public void onCreate(SurfaceHolder pSurfaceHolder) {
            super.onCreate(pSurfaceHolder);
            setTouchEventsEnabled(true);
            if (mScene == null)
                onCreateGame();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder pSurfaceHolder) {
            super.onSurfaceCreated(pSurfaceHolder);
            mSurfaceHolder = pSurfaceHolder;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder pSurfaceHolder) {
            mSurfaceHolder = null;
            super.onSurfaceDestroyed(pSurfaceHolder);
        }

        @Override
        public void onVisibilityChanged(boolean pVisible) {
            if (pVisible) {
                mEngine.registerUpdateHandler(mDrawFrame);
                onResume();
            } else {
                mEngine.unregisterUpdateHandler(mDrawFrame);
                onPause();
            }
        }

        @Override
        public void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset,
                                     int pYPixelOffset) {
            MainBaseLiveWallpaperService.this.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
        }

        @Override
        public void onTouchEvent(MotionEvent pEvent) {
            MainBaseLiveWallpaperService.this.onTouchEvent(pEvent);
        }
    }
}
