// Stand-in for AndEngine's Engine, without GL: holds scene, camera and textures, ticks on the main looper (every
// 16 ms between start() and stop()), turns MotionEvents into TouchEvents and draws a frame onto a Canvas.
package org.andengine.engine;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class Engine {
    private static final long TICK_MS = 16;

    private final EngineOptions mEngineOptions;
    private final Camera mCamera;
    private final TextureManager mTextureManager = new TextureManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<>();
    private final Queue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private boolean mRunning;
    private long mLastTick;

    /**
     * The tick runs onUpdate on the main thread. AndEngine's Engine runs its updates on a separate
     * update thread of its own, so handlers and scene updates here share the UI thread with
     * drawing and input.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastTick) / 1000f);
            mLastTick = now;
            if (mRunning)
                mHandler.postDelayed(this, TICK_MS);
        }
    };

    public Engine(EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
        mCamera = pEngineOptions.getCamera();
    }

    public void start() {
        if (mRunning) return;
        mRunning = true;
        mLastTick = SystemClock.uptimeMillis();
        mHandler.postDelayed(mTick, TICK_MS);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    /**
     * One tick: the runnables handed to runOnUpdateThread, the engine's update handlers, then the scene and the HUD
     * with their entities.
     */
    public void onUpdate(float pSecondsElapsed) {
        for (Runnable runnable; (runnable = mUpdateThreadRunnables.poll()) != null; )
            runnable.run();
        for (IUpdateHandler updateHandler : mUpdateHandlers)
            updateHandler.onUpdate(pSecondsElapsed);
        if (mScene != null)
            mScene.onUpdate(pSecondsElapsed);
        if (mCamera.getHUD() != null)
            mCamera.getHUD().onUpdate(pSecondsElapsed);
    }

    /**
     * Draws the scene and the HUD in scene units, the camera's corner at the canvas origin.
     */
    public void onDrawFrame(Canvas pCanvas) {
        // A Canvas is shifted by the camera's corner. AndEngine's Engine renders through OpenGL ES
        // instead, with the camera setting the projection.
        pCanvas.translate(-mCamera.getXMin(), -mCamera.getYMin());
        if (mScene != null)
            mScene.onDraw(pCanvas);
        if (mCamera.getHUD() != null)
            mCamera.getHUD().onDraw(pCanvas);
    }

    /**
     * Hands a touch to the HUD, then the scene, scaled from the view to the camera; with no view (a wallpaper, a
     * test) the event's coordinates are scene coordinates.
     */
    public boolean onTouch(View pView, MotionEvent pEvent) {
        float scaleX = pView == null ? 1 : mCamera.getWidth() / pView.getWidth();
        float scaleY = pView == null ? 1 : mCamera.getHeight() / pView.getHeight();
        int action = pEvent.getActionMasked();
        boolean handled = false;
        for (int i = 0; i < pEvent.getPointerCount(); i++) {
            if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_CANCEL && i != pEvent.getActionIndex())
                continue;
            int pointerID = pEvent.getPointerId(i);
            if (pointerID != 0 && !mEngineOptions.getTouchOptions().needsMultiTouch())
                continue;
            int touchAction = action == MotionEvent.ACTION_POINTER_DOWN ? TouchEvent.ACTION_DOWN
                    : action == MotionEvent.ACTION_POINTER_UP ? TouchEvent.ACTION_UP : action;
            TouchEvent touchEvent = new TouchEvent(mCamera.getXMin() + pEvent.getX(i) * scaleX,
                    mCamera.getYMin() + pEvent.getY(i) * scaleY, touchAction, pointerID);
            HUD hud = mCamera.getHUD();
            if (hud != null && hud.onSceneTouchEvent(touchEvent))
                handled = true;
            else if (mScene != null && mScene.onSceneTouchEvent(touchEvent))
                handled = true;
        }
        return handled;
    }

    /**
     * Runs the runnable at the next tick, from any thread; while the engine is stopped it waits for the next start.
     */
    public void runOnUpdateThread(Runnable pRunnable) {
        // The queued runnable runs on the main looper when a tick drains the queue. AndEngine's
        // Engine runs it on its own update thread instead.
        mUpdateThreadRunnables.add(pRunnable);
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
        pScene.setCamera(mCamera);
    }

    public Camera getCamera() {
        return mCamera;
    }

    public EngineOptions getEngineOptions() {
        return mEngineOptions;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }
}
