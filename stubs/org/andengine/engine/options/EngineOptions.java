// Stand-in for AndEngine's EngineOptions: full screen, orientation, resolution policy, camera, and the audio, touch
// and render options (only multi-touch changes what this engine does: without it, only the first finger counts).
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final RatioResolutionPolicy mResolutionPolicy;
    private final Camera mCamera;
    private final AudioOptions mAudioOptions = new AudioOptions();
    private final TouchOptions mTouchOptions = new TouchOptions();
    private final RenderOptions mRenderOptions = new RenderOptions();

    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, RatioResolutionPolicy pResolutionPolicy,
                         Camera pCamera) {
        mFullscreen = pFullscreen;
        mScreenOrientation = pScreenOrientation;
        mResolutionPolicy = pResolutionPolicy;
        mCamera = pCamera;
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    public ScreenOrientation getScreenOrientation() {
        return mScreenOrientation;
    }

    public RatioResolutionPolicy getResolutionPolicy() {
        return mResolutionPolicy;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public AudioOptions getAudioOptions() {
        return mAudioOptions;
    }

    public TouchOptions getTouchOptions() {
        return mTouchOptions;
    }

    public RenderOptions getRenderOptions() {
        return mRenderOptions;
    }

    public static class AudioOptions {
        boolean mNeedsSound, mNeedsMusic;

        public AudioOptions setNeedsSound(boolean pNeedsSound) {
            mNeedsSound = pNeedsSound;
            return this;
        }

        public AudioOptions setNeedsMusic(boolean pNeedsMusic) {
            mNeedsMusic = pNeedsMusic;
            return this;
        }
    }

    public static class TouchOptions {
        boolean mNeedsMultiTouch;

        public TouchOptions setNeedsMultiTouch(boolean pNeedsMultiTouch) {
            mNeedsMultiTouch = pNeedsMultiTouch;
            return this;
        }

        public boolean needsMultiTouch() {
            return mNeedsMultiTouch;
        }
    }

    public static class RenderOptions {
        boolean mDithering, mMultiSampling;

        public RenderOptions setDithering(boolean pDithering) {
            mDithering = pDithering;
            return this;
        }

        public RenderOptions setMultiSampling(boolean pMultiSampling) {
            mMultiSampling = pMultiSampling;
            return this;
        }
    }
}
