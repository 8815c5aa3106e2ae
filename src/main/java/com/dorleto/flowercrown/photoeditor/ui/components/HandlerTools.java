/*
 * Repeats a sprite transform on the main thread while a tool button is held. zoom and rotate wrap
 * their step in a Runnable and hand it to repeat. repeat cancels any earlier loop and, for action
 * 0, runs the step at once and then reposts it. mRepeat is shared, so only one loop runs at a time
 * across both tools.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.os.Handler;
import android.os.Looper;

import com.dorleto.flowercrown.photoeditor.AppConst;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;

import org.andengine.entity.sprite.Sprite;

/**
 * Zoom and rotate while a tool button is held: action 0 applies the step at once and then every
 * DELAY ms, action 1 stops.
 */
public class HandlerTools {
    static final int DELAY = 20;
    /**
     * Bound to the main looper, so the loop runs on the UI thread whichever thread calls zoom or
     * rotate.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    Runnable mRepeat;

    /**
     * Scales by step per tick, kept within AppConst.ZOOM_MIN..ZOOM_MAX.
     */
    public void zoom(MainActivity mainActivity, final Sprite sprite, int type, int action, final float step) {
        repeat(action, new Runnable() {
            @Override
            public void run() {
                float scale = sprite.getScaleX() + step;
                // For example, scale 1.0 with step 0.05 becomes 1.05 after one tick and about 3.5
                // after one second of 50 ticks, unless the clamp stops it first. A negative step
                // shrinks the sprite the same way down to ZOOM_MIN.
                sprite.setScale(Math.max(AppConst.ZOOM_MIN, Math.min(AppConst.ZOOM_MAX, scale)));
            }
        });
    }

    /**
     * Turns by step degrees per tick.
     */
    public void rotate(MainActivity mainActivity, final Sprite sprite, int type, int action, final float step) {
        repeat(action, new Runnable() {
            @Override
            public void run() {
                sprite.setRotation(sprite.getRotation() + step);
            }
        });
    }

    void repeat(int action, final Runnable step) {
        // Removing the loop first means a new press always ends the previous loop. Any action
        // other than 0 only stops it.
        mHandler.removeCallbacks(mRepeat);
        if (action == 0) {
            mRepeat = new Runnable() {
                @Override
                public void run() {
                    step.run();
                    // The loop reposts itself, so it keeps running until the next repeat call
                    // removes it.
                    mHandler.postDelayed(this, DELAY);
                }
            };
            mRepeat.run();
        }
    }
}
