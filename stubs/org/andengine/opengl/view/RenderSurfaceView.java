// Stand-in for AndEngine's RenderSurfaceView: a plain View (usable in XML) that draws the engine's scene with a
// Canvas after every engine tick and hands its touches to the engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;

public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(Context pContext) {
        super(pContext);
    }

    public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    /**
     * Shows the engine's scene in this view: it is redrawn after each engine tick.
     */
    public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
        // The renderer listener is ignored here; AndEngine hands it to the GL renderer it builds,
        // which reports surface creation and changes to it.
        mEngine = pEngine;
        pEngine.registerUpdateHandler(pSecondsElapsed -> invalidate());
    }

    @Override
    protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
        if (mEngine == null) {
            super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
        } else {
            mEngine.getEngineOptions().getResolutionPolicy().onMeasure(this, pWidthMeasureSpec, pHeightMeasureSpec);
        }
    }

    public void setMeasuredDimensionProxy(int pMeasuredWidth, int pMeasuredHeight) {
        setMeasuredDimension(pMeasuredWidth, pMeasuredHeight);
    }

    /**
     * The camera's area fills the view.
     */
    @Override
    protected void onDraw(Canvas pCanvas) {
        if (mEngine == null) return;
        Camera camera = mEngine.getCamera();
        pCanvas.save();
        pCanvas.scale(getWidth() / camera.getWidth(), getHeight() / camera.getHeight());
        mEngine.onDrawFrame(pCanvas);
        pCanvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        return mEngine != null && mEngine.onTouch(this, pEvent);
    }
}
