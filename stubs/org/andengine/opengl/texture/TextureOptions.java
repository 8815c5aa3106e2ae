// Stand-in for AndEngine's TextureOptions: whether a texture is drawn with bilinear filtering.
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions NEAREST = new TextureOptions(false);
    public static final TextureOptions BILINEAR = new TextureOptions(true);

    public final boolean mBilinear;

    public TextureOptions(boolean pBilinear) {
        mBilinear = pBilinear;
    }
}
