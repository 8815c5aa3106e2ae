// Stand-in for AndEngine's RatioResolutionPolicy: sizes the surface view to the largest size of the given ratio
// that fits.
package org.andengine.engine.options.resolutionpolicy;

import android.view.View;

import org.andengine.opengl.view.RenderSurfaceView;

public class RatioResolutionPolicy {
    private final float mRatio;

    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
        mRatio = pWidthRatio / pHeightRatio;
    }

    /**
     * Both spec modes are ignored here; AndEngine's ratio policy throws unless both specs are
     * MeasureSpec.EXACTLY.
     */
    public void onMeasure(RenderSurfaceView pRenderSurfaceView, int pWidthMeasureSpec, int pHeightMeasureSpec) {
        int specWidth = View.MeasureSpec.getSize(pWidthMeasureSpec);
        int specHeight = View.MeasureSpec.getSize(pHeightMeasureSpec);
        int width, height;
        if ((float) specWidth / specHeight < mRatio) {
            width = specWidth;
            height = Math.round(width / mRatio);
        } else {
            height = specHeight;
            width = Math.round(height * mRatio);
        }
        pRenderSurfaceView.setMeasuredDimensionProxy(width, height);
    }
}
