// Stand-in for AndEngine's HUD: a scene without background drawn over the camera's scene, which gets touches first.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
    public HUD() {
        setBackground(null);
    }
}
