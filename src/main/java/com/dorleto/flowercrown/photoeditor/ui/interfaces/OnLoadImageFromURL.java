/*
 * Image-load result callback: onCompleted gets a Bitmap, and onFail takes no arguments.
 */
package com.dorleto.flowercrown.photoeditor.ui.interfaces;

import android.graphics.Bitmap;

public interface OnLoadImageFromURL {
    void onCompleted(Bitmap mBitmap);

    void onFail();
}
