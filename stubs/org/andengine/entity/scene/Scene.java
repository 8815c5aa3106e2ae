// Stand-in for AndEngine's Scene: the root entity. Draws its background first; hands touches to its touch areas
// (back to front by default; front to back = last registered first). With binding on action down, the area that took
// a finger's down gets that finger's later events first.
package org.andengine.entity.scene;

import android.graphics.Canvas;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scene extends Entity {
    private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<>();
    private final Map<Integer, ITouchArea> mTouchAreaBindings = new HashMap<>();
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private boolean mOnAreaTouchTraversalBackToFront = true;
    private Background mBackground = new Background(0, 0, 0);
    private Camera mCamera;

    public void registerTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(ITouchArea pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    public void setOnAreaTouchTraversalFrontToBack() {
        mOnAreaTouchTraversalBackToFront = false;
    }

    /**
     * null draws no background.
     */
    public void setBackground(Background pBackground) {
        mBackground = pBackground;
    }

    /**
     * The camera the engine shows this scene through (null until an engine shows it).
     */
    public Camera getCamera() {
        return mCamera;
    }

    public void setCamera(Camera pCamera) {
        mCamera = pCamera;
    }

    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
        if (!pSceneTouchEvent.isActionDown() && mTouchAreaBindingOnActionDownEnabled) {
            ITouchArea boundTouchArea = mTouchAreaBindings.get(pSceneTouchEvent.getPointerID());
            if (boundTouchArea != null) {
                if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel())
                    mTouchAreaBindings.remove(pSceneTouchEvent.getPointerID());
                if (onAreaTouchEvent(pSceneTouchEvent, boundTouchArea))
                    return true;
            }
        }
        ITouchArea[] touchAreas = mTouchAreas.toArray(new ITouchArea[0]);
        for (int i = 0; i < touchAreas.length; i++) {
            ITouchArea touchArea = touchAreas[mOnAreaTouchTraversalBackToFront ? i : touchAreas.length - 1 - i];
            if (touchArea.contains(x, y) && onAreaTouchEvent(pSceneTouchEvent, touchArea)) {
                if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown())
                    mTouchAreaBindings.put(pSceneTouchEvent.getPointerID(), touchArea);
                return true;
            }
        }
        // No scene touch listener is asked here; AndEngine's Scene passes an event no area handled
        // to the one set with setOnSceneTouchListener.
        return false;
    }

    private boolean onAreaTouchEvent(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea) {
        float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
    }

    @Override
    protected void draw(Canvas pCanvas) {
        if (mBackground != null)
            mBackground.onDraw(pCanvas);
    }
}
