// Stand-in for AndEngine's BitmapTextureFormat: the pixel format of a texture's bitmap. The app only uses RGBA_8888,
// which atlases load as ARGB_8888 bitmaps.
package org.andengine.opengl.texture.bitmap;

/**
 * Only RGBA_8888 here; AndEngine's enum also has RGB_565, RGBA_4444 and A_8.
 */
public enum BitmapTextureFormat {
    RGBA_8888
}
