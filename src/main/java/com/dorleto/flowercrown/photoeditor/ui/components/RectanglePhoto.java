/*
 * Shows one photo cell: a grey rectangle with a centred add button until a picture is loaded.
 * Tapping an empty cell opens the photo-choosing dialog; reLoad(Uri) then decodes the chosen image
 * in the background, shrinking large ones, and posts reLoad(Bitmap) to the engine's update thread.
 * That builds a texture, fits the sprite inside the cell, fades it in and removes the button.
 * Touches on a filled cell pass the photo sprite to the OnSetSpriteForTools listener, which the
 * constructor sets to the activity. The static flags isTouch and isTouchRectanglePhoto are shared
 * by every cell, and ManagerRectanglePhoto records which cell was pressed last.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import base.libs.andengine.ConfigScreen;

import com.dorleto.flowercrown.photoeditor.AppConst;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;
import com.dorleto.flowercrown.photoeditor.ui.dialog.DialogChoosePhoto;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnSetSpriteForTools;

import java.io.InputStream;
import java.util.ArrayList;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class RectanglePhoto extends RectangleBaseClipping {
    ManagerRectanglePhoto mManagerRectanglePhoto;
    /**
     * Idle fill colour, restored when a press on the empty cell ends.
     */
    Color mColor;
    Sprite btnAdd;
    Sprite photo;
    OnSetSpriteForTools onSetSpriteForTools;
    ITextureRegion photoITR;
    ITextureRegion photoBlurITR;
    Sprite photoBlur;
    /**
     * Shared gate for all cells; while false, onAreaTouched ignores every event.
     */
    public static boolean isTouch = true;
    /**
     * Set by a press on the empty cell, so a release only opens the dialog if the press also began
     * here.
     */
    boolean isDown = false;
    /**
     * Every atlas made by loadITextureRegion; the next reLoad(Bitmap) unloads them all.
     */
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<>();

    public RectanglePhoto(MainActivity mainGame, ManagerRectanglePhoto mManagerRectanglePhoto, ITextureRegion btnAddITR, float pX, float pY, float pWidth, float pHeight,
                          VertexBufferObjectManager pVertexBufferObjectManager) {
        super(mainGame, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.mManagerRectanglePhoto = mManagerRectanglePhoto;
        // Each channel is 77/255, about 0.30, giving a dark grey.
        float red = 77f / 255f;
        float green = 77f / 255f;
        float blue = 77f / 255f;
        mColor = new Color(red, green, blue);
        setColor(mColor);

        // The add button is a square one tenth of the screen width, centred in the cell, e.g.
        // screen width 720 and a 400x400 cell give a 72-pixel button at 164,164.
        float pWHBtnAdd = ConfigScreen.SCREENWIDTH / 10;
        float pXBtnAdd = getWidth() / 2 - pWHBtnAdd / 2;
        float pYBtnAdd = getHeight() / 2 - pWHBtnAdd / 2;
        btnAdd = new Sprite(pXBtnAdd, pYBtnAdd, pWHBtnAdd, pWHBtnAdd, btnAddITR, mVertexBufferObjectManager);
        attachChild(btnAdd);
        // The cell itself is the touch area; the button and photo sprites are not registered.
        mainGame.getMainScene().registerTouchArea(this);

        setOnSetSpriteForTools(mainGame);
    }

    /**
     * Shared by all cells: true from a press on any cell until its release.
     */
    public static boolean isTouchRectanglePhoto = false;

    @Override
    void onLoadResource() {

    }

    @Override
    void onAttach() {

    }

    /**
     * Re-centres the photo from the cell's current size and the photo's own size; the two
     * arguments are not read.
     */
    public void resetPositionPhoto(float pW, float pH) {
        if (photo != null) {
            float pXAdd = getWidth() / 2 - photo.getWidth() / 2;
            float pYAdd = getHeight() / 2 - photo.getHeight() / 2;
            photo.setPosition(pXAdd, pYAdd);
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        // Returning false leaves the event unconsumed, so other touch areas can take it.
        if (!isTouch) return false;

        if (pSceneTouchEvent.isActionDown()) {
            // Any press, on an empty or filled cell, makes this the selected cell.
            mManagerRectanglePhoto.setmRectanglePhotoSeleted(this);
            isTouchRectanglePhoto = true;
        }

        if (photo == null) {
            if (pSceneTouchEvent.isActionDown()) {
                // Press feedback: red fill and the button scaled up by 10 percent.
                setColor(Color.RED);
                btnAdd.setScale(1.1f);
                isDown = true;
            } else if (pSceneTouchEvent.isActionUp() && isDown) {
                setColor(mColor);
                btnAdd.setScale(1f);
                isDown = false;

                UtilLib.handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        // The static flag stops a second dialog from opening while one is already
                        // shown.
                        if (!DialogChoosePhoto.isShowDialogChoosePhoto) {
                            DialogChoosePhoto.isShowDialogChoosePhoto = true;
                            DialogChoosePhoto mDialogChoosePhoto = new DialogChoosePhoto(mainActivity);
                            mDialogChoosePhoto.show();
                        }
                    }
                });
                mainActivity.rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
                isTouchRectanglePhoto = false;
            }
            // An empty cell consumes every event it receives.
            return true;
        } else {
            return touchPhoto(pSceneTouchEvent);
        }
    }

    /**
     * On press the photo is handed to the tools listener; a release returns false and leaves the
     * event unconsumed, while moves return true.
     */
    boolean touchPhoto(TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionDown()) {
            if (onSetSpriteForTools != null)
                onSetSpriteForTools.onSetSpriteForTools(photo, AppConst.TYPE_PHOTO);
            isTouchRectanglePhoto = true;
        } else if (pSceneTouchEvent.isActionUp()) {
            isTouchRectanglePhoto = false;
            return false;
        }
        return true;
    }

    /**
     * Decodes in the background; the scene changes then run on the engine's update thread. If
     * decoding yields null, the button, colour and save state stay as they were.
     */
    public void reLoad(final Uri mImageCaptureUri) {
        UtilLib.showLoading(mainActivity);
        UtilLib.doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                // Decoding runs off the engine thread; only the scene changes below are posted to
                // the update thread.
                final Bitmap mBitmap = getBimapFromUri(mImageCaptureUri);
                if (mBitmap != null) {
                    mainActivity.mEngine.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                            reLoad(mBitmap);
                            removeBtnAdd();
                            setColor(Color.TRANSPARENT);
                            MainActivity.isSave = false;
                        }
                    });
                }
            }

            @Override
            public void onCompleted() {
                // Runs whether or not decoding produced a bitmap, so the loading dialog is always
                // closed.
                UtilLib.hideLoading();
            }
        });
    }

    public Bitmap getBimapFromUri(Uri mImageCaptureUri) {
        try {
            Bitmap bitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;

            try (InputStream in = mainActivity.getContentResolver().openInputStream(mImageCaptureUri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;

            options.inJustDecodeBounds = false;

            // The stream is opened again because the bounds pass has already read from the first
            // one.
            try (InputStream in = mainActivity.getContentResolver().openInputStream(mImageCaptureUri)) {
                // An image wider or taller than 1.5 screens is decoded at half size each way, e.g.
                // 3000x4000 on a 720x1280 screen exceeds 1080 and decodes at 1500x2000.
                if (imageWidth > ConfigScreen.SCREENWIDTH * 1.5f || imageHeight > ConfigScreen.SCREENHEIGHT * 1.5f) {
                    options.inSampleSize = 2;
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } else {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            // A null decode makes scaleBitmap throw, and the catch below then returns null as
            // well.
            bitmap = scaleBitmap(bitmap);
            return bitmap;
        } catch (Exception e) {
            L.e("getBimapFromUri = " + e.toString());
        }
        return null;
    }

    public void reLoad(Bitmap pBitmap) {
        // The old photo's textures are unloaded before the new one is created.
        for (int i = 0; i < mListBitmapTextureAtlas.size(); i++)
            mListBitmapTextureAtlas.get(i).unload();
        mListBitmapTextureAtlas.clear();
        if (photo != null) {
            mainActivity.removeEntity(photo);
            photo = null;
        }
        photoITR = loadITextureRegion(pBitmap);

        float pW = getWidth();
        // Fits inside the cell: full width first, then full height if too tall, e.g. a 400x300
        // cell and a 720x960 bitmap give height 533, so it becomes 225x300 at x 87.5, y 0.
        float pH = pW * pBitmap.getHeight() / pBitmap.getWidth();
        if (pH > getHeight()) {
            pH = getHeight();
            pW = pH * pBitmap.getWidth() / pBitmap.getHeight();
        }
        float pX = getWidth() / 2 - pW / 2;
        float pY = getHeight() / 2 - pH / 2;

        photo = new Sprite(pX, pY, pW, pH, photoITR, mVertexBufferObjectManager);
        photo.setAlpha(0);
        AlphaModifier ald = new AlphaModifier(0.3f, 0, 1);
        photo.registerEntityModifier(ald);
        attachChild(photo);
        // The listener is given the new sprite as the current tool target and is then told it was
        // reloaded.
        if (onSetSpriteForTools != null) {
            onSetSpriteForTools.onSetSpriteForTools(photo, AppConst.TYPE_PHOTO);
            onSetSpriteForTools.onReload(photo, AppConst.TYPE_PHOTO);
        }
    }

    void addPhotoBlur() {

        if (photoBlur != null) {
            mainActivity.removeEntity(photoBlur);
            photoBlur = null;
        }

        // Unlike the photo, the blur covers the cell: if the width-fitted height is short it is
        // scaled by height, e.g. a 400x300 cell and an 800x400 region give 600x300 at x -100.
        float pW = getWidth();
        float pH = pW * photoBlurITR.getHeight() / photoBlurITR.getWidth();
        if (pH < getHeight()) {
            pH = getHeight();
            pW = pH * photoBlurITR.getWidth() / photoBlurITR.getHeight();
        }
        float pX = getWidth() / 2 - pW / 2;
        float pY = getHeight() / 2 - pH / 2;
        photoBlur = new Sprite(pX, pY, pW, pH, photoBlurITR, mVertexBufferObjectManager);
        attachChild(photoBlur);
    }

    ITextureRegion loadITextureRegion(Bitmap pBitmap) {
        // The atlas is exactly the bitmap's size and is recorded in the list so that the next
        // reLoad(Bitmap) unloads it.
        BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(mainActivity.getTextureManager(), pBitmap.getWidth(), pBitmap.getHeight(), BitmapTextureFormat.RGBA_8888,
                TextureOptions.BILINEAR);
        ITextureRegion mITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(mBitmapTextureAtlas, getAtlasBitmap(pBitmap.getWidth(), pBitmap.getHeight(), pBitmap), 0,
                0);
        mBitmapTextureAtlas.load();
        mListBitmapTextureAtlas.add(mBitmapTextureAtlas);
        return mITextureRegion;
    }

    public int getRandomIndex(int min, int max) {
        // Both ends are inclusive, e.g. min 2 and max 5 give 2 to 5, since Math.random is below 1.
        return (int) (Math.random() * (max - min + 1)) + min;
    }

    public Bitmap scaleBitmap(Bitmap mBitmap) {
        // Only width is tested: anything wider than 1.5 screens is scaled to screen width with its
        // aspect kept, e.g. 1500x2000 on a 720-wide screen becomes 720x960; a tall narrow image
        // passes unchanged.
        if (mBitmap.getWidth() > ConfigScreen.SCREENWIDTH * 1.5f) {
            int newWidth = ConfigScreen.SCREENWIDTH;
            float scale = ((float) newWidth) / ((float) mBitmap.getWidth());
            int newHeight = (int) (mBitmap.getHeight() * scale);
            if (mBitmap.getWidth() > newWidth) {
                mBitmap = Bitmap.createScaledBitmap(mBitmap, newWidth, newHeight, true);
            } else if (mBitmap.getWidth() < ConfigScreen.SCREENWIDTH / 8) {
                newWidth = ConfigScreen.SCREENWIDTH / 8;
                scale = ((float) newWidth) / ((float) mBitmap.getWidth());
                newHeight = (int) (mBitmap.getHeight() * scale);
                mBitmap = Bitmap.createScaledBitmap(mBitmap, newWidth, newHeight, true);
            }
        }
        return mBitmap;
    }

    void removeBtnAdd() {
        // The null check makes later calls do nothing once the button is gone.
        if (btnAdd != null) {
            mainActivity.removeEntity(btnAdd);
            btnAdd = null;
        }
    }

    public OnSetSpriteForTools getOnSetSpriteForTools() {
        return onSetSpriteForTools;
    }

    public void setOnSetSpriteForTools(OnSetSpriteForTools onSetSpriteForTools) {
        this.onSetSpriteForTools = onSetSpriteForTools;
    }
}
