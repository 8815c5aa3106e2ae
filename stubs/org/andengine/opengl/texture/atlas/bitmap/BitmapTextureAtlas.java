// Stand-in for AndEngine's BitmapTextureAtlas: a texture of the given size with its sources at their places. load()
// draws them into one ARGB_8888 bitmap, which sprites draw from; unload() drops it. The format and options the app
// passes (RGBA_8888, BILINEAR) are the only ones, so they are not kept.
package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

import java.util.ArrayList;
import java.util.List;

public class BitmapTextureAtlas {
    private final int mWidth, mHeight;
    private final List<IBitmapTextureAtlasSource> mSources = new ArrayList<>();
    private final List<int[]> mSourcePositions = new ArrayList<>();
    private volatile Bitmap mBitmap;

    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, BitmapTextureFormat pBitmapTextureFormat,
                              TextureOptions pTextureOptions) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    /**
     * There is no bounds check here: AndEngine throws IllegalArgumentException for a source that
     * does not fit in the atlas, but here the part outside is clipped on load.
     */
    public void addTextureAtlasSource(IBitmapTextureAtlasSource pSource, int pTextureX, int pTextureY) {
        mSources.add(pSource);
        mSourcePositions.add(new int[]{pTextureX, pTextureY});
    }

    /**
     * Builds the bitmap at once on the calling thread, whereas AndEngine's load() only hands the
     * texture to its TextureManager to upload on the GL thread.
     */
    public void load() {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, config);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < mSources.size(); i++) {
            Bitmap source = mSources.get(i).onLoadBitmap(config);
            if (source != null)
                canvas.drawBitmap(source, mSourcePositions.get(i)[0], mSourcePositions.get(i)[1], null);
        }
        mBitmap = bitmap;
    }

    /**
     * Drops the bitmap; sprites of this texture draw nothing until it is loaded again.
     */
    public void unload() {
        mBitmap = null;
    }

    /**
     * The loaded bitmap, or null while unloaded.
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
