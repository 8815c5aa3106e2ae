// Stand-in for AndEngine's IOnSceneTouchListener: the type the wallpaper service implements. No scene here takes a
// scene touch listener, so nothing calls it.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
    boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
