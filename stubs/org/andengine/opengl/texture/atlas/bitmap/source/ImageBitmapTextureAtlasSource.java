// Stand-in for AndEngine's AssetBitmapTextureAtlasSource and FileBitmapTextureAtlasSource: an image in the assets or
// in a file, at its real size (0 x 0 when it can't be read), decoded when its texture loads.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageBitmapTextureAtlasSource extends EmptyBitmapTextureAtlasSource {
    interface Opener {
        InputStream open() throws IOException;
    }

    private final Opener mOpener;

    private ImageBitmapTextureAtlasSource(Opener pOpener, int pWidth, int pHeight) {
        super(pWidth, pHeight);
        mOpener = pOpener;
    }

    public static ImageBitmapTextureAtlasSource createFromAsset(AssetManager pAssetManager, String pAssetPath) {
        return create(() -> pAssetManager.open(pAssetPath));
    }

    public static ImageBitmapTextureAtlasSource createFromFile(File pFile) {
        return create(() -> new FileInputStream(pFile));
    }

    private static ImageBitmapTextureAtlasSource create(Opener pOpener) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(pOpener, options);
        return new ImageBitmapTextureAtlasSource(pOpener, Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }

    private static Bitmap decode(Opener pOpener, BitmapFactory.Options pOptions) {
        try (InputStream in = pOpener.open()) {
            return BitmapFactory.decodeStream(in, null, pOptions);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = pBitmapConfig;
        return decode(mOpener, options);
    }
}
