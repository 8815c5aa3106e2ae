// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: places a source in an atlas and gives its region,
// which has the source's real size.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

import java.util.List;

public class BitmapTextureAtlasTextureRegionFactory {

    public static ITextureRegion createFromSource(BitmapTextureAtlas pAtlas, IBitmapTextureAtlasSource pSource, int pTextureX,
                                                  int pTextureY) {
        pAtlas.addTextureAtlasSource(pSource, pTextureX, pTextureY);
        return new TextureRegion(pAtlas, pTextureX, pTextureY, pSource.getTextureWidth(), pSource.getTextureHeight());
    }

    /**
     * Not AndEngine's: the step the maker's base classes share. The source alone in an atlas of its size, loaded; the
     * atlas is added to the list.
     */
    public static ITextureRegion createLoaded(TextureManager pTextureManager, IBitmapTextureAtlasSource pSource,
                                              List<BitmapTextureAtlas> pListBitmapTextureAtlas) {
        BitmapTextureAtlas atlas = new BitmapTextureAtlas(pTextureManager, pSource.getTextureWidth(), pSource.getTextureHeight(),
                BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        ITextureRegion region = createFromSource(atlas, pSource, 0, 0);
        atlas.load();
        pListBitmapTextureAtlas.add(atlas);
        return region;
    }
}
