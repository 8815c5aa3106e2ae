// Stand-in for AndEngine's BitmapTextureFormat: the pixel format of a texture's bitmap.
package org.andengine.opengl.texture.bitmap;

import android.graphics.Bitmap;

public enum BitmapTextureFormat {
    RGBA_8888(Bitmap.Config.ARGB_8888),
    RGB_565(Bitmap.Config.RGB_565),
    RGBA_4444(Bitmap.Config.ARGB_4444),
    A_8(Bitmap.Config.ALPHA_8);

    private final Bitmap.Config mBitmapConfig;

    BitmapTextureFormat(Bitmap.Config pBitmapConfig) {
        mBitmapConfig = pBitmapConfig;
    }

    public Bitmap.Config getBitmapConfig() {
        return mBitmapConfig;
    }
}
