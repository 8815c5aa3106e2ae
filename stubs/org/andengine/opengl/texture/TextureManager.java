// Stand-in for AndEngine's TextureManager: keeps the textures whose bitmaps are loaded, so they can be freed at once.
package org.andengine.opengl.texture;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class TextureManager {
    private final Set<BitmapTextureAtlas> mTexturesLoaded = Collections.synchronizedSet(new HashSet<BitmapTextureAtlas>());

    public void onTextureLoaded(BitmapTextureAtlas pTexture) {
        mTexturesLoaded.add(pTexture);
    }

    public void onTextureUnloaded(BitmapTextureAtlas pTexture) {
        mTexturesLoaded.remove(pTexture);
    }

    public void unloadTextures() {
        for (BitmapTextureAtlas texture : new ArrayList<>(mTexturesLoaded))
            texture.unload();
    }
}
