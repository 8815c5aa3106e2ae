/*
 * Downloads an image from a URL and shows it as a sprite inside this rectangle, fading it in. load
 * shows a progress dialog and wraps the caller's callback, then downloadFrame fetches the image
 * through MyImageLoader and reports its progress as a percentage. On success the wrapper calls
 * reLoad before telling the caller; on failure it hides the dialog and posts a network-error
 * dialog. reLoad replaces any earlier atlas and sprite, so one frame texture is held at a time,
 * and it clears MainActivity.isSave after each new frame.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.graphics.Bitmap;
import android.view.View;

import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;
import com.dorleto.flowercrown.photoeditor.ui.dialog.CommonDialog;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnLoadImageFromURL;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class RectangleFrame extends RectangleBaseClipping {
    private static final String TAG = "RectangleFrame";

    /**
     * Texture and sprite of the current frame; reLoad unloads and replaces all three on each new
     * image.
     */
    ITextureRegion mITextureRegion;
    Sprite mSpritePhoto;
    BitmapTextureAtlas mBitmapTextureAtlas;

    public RectangleFrame(MainActivity mainGame, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(mainGame, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        // Transparent, so only the attached frame sprite is seen and not the rectangle's own fill.
        setColor(Color.TRANSPARENT);
    }

    void reLoad(Bitmap pBitmap) {
        // The previous frame's texture is unloaded and its sprite detached before the new one is
        // built.
        if (mBitmapTextureAtlas != null)
            mBitmapTextureAtlas.unload();
        if (mSpritePhoto != null) {
            mainActivity.getMainScene().unregisterTouchArea(mSpritePhoto);
            mainActivity.removeEntity(mSpritePhoto);
        }
        // The atlas is exactly the bitmap's size, so the region created at offset 0,0 fills it.
        mBitmapTextureAtlas = new BitmapTextureAtlas(mainActivity.getTextureManager(), pBitmap.getWidth(), pBitmap.getHeight(), BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        mITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(mBitmapTextureAtlas, getAtlasBitmap(pBitmap.getWidth(), pBitmap.getHeight(), pBitmap), 0, 0);
        mBitmapTextureAtlas.load();

        float pWidth = getWidth();
        // Width is pinned to the frame and height follows the image's aspect, e.g. frame width 600
        // with a 1000x1500 region gives a 600x900 sprite.
        float pHeight = (getWidth() * mITextureRegion.getHeight() / mITextureRegion.getWidth());
        mSpritePhoto = new Sprite(0, 0, pWidth, pHeight, mITextureRegion, mainActivity.mVertexBufferObjectManager);
        // Starts invisible so that animationShow can fade it in.
        mSpritePhoto.setAlpha(0);
        attachChild(mSpritePhoto);
        animationShow(mSpritePhoto);
        MainActivity.isSave = false;
    }

    /**
     * Routes the loader's outcome to onLoad. A cancelled download is started again with the same
     * onLoad, under the progress dialog already shown.
     */
    void downloadFrame(String downloadUrl, final OnLoadImageFromURL onLoad) {
        MyImageLoader.download(mainActivity, downloadUrl, new FakeImageSimpleImageLoadingListener(MyImageLoader.getSingleFakeImage(mainActivity, downloadUrl)) {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                onLoad.onFail();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                onLoad.onCompleted(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                downloadFrame(imageUri, onLoad);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // The float cast keeps the fraction before scaling, e.g. 512 of 2048 bytes gives
                // 25.
                int percentage = (int) (current / (float) total * 100);
                UtilLib.updateDialogProgress(percentage);
            }
        });
    }

    /**
     * Nothing is prepared up front; the texture is made for each download in reLoad.
     */
    @Override
    void onLoadResource() {

    }

    @Override
    void onAttach() {

    }

    public void load(String mUrl, final OnLoadImageFromURL onLoadSuccessFail) {

        OnLoadImageFromURL mOnLoadImageFromURL = new OnLoadImageFromURL() {

            @Override
            public void onFail() {
                // The caller's callback is optional; when it is null only the dialogs are handled.
                if (onLoadSuccessFail != null)
                    onLoadSuccessFail.onFail();
                UtilLib.hideLoadingDownload();
                // The network dialog is posted through UtilLib.handlerDoWork rather than shown
                // directly from the loader callback.
                UtilLib.handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        CommonDialog.netWorkNotConnect(mainActivity);
                    }
                });
            }

            @Override
            public void onCompleted(Bitmap mBitmap) {
                // reLoad runs first, so the new frame sprite already exists when the caller's
                // onCompleted runs.
                reLoad(mBitmap);
                if (onLoadSuccessFail != null)
                    onLoadSuccessFail.onCompleted(mBitmap);
                UtilLib.hideLoadingDownload();
            }
        };
        // The dialog is shown before the download starts, so progress updates and both outcomes
        // have a dialog to update or hide.
        UtilLib.showLoadingProgress(mainActivity);
        downloadFrame(mUrl, mOnLoadImageFromURL);
    }

    void animationShow(Sprite mSpritePhoto) {
        // Fades alpha from 0 to 1 over 0.3 seconds; this relies on the sprite starting at alpha 0,
        // as both reLoad paths set.
        AlphaModifier ald = new AlphaModifier(0.3f, 0, 1);
        mSpritePhoto.registerEntityModifier(ald);
    }
}
