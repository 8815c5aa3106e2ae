/*
 * Declares one callback, onCompleted, that receives a Bitmap.
 */
package com.dorleto.flowercrown.photoeditor.ui.interfaces;

import android.graphics.Bitmap;

public interface IBitmap {
    void onCompleted(Bitmap bitmap);
}
