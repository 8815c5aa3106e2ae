/*
 * Draws the AndEngine version of the main menu. loadResource must run before attach, because
 * attach reads every texture region it loads. attach puts one transparent full-screen rectangle on
 * the main scene and stacks all sprites inside it from the bottom up. Each sprite's width is its
 * texture width scaled by screen width over AppConst.SCREEN_ORIGIN_WIDTH, and its height keeps the
 * texture's aspect ratio. Each position is chained from a sprite placed earlier. The
 * BaseSpriteMenu buttons are registered as touch areas and report back through IButtonSprite, and
 * onClick picks the action by sprite identity.
 */
package com.dorleto.flowercrown.photoeditor.ui.activity;

import android.Manifest;
import android.content.Intent;

import base.libs.andengine.ConfigScreen;

import com.dorleto.flowercrown.photoeditor.AppConst;
import com.dorleto.flowercrown.photoeditor.RequestCode;
import com.dorleto.flowercrown.photoeditor.ui.base.BaseSpriteMenu;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.IButtonSprite;

import java.util.ArrayList;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class MenuScene implements IButtonSprite {

    private MenuActivity menuActivity;
    private Scene mainScene;
    private org.andengine.entity.primitive.Rectangle mRectangle;
    /**
     * Passed into every loadTextureRegion call, collecting the atlases for this menu's textures.
     */
    private ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;

    private VertexBufferObjectManager bufferObjectManager;

    ITextureRegion bg;
    ITextureRegion btnMakeup;
    ITextureRegion btnPhotoFrame;
    ITextureRegion btnPhotoCollage;
    ITextureRegion btnGallery;
    ITextureRegion btnRate;
    ITextureRegion btnAd;
    ITextureRegion itemAd1;
    ITextureRegion itemAd2;
    ITextureRegion btnSetting;
    ITextureRegion txtTitle;
    ITextureRegion photo;

    BaseSpriteMenu btnMakeup_SP;
    BaseSpriteMenu btnPhotoFrame_SP;
    BaseSpriteMenu btnPhotoColage_SP;
    BaseSpriteMenu btnGallery_SP;
    BaseSpriteMenu btnRate_SP;
    BaseSpriteMenu btnAd_SP;
    BaseSpriteMenu btnSetting_SP;
    private boolean isClickButton = false;

    private Sprite photo_SP;

    public MenuScene(MenuActivity menuActivity) {
        this.menuActivity = menuActivity;
        mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
        bufferObjectManager = menuActivity.getVertexBufferObjectManager();
        mainScene = menuActivity.getMainScene();
    }

    /**
     * Every image comes from the "menu/" asset folder. The sizes passed here become the region
     * sizes from which attach takes its aspect ratios.
     */
    public void loadResource() {
        String path = "menu/";
        bg = menuActivity.loadTextureRegion(path, "bg.png", 720, 1280, mListBitmapTextureAtlas);
        btnMakeup = menuActivity.loadTextureRegion(path, "btnMakeup.png", 360, 267, mListBitmapTextureAtlas);

        btnPhotoFrame = menuActivity.loadTextureRegion(path, "btnPhotoFrame.png", 360, 267, mListBitmapTextureAtlas);
        btnPhotoCollage = menuActivity.loadTextureRegion(path, "btnPhotoCollage.png", 240, 266, mListBitmapTextureAtlas);
        btnGallery = menuActivity.loadTextureRegion(path, "btnGallery.png", 240, 266, mListBitmapTextureAtlas);
        btnRate = menuActivity.loadTextureRegion(path, "btnRate.png", 240, 266, mListBitmapTextureAtlas);

        btnAd = menuActivity.loadTextureRegion(path, "btnAd.png", 100, 100, mListBitmapTextureAtlas);
        itemAd1 = menuActivity.loadTextureRegion(path, "itemAd1.png", 100, 100, mListBitmapTextureAtlas);
        itemAd2 = menuActivity.loadTextureRegion(path, "itemAd2.png", 100, 100, mListBitmapTextureAtlas);
        btnSetting = menuActivity.loadTextureRegion(path, "btnSetting.png", 92, 100, mListBitmapTextureAtlas);

        txtTitle = menuActivity.loadTextureRegion(path, "txtTitle.png", 506, 124, mListBitmapTextureAtlas);
        photo = menuActivity.loadTextureRegion(path, "photo.png", 720, 436, mListBitmapTextureAtlas);
    }

    public void attach() {
        isClickButton = false;
        // AndEngine binds a touch to the area that received the down event. Front-to-back
        // traversal checks the top-most registered area first.
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();
        float sWidth = ConfigScreen.SCREENWIDTH;
        float sHeight = ConfigScreen.SCREENHEIGHT;
        // Serves as the single parent of every menu sprite; only this rectangle is attached
        // directly to the scene.
        mRectangle = new Rectangle(0, 0, sWidth, sHeight, menuActivity.getVertexBufferObjectManager());
        mRectangle.setColor(Color.TRANSPARENT);
        mainScene.attachChild(mRectangle);
        float pX;
        float pY;
        float pWidth;
        float pHeight;
        Sprite bg_SP = new Sprite(0, 0, bg, menuActivity.getVertexBufferObjectManager());
        bg_SP.setWidth(sWidth);
        bg_SP.setHeight(sHeight);
        mRectangle.attachChild(bg_SP);
        // bottom row: collage, gallery, rate
        pWidth = sWidth * btnPhotoCollage.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
        pHeight = pWidth * btnPhotoCollage.getHeight() / btnPhotoCollage.getWidth();
        pX = 0;
        // Aligns the row to the bottom edge. The next two buttons sit one width further right
        // each, via getX() + pWidth.
        pY = sHeight - pHeight;
        btnPhotoColage_SP = new BaseSpriteMenu(pX, pY, pWidth, pHeight, btnPhotoCollage, menuActivity.getVertexBufferObjectManager());
        btnPhotoColage_SP.setmIButtonSprite(this);
        mainScene.registerTouchArea(btnPhotoColage_SP);
        mRectangle.attachChild(btnPhotoColage_SP);

        pX = btnPhotoColage_SP.getX() + pWidth;
        btnGallery_SP = new BaseSpriteMenu(pX, pY, pWidth, pHeight, btnGallery, menuActivity.getVertexBufferObjectManager());
        btnGallery_SP.setmIButtonSprite(this);
        mainScene.registerTouchArea(btnGallery_SP);
        mRectangle.attachChild(btnGallery_SP);

        pX = btnGallery_SP.getX() + pWidth;
        btnRate_SP = new BaseSpriteMenu(pX, pY, pWidth, pHeight, btnRate, menuActivity.getVertexBufferObjectManager());
        btnRate_SP.setmIButtonSprite(this);
        mainScene.registerTouchArea(btnRate_SP);
        mRectangle.attachChild(btnRate_SP);

        // row above: makeup, photo frame
        pWidth = sWidth * btnMakeup.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
        pHeight = pWidth * btnMakeup.getHeight() / btnMakeup.getWidth();

        pX = 0;
        // Places this row flush on top of the bottom row, since the gallery sprite's y is the
        // bottom row's top edge.
        pY = btnGallery_SP.getY() - pHeight;
        btnMakeup_SP = new BaseSpriteMenu(pX, pY, pWidth, pHeight, btnMakeup, menuActivity.getVertexBufferObjectManager());
        btnMakeup_SP.setmIButtonSprite(this);
        mainScene.registerTouchArea(btnMakeup_SP);
        mRectangle.attachChild(btnMakeup_SP);

        pX = btnMakeup_SP.getX() + pWidth;
        btnPhotoFrame_SP = new BaseSpriteMenu(pX, pY, pWidth, pHeight, btnPhotoFrame, menuActivity.getVertexBufferObjectManager());
        btnPhotoFrame_SP.setmIButtonSprite(this);
        mainScene.registerTouchArea(btnPhotoFrame_SP);
        mRectangle.attachChild(btnPhotoFrame_SP);

        pWidth = sWidth * photo.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
        pHeight = pWidth * photo.getHeight() / photo.getWidth();
        pX = 0;
        // Puts the photo banner directly above the makeup and frame row.
        pY = btnMakeup_SP.getY() - pHeight;

        photo_SP = new Sprite(pX, pY, pWidth, pHeight, photo, menuActivity.getVertexBufferObjectManager());
        mRectangle.attachChild(photo_SP);

        // title centered horizontally, halfway between the top and the photo
        pWidth = sWidth * txtTitle.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
        pHeight = pWidth * txtTitle.getHeight() / txtTitle.getWidth();
        pX = ConfigScreen.SCREENWIDTH / 2 - pWidth / 2;
        // Halving the photo's y and subtracting half the title height centers the title in the gap
        // above the photo. With the photo at y 400 and a title 100 high, the title spans 150 to
        // 250.
        pY = photo_SP.getY() / 2 - pHeight / 2;
        Sprite txtTitle_SP = new Sprite(pX, pY, pWidth, pHeight, txtTitle, menuActivity.getVertexBufferObjectManager());
        mRectangle.attachChild(txtTitle_SP);

        // top-right ad button with two alternating animated items behind it
        pWidth = sWidth * btnAd.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
        pHeight = pWidth * btnAd.getHeight() / btnAd.getWidth();
        // Pins the ad button to the top-right corner.
        pX = sWidth - pWidth;
        pY = 0;
        Sprite itemAd1_SP = new Sprite(pX, pY, pWidth, pHeight, itemAd1, menuActivity.getVertexBufferObjectManager());
        mRectangle.attachChild(itemAd1_SP);

        // Shares the same rectangle as itemAd1 but starts fully transparent, so the animation can
        // cross-fade the two.
        final Sprite itemAd2_SP = new Sprite(pX, pY, pWidth, pHeight, itemAd2, menuActivity.getVertexBufferObjectManager());
        mRectangle.attachChild(itemAd2_SP);
        itemAd2_SP.setAlpha(0f);
        animationButtonAd1(itemAd1_SP, itemAd2_SP);

        // Attached after both items, so it draws above them and takes the touches.
        btnAd_SP = new BaseSpriteMenu(pX, pY, pWidth, pHeight, btnAd, menuActivity.getVertexBufferObjectManager());
        btnAd_SP.setmIButtonSprite(this);
        mainScene.registerTouchArea(btnAd_SP);
        mRectangle.attachChild(btnAd_SP);

        pWidth = sWidth * btnSetting.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
        pHeight = pWidth * btnSetting.getHeight() / btnSetting.getWidth();
        // Places the settings icon immediately left of the ad button; pY is still 0 from the ad
        // row.
        pX = btnAd_SP.getX() - pWidth;
        btnSetting_SP = new BaseSpriteMenu(pX, pY, pWidth, pHeight, btnSetting, menuActivity.getVertexBufferObjectManager());
        btnSetting_SP.setmIButtonSprite(this);
        mainScene.registerTouchArea(btnSetting_SP);
        mRectangle.attachChild(btnSetting_SP);
    }

    /**
     * Fades the first sprite out while it grows from 1 to 1.1 over 0.5 s, then hands off to
     * animationButtonAd2. That method fades the second sprite in and calls back here with the
     * arguments swapped. The sprites therefore alternate endlessly: out, in, out, in, with a full
     * two-sprite cycle taking 2 s.
     */
    void animationButtonAd1(final Sprite btnAd1_SP, final Sprite btnAd2_SP) {
        final float pDuration = 0.5f;
        final ScaleModifier mScaleModifier = new ScaleModifier(pDuration, 1f, 1.1f);
        final AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1f, 0f);

        // Builds a fresh modifier on each call. The finish callback chains to the next step of the
        // animation.
        final ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mScaleModifier, mAlphaModifier) {
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                animationButtonAd2(btnAd1_SP, btnAd2_SP);
            }
        };
        btnAd1_SP.registerEntityModifier(mParallelEntityModifier);
    }

    void animationButtonAd2(final Sprite btnAd1_SP, final Sprite btnAd2_SP) {
        final float pDuration = 0.5f;
        // Grows the incoming sprite from 0.9 to 1 while its alpha rises from 0 to 1.
        final ScaleModifier mScaleModifier = new ScaleModifier(pDuration, 0.9f, 1f);
        final AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0f, 1f);

        final ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mScaleModifier, mAlphaModifier) {
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                // Swapping the arguments makes the sprite that just appeared the next one to fade
                // out.
                animationButtonAd1(btnAd2_SP, btnAd1_SP);
            }
        };
        btnAd2_SP.registerEntityModifier(mParallelEntityModifier);
    }

    /**
     * Does no work and returns null; in this class only onClick acts on touches.
     */
    @Override
    public Sprite onDown(Sprite mSprite) {
        return null;
    }

    @Override
    public Sprite onUp(Sprite mSprite) {
        return null;
    }

    @Override
    public Sprite onMove(Sprite mSprite) {
        return null;
    }

    /**
     * Matches the touched sprite by reference against the stored buttons. A sprite that matches
     * none is ignored, and null is returned in every case.
     */
    @Override
    public Sprite onClick(Sprite mSprite) {
        if (mSprite == btnMakeup_SP) {
            menuActivity.nextPicImageForPhotoEditor(false);
        } else if (mSprite == btnGallery_SP) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    // As in the gallery case of the view-based menu, openMyPhoto runs only when
                    // read-storage permission is reported as allowed.
                    if (UtilLib.getInstance().isPermissionAllow(menuActivity, RequestCode.CODE_NEXT_MY_PHOTO, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        menuActivity.openMyPhoto();
                    }
                }
            });
        } else if (mSprite == btnAd_SP) {
            UtilLib.getInstance().nextMyListAppOnGooglePlay(menuActivity, AppConst.NAME_STORE);
        } else if (mSprite == btnSetting_SP) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    menuActivity.toggleSlideMenu();
                }
            });
        } else if (mSprite == btnPhotoColage_SP) {
            menuActivity.nextPicListImageForPhotoCollage();
        } else if (mSprite == btnPhotoFrame_SP) {
            Intent intent = new Intent(menuActivity, PhotoFrameActivity.class);
            menuActivity.startActivityForResult(intent, RequestCode.PHOTO_FRAMES_SCREEN);
        } else if (mSprite == btnRate_SP) {
            UtilLib.getInstance().showDetailApp(menuActivity, menuActivity.getPackageName());
        }
        return null;
    }

    @Override
    public Sprite onMoveOut(Sprite mSprite) {
        return null;
    }

    /**
     * Resets the makeup and collage tints to white. The null checks make it harmless to call
     * before attach has created those sprites.
     */
    public void setBackgroundDefault() {
        if (btnMakeup_SP != null) {
            btnMakeup_SP.setColor(Color.WHITE);
        }
        if (btnPhotoColage_SP != null) {
            btnPhotoColage_SP.setColor(Color.WHITE);
        }
    }

    /**
     * Returns null until attach has built the photo sprite.
     */
    public Sprite getPhoto_SP() {
        return photo_SP;
    }

    public void setPhoto_SP(Sprite photo_SP) {
        this.photo_SP = photo_SP;
    }
}
