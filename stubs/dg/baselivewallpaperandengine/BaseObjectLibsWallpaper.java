// Stand-in for the maker's BaseObjectLibsWallpaper (dg.baselivewallpaperandengine): base of the wallpaper's objects,
// with the service, the buffer manager and the list of the object's texture atlases.
package dg.baselivewallpaperandengine;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.ImageBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.io.File;
import java.util.ArrayList;

public class BaseObjectLibsWallpaper {
    protected MainBaseLiveWallpaperService mMainBaseLiveWallpaperService;
    protected ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<>();
    protected VertexBufferObjectManager mVertexBufferObjectManager;

    public BaseObjectLibsWallpaper(MainBaseLiveWallpaperService pMainBaseLiveWallpaperService) {
        mMainBaseLiveWallpaperService = pMainBaseLiveWallpaperService;
        mVertexBufferObjectManager = pMainBaseLiveWallpaperService.getVertexBufferObjectManager();
    }

    /**
     * The asset assetFolder/name as a loaded texture of the image's real size (the asked size is not used); its
     * atlas is added to the list.
     */
    public ITextureRegion loadTextureRegion(String assetFolder, String name, int pWidth, int pHeight,
                                            ArrayList<BitmapTextureAtlas> pListBitmapTextureAtlas) {
        return BitmapTextureAtlasTextureRegionFactory.createLoaded(mMainBaseLiveWallpaperService.mEngine.getTextureManager(),
                ImageBitmapTextureAtlasSource.createFromAsset(mMainBaseLiveWallpaperService.getAssets(), new File(assetFolder, name).getPath()),
                pListBitmapTextureAtlas);
    }
}
