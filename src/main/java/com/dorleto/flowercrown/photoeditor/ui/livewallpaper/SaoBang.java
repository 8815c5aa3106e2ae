/*
 * Spawns shooting stars over a given shape. The constructor loads the star texture and registers a
 * timer on the service's scene that calls addSaoBang every 5 seconds, so building an instance is
 * enough to start the effect. Each star starts just above a random x and moves 600 units sideways
 * down to the camera's bottom edge. It is rotated to face along its path and removed when the move
 * ends.
 */
package com.dorleto.flowercrown.photoeditor.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SaoBang extends BaseObjectLibsWallpaper {
    TimerHandler mTimerHandler;
    float pw = 0;

    ITextureRegion mStarTTR;

    public SaoBang(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService, final RectangularShape mRectangularShape) {
        super(mMainBaseLiveWallpaperService);
        pw = mRectangularShape.getWidth();

        mStarTTR = loadTextureRegion("live_wallpaper/", "sao_bang.png", 64, 100, mListBitmapTextureAtlas);

        handlerAddSaoBang(mRectangularShape);
    }


    public void handlerAddSaoBang(final RectangularShape mRectangularShape) { // Handler nay add sao bang moi 5s
        // The true flag makes the timer reset and fire again every 5 seconds instead of once.
        mTimerHandler = new TimerHandler(5, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                addSaoBang(mRectangularShape);
            }
        });
        mMainBaseLiveWallpaperService.getmScene().registerUpdateHandler(mTimerHandler);

    }

    public void addSaoBang(final RectangularShape mRectangularShape) {
        // x lies between 100 and the shape's width. y is one star height above the top, so the
        // star enters from off-screen.
        float pX = UtilLib.getRandomIndex(100, (int) mRectangularShape.getWidth());
        float pY = -mStarTTR.getHeight();

        float pToX = pX + 600;
        // The end x is 600 to the left when getRandomIndex(0, 1) returns 0, and 600 to the right
        // otherwise.
        if (UtilLib.getRandomIndex(0, 1) == 0) {
            pToX = pX - 600;
        }
        float pToY = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;

        // The flight time in seconds comes from getRandomIndex(1, 3), so stars move at different
        // speeds.
        float pDuration = UtilLib.getRandomIndex(1, 3);

        final Sprite mSprite = new Sprite(pX, pY, mStarTTR, mVertexBufferObjectManager);
        float deltaX = pToX - pX;
        float deltaY = pToY - pY;
        // atan2 gives the path's angle in radians. It is converted to degrees, using 3.14 for pi,
        // and 90 is subtracted. For example, a path straight down (deltaX 0) gives about 90 - 90 =
        // 0.
        float degree = (float) Math.atan2(deltaY, deltaX);
        float angle = (float) (((180.0f * degree) / 3.14) - 90.0);
        mSprite.setRotation(angle);

        MoveModifier moveModifier = new MoveModifier(pDuration, pX, pToX, pY, pToY){
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                mMainBaseLiveWallpaperService.removeEntity(mSprite);
            }
        };

        mSprite.registerEntityModifier(moveModifier);


        mRectangularShape.attachChild(mSprite);
    }
}
