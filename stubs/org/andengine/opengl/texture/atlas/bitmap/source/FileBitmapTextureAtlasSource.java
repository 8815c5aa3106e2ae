// Stand-in for AndEngine's FileBitmapTextureAtlasSource: an image file, at its real size (0 x 0 when the file
// can't be read).
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileBitmapTextureAtlasSource extends EmptyBitmapTextureAtlasSource {
    private final File mFile;

    FileBitmapTextureAtlasSource(File pFile, int pWidth, int pHeight) {
        super(pWidth, pHeight);
        mFile = pFile;
    }

    public static FileBitmapTextureAtlasSource create(File pFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(pFile)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            options.outWidth = 0;
            options.outHeight = 0;
        }
        return new FileBitmapTextureAtlasSource(pFile, Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }

    @Override
    public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = pBitmapConfig;
        try (InputStream in = new FileInputStream(mFile)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
