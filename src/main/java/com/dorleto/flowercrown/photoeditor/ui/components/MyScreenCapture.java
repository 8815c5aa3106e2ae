/*
 * Keeps one capture region and one AndEngine ScreenCapture entity. set stores the region, and
 * capture attaches the entity on first use, writes the PNG and reports the outcome to OnCapture.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import com.dorleto.flowercrown.photoeditor.AppConst;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnCapture;

import org.andengine.entity.util.ScreenCapture;

/**
 * Captures the rectangle given to set (y from the bottom of the surface) into a PNG: type 0 in
 * the save folder, type 1 in the share folder.
 */
public class MyScreenCapture {
    int mX, mY, mWidth, mHeight;
    ScreenCapture mScreenCapture;

    public void set(int pX, int pY, int pWidth, int pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public void capture(MainActivity mainActivity, String fileName, int type, final OnCapture onCapture) {
        // The capture entity is made and attached to the main scene only on the first capture and
        // is reused after that. set should be called before, since the region fields start at
        // zero.
        if (mScreenCapture == null) {
            mScreenCapture = new ScreenCapture();
            mainActivity.getMainScene().attachChild(mScreenCapture);
        }
        // Any type other than AppConst.ACTION_SAVE goes to the share folder. fileName is appended
        // to the folder path as it is.
        String path = (type == AppConst.ACTION_SAVE ? AppConst.PATH_FILE_SAVE_PHOTO : AppConst.PATH_FILE_SAVE_SHARE_PHOTO) + fileName;
        // On success the path that was written is passed on. On failure the exception is dropped
        // and only onFail is called.
        mScreenCapture.capture(mX, mY, mWidth, mHeight, path, new ScreenCapture.IScreenCaptureCallback() {
            @Override
            public void onScreenCaptured(String pFilePath) {
                onCapture.onSuccess(pFilePath);
            }

            @Override
            public void onScreenCaptureFailed(String pFilePath, Exception pException) {
                onCapture.onFail();
            }
        });
    }
}
