// Stand-in for AndEngine's AssetBitmapTextureAtlasSource: an image in the app's assets, at its real size.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapTextureAtlasSource extends EmptyBitmapTextureAtlasSource {
    private final AssetManager mAssetManager;
    private final String mAssetPath;

    AssetBitmapTextureAtlasSource(AssetManager pAssetManager, String pAssetPath, int pWidth, int pHeight) {
        super(pWidth, pHeight);
        mAssetManager = pAssetManager;
        mAssetPath = pAssetPath;
    }

    /**
     * Reads the image's size; a missing asset is an error.
     */
    public static AssetBitmapTextureAtlasSource create(AssetManager pAssetManager, String pAssetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read asset " + pAssetPath, e);
        }
        return new AssetBitmapTextureAtlasSource(pAssetManager, pAssetPath, options.outWidth, options.outHeight);
    }

    @Override
    public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = pBitmapConfig;
        try (InputStream in = mAssetManager.open(mAssetPath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
