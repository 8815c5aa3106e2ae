/*
 * Spawns a short star burst for each touch. addTouch places STAR_COUNT sprites at the touch point
 * and runs move, scale and fade in parallel for DURATION seconds, and each sprite's modifier
 * removes it when done. The star texture is loaded once in the constructor and shared by all the
 * sprites. The caller passes the shape to attach the stars to with each touch.
 */
package com.dorleto.flowercrown.photoeditor.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Stars that burst from a touch: each one drifts outwards while it grows and fades, then removes
 * itself.
 */
public class StarEffects extends BaseObjectLibsWallpaper {
    private static final int STAR_COUNT = 5;
    private static final float DURATION = 1f;
    private static final float DISTANCE = 150;

    ITextureRegion mStarTTR;

    public StarEffects(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService, RectangularShape mRectangularShape) {
        super(mMainBaseLiveWallpaperService);
        // Loaded once here; 32x32 is the atlas size passed to loadTextureRegion.
        mStarTTR = loadTextureRegion("live_wallpaper/", "star.png", 32, 32, mListBitmapTextureAtlas);
    }

    public void addTouch(float pX, float pY, final RectangularShape mRectangularShape) {
        // Centre the star on the touch point.
        float fromX = pX - mStarTTR.getWidth() / 2;
        float fromY = pY - mStarTTR.getHeight() / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Evenly spaced directions around the touch.
            double angle = 2 * Math.PI * i / STAR_COUNT;
            // For i = 1, cos 72° ≈ 0.309 and sin ≈ 0.951, so the star ends about (46, 143) from
            // its start.
            float toX = fromX + (float) Math.cos(angle) * DISTANCE;
            float toY = fromY + (float) Math.sin(angle) * DISTANCE;

            final Sprite mSprite = new Sprite(fromX, fromY, mStarTTR, mVertexBufferObjectManager);
            // All three modifiers share DURATION, so each star reaches its end point, its 1.5x
            // scale and zero alpha at the same moment.
            mSprite.registerEntityModifier(new ParallelEntityModifier(
                    new MoveModifier(DURATION, fromX, toX, fromY, toY),
                    new ScaleModifier(DURATION, 0.5f, 1.5f),
                    new AlphaModifier(DURATION, 1f, 0f)) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    // The sprite is handed to the service's removeEntity once all three modifiers
                    // have ended.
                    mMainBaseLiveWallpaperService.removeEntity(mSprite);
                }
            });
            // Attached to the shape given with this touch, so pX and pY are read in that shape's
            // local space.
            mRectangularShape.attachChild(mSprite);
        }
    }
}
