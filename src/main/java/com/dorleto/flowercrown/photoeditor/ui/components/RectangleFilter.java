/*
 * Shows a downloaded image as a see-through overlay on the photo. load downloads the bitmap, then
 * onLoadResource turns it into a texture and onAttach replaces the overlay sprite.
 * resizeRectangleFilter and setAlphaFilter change the layer and the current sprite. mAlpha is the
 * state shared between the slider calls and sprites made later.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.graphics.Bitmap;
import android.view.View;

import com.dorleto.flowercrown.photoeditor.AppConst;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;
import com.dorleto.flowercrown.photoeditor.ui.dialog.CommonDialog;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnLoadImageFromURL;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Top layer: a downloaded filter image stretched over the photo's bounds, drawn at the alpha the
 * filter panel's seek bar sets (AppConst.ALPHA_FILTER percent at first).
 */
public class RectangleFilter extends RectangleBaseClipping {
    /**
     * Kept so that a sprite made later by onAttach starts at the last chosen alpha. For example,
     * an ALPHA_FILTER of 50 gives 0.5.
     */
    float mAlpha = AppConst.ALPHA_FILTER / 100f;
    Bitmap mBitmap;
    BitmapTextureAtlas mBitmapTextureAtlas;
    ITextureRegion mITextureRegion;
    Sprite mSpriteFilter;

    /**
     * The filter panel drives this layer through setAlphaFilter; it is not kept here.
     */
    public RectangleFilter(MainActivity mainGame, ManagerViewListFilter managerViewListFilter, float pX, float pY, float pWidth,
                           float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(mainGame, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        setColor(Color.TRANSPARENT);
    }

    /**
     * Makes the texture of the last downloaded filter, unloading the previous one.
     */
    @Override
    void onLoadResource() {
        // The old atlas is unloaded before a new one is made, so replacing filters does not keep
        // the old textures loaded. mBitmap must already be set, which load does just before this
        // call.
        if (mBitmapTextureAtlas != null)
            mBitmapTextureAtlas.unload();
        // The atlas is sized exactly to the bitmap, and the region covers all of it from (0, 0).
        mBitmapTextureAtlas = new BitmapTextureAtlas(mainActivity.getTextureManager(), mBitmap.getWidth(), mBitmap.getHeight(),
                BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        mITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(mBitmapTextureAtlas,
                getAtlasBitmap(mBitmap.getWidth(), mBitmap.getHeight(), mBitmap), 0, 0);
        mBitmapTextureAtlas.load();
    }

    /**
     * Replaces the overlay sprite with one of the current texture over the whole layer.
     */
    @Override
    void onAttach() {
        // The previous overlay is handed to mainActivity.removeEntity before a new one is
        // attached, so only one overlay sprite is kept here.
        if (mSpriteFilter != null)
            mainActivity.removeEntity(mSpriteFilter);
        // The sprite is stretched over the layer's current size whatever the bitmap's aspect
        // ratio. resizeRectangleFilter keeps it in step afterwards.
        mSpriteFilter = new Sprite(0, 0, getWidth(), getHeight(), mITextureRegion, mVertexBufferObjectManager);
        mSpriteFilter.setAlpha(mAlpha);
        attachChild(mSpriteFilter);
        // Marks the picture as changed since the last save.
        MainActivity.isSave = false;
    }

    /**
     * Downloads the filter and shows it; a failure shows the network dialog.
     */
    public void load(String mUrl, final OnLoadImageFromURL onLoad) {
        // The progress dialog is shown here and hidden in both outcomes below.
        UtilLib.showLoadingProgress(mainActivity);
        MyImageLoader.download(mainActivity, mUrl, new FakeImageSimpleImageLoadingListener(MyImageLoader.getSingleFakeImage(mainActivity, mUrl)) {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                UtilLib.hideLoadingDownload();
                onLoad.onFail();
                // onFail has already been called when the network dialog is queued through
                // UtilLib.handlerDoWork.
                UtilLib.handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        CommonDialog.netWorkNotConnect(mainActivity);
                    }
                });
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The bitmap is stored because onLoadResource reads it. The order matters: the
                // texture is made first, then the sprite that uses it.
                mBitmap = loadedImage;
                onLoadResource();
                onAttach();
                UtilLib.hideLoadingDownload();
                onLoad.onCompleted(loadedImage);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Converts to a percent for the dialog. For example, 300 of 1200 bytes gives 25.
                UtilLib.updateDialogProgress((int) (current / (float) total * 100));
            }
        });
    }

    public void resizeRectangleFilter(RectangularShape photo) {
        fitTo(photo);
        // Before any filter has loaded there is no sprite, so only the layer moves.
        if (mSpriteFilter != null)
            mSpriteFilter.setSize(getWidth(), getHeight());
    }

    /**
     * Takes the 0 to 1 scale of mAlpha. The value is stored even with no sprite, so the next
     * sprite uses it.
     */
    public void setAlphaFilter(float alpha) {
        mAlpha = alpha;
        if (mSpriteFilter != null)
            mSpriteFilter.setAlpha(alpha);
    }
}
