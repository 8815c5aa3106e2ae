/*
 * Shows a photo file as the wallpaper backdrop and pans it sideways as the home screen scrolls.
 * reloadBackground frees the earlier textures and sprite, then scales the photo to fill the screen
 * height while staying wider than the screen, and stores the extra width in w_scroll.
 * onOffsetsChanged then maps the wallpaper's 0 to 1 horizontal offset onto that extra width.
 */
package com.dorleto.flowercrown.photoeditor.ui.livewallpaper;

import base.libs.andengine.ConfigScreen;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Background extends BaseObjectLibsWallpaper {
    float w_scroll = 0;
    Sprite mSpriteBG = null;
    float scaleX = 0, scaleY = 0;
    ITextureRegion bgTTR;

    public Background(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService) {
        super(mMainBaseLiveWallpaperService);
    }

    /**
     * Every atlas is unloaded and the list is cleared before the new load, so repeated reloads do
     * not keep old textures. If loading returns null, the old sprite stays removed and nothing new
     * is attached.
     */
    public void reloadBackground(Rectangle mRectangleBg, String pathFile) {
        if (mListBitmapTextureAtlas != null) {
            for (BitmapTextureAtlas mBitmapTextureAtlas :
                    mListBitmapTextureAtlas) {
                mBitmapTextureAtlas.unload();
            }
            mListBitmapTextureAtlas.clear();
        }

        if (mSpriteBG != null) {
            mMainBaseLiveWallpaperService.removeEntity(mSpriteBG);
        }

        bgTTR = mMainBaseLiveWallpaperService.loadTextureRegion(pathFile, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mListBitmapTextureAtlas);
        if (bgTTR != null) {
            float newH = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
            float newW = newH * bgTTR.getWidth() / bgTTR.getHeight();

            // Example on a 1080x1920 screen: a 1000x1000 photo gives newW 1920, so w_scroll is
            // 840. A 1000x2000 photo gives newW 960, which is under 1080, so it becomes 1180 wide
            // and 2360 tall, with w_scroll 100.
            if (newW < ConfigLibsWallpaper.CAMERA_WIDTH_REAL) // keep the image wider than the screen so it can scroll
            {
                newW = ConfigLibsWallpaper.CAMERA_WIDTH_REAL + 100;
                newH = newW * bgTTR.getHeight() / bgTTR.getWidth();
            }

            scaleX = newW / bgTTR.getWidth();
            scaleY = newH / bgTTR.getHeight();
            w_scroll = newW - ConfigLibsWallpaper.CAMERA_WIDTH_REAL;

            mSpriteBG = new Sprite(0, 0, newW, newH, bgTTR, mVertexBufferObjectManager);
            mRectangleBg.attachChild(mSpriteBG);

        }
    }

    public void onOffsetsChanged(float pXOffset) {
        // An offset of 0 shows the left edge. An offset of 1 shifts the sprite left by the full
        // w_scroll, which lines up its right edge with the screen.
        float x = w_scroll * pXOffset;
        if (mSpriteBG != null)
            mSpriteBG.setPosition(-x, mSpriteBG.getY());
    }
}
