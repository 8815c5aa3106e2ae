// Stand-in for AndEngine's EmptyBitmapTextureAtlasSource: a source of the given size that loads as an empty
// (transparent) bitmap; subclasses override onLoadBitmap to hand over their own.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public class EmptyBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final int mTextureWidth, mTextureHeight;

    public EmptyBitmapTextureAtlasSource(int pTextureWidth, int pTextureHeight) {
        mTextureWidth = pTextureWidth;
        mTextureHeight = pTextureHeight;
    }

    @Override
    public int getTextureWidth() {
        return mTextureWidth;
    }

    @Override
    public int getTextureHeight() {
        return mTextureHeight;
    }

    @Override
    public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
        return Bitmap.createBitmap(mTextureWidth, mTextureHeight, pBitmapConfig);
    }
}
