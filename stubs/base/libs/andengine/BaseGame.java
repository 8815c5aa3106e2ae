// Stand-in for the maker's BaseGame (base.libs.andengine): a FragmentActivity that runs the engine lifecycle.
// onCreate: iniConfigScreen, onCreateEngineOptions, the engine, onSetContentView. First onResume: onCreateResources,
// onCreateScene, the scene shown. The engine ticks while the activity is resumed.
package base.libs.andengine;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.ImageBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;

import java.io.File;
import java.util.ArrayList;

public class BaseGame extends FragmentActivity implements IRendererListener {
    public Engine mEngine;
    public EngineOptions mEngineOptions;
    public Camera mCamera;
    public HUD mHud;
    public RenderSurfaceView mRenderSurfaceView;
    public Scene mainScene;
    public FrameLayout mainView;
    public LinearLayout layoutAdomb;
    public VertexBufferObjectManager mVertexBufferObjectManager;
    public boolean isMultiTouch;
    private boolean mGameCreated;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        iniConfigScreen();
        mEngineOptions = onCreateEngineOptions();
        mCamera = mEngineOptions.getCamera();
        if (mHud != null)
            mCamera.setHUD(mHud);
        mEngine = new Engine(mEngineOptions);
        mVertexBufferObjectManager = mEngine.getVertexBufferObjectManager();
        setRequestedOrientation(mEngineOptions.getScreenOrientation().getActivityInfoOrientation());
        if (mEngineOptions.isFullscreen())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        onSetContentView();
    }

    /**
     * Reads the display's size.
     */
    public void iniConfigScreen() {
        Display display = getWindowManager().getDefaultDisplay();
        ConfigScreen.SCREENWIDTH = display.getWidth();
        ConfigScreen.SCREENHEIGHT = display.getHeight();
    }

    /**
     * A camera over the whole screen, so scene units are screen pixels.
     */
    public EngineOptions onCreateEngineOptions() {
        mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        ConfigScreen.mRatioResolutionPolicy = new RatioResolutionPolicy(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        mEngineOptions = new EngineOptions(true, ConfigScreen.mScreenOrientation, ConfigScreen.mRatioResolutionPolicy, mCamera);
        mEngineOptions.getTouchOptions().setNeedsMultiTouch(isMultiTouch);
        return mEngineOptions;
    }

    public void setMultiTouch(boolean pMultiTouch) {
        isMultiTouch = pMultiTouch;
    }

    /**
     * Where a screen sets its content view and its RenderSurfaceView; the base sets none.
     */
    protected void onSetContentView() {
    }

    /**
     * Where a screen loads its textures, before its scene is made; the base loads none.
     */
    protected void onCreateResources() {
    }

    protected Scene onCreateScene() {
        mainScene = new Scene();
        return mainScene;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mGameCreated) {
            mGameCreated = true;
            onCreateResources();
            mEngine.setScene(onCreateScene());
        }
        mEngine.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
    }

    public Scene getMainScene() {
        return mainScene;
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    /**
     * The asset assetFolder/name as a loaded texture of the image's real size; its atlas is added to the list. The
     * asked size is the image's design size and is not used.
     */
    public ITextureRegion loadTextureRegion(String assetFolder, String name, int pWidth, int pHeight,
                                            ArrayList<BitmapTextureAtlas> pListBitmapTextureAtlas) {
        return BitmapTextureAtlasTextureRegionFactory.createLoaded(getTextureManager(),
                ImageBitmapTextureAtlasSource.createFromAsset(getAssets(), new File(assetFolder, name).getPath()), pListBitmapTextureAtlas);
    }

    /**
     * Detaches the entity from its parent and stops it being a touch area.
     */
    public void removeEntity(IEntity pEntity) {
        if (pEntity instanceof ITouchArea)
            mainScene.unregisterTouchArea((ITouchArea) pEntity);
        pEntity.detachSelf();
    }
}
