// Stand-in for AndEngine's TextureOptions. The app only asks for BILINEAR, and sprites always draw with bilinear
// filtering, so it carries no settings.
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions();

    private TextureOptions() {
    }
}
