// Stand-in for AndEngine's ScreenCapture: an entity attached to the scene that writes a rectangle of the surface as
// a PNG, drawn from the scene (background, then the visible entities) with a Canvas. As in GL, y is measured from
// the bottom of the surface (the camera's area).
package org.andengine.entity.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;

import java.io.FileOutputStream;

public class ScreenCapture extends Entity {

    public interface IScreenCaptureCallback {
        void onScreenCaptured(String pFilePath);

        void onScreenCaptureFailed(String pFilePath, Exception pException);
    }

    /**
     * Captures at once on the calling thread and reports to the callback.
     */
    public void capture(int pCaptureX, int pCaptureY, int pCaptureWidth, int pCaptureHeight, String pFilePath,
                        IScreenCaptureCallback pScreenCaptureCallback) {
        // AndEngine's ScreenCapture waits for its next draw on the GL thread and reads that
        // frame's pixels; this one draws the scene again itself.
        try {
            IEntity root = this;
            while (root.getParent() != null)
                root = root.getParent();
            Camera camera = ((Scene) root).getCamera();
            Bitmap bitmap = Bitmap.createBitmap(pCaptureWidth, pCaptureHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-camera.getXMin() - pCaptureX, -camera.getYMin() - (camera.getHeight() - pCaptureY - pCaptureHeight));
            root.onDraw(canvas);
            try (FileOutputStream out = new FileOutputStream(pFilePath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            pScreenCaptureCallback.onScreenCaptureFailed(pFilePath, e);
            return;
        }
        pScreenCaptureCallback.onScreenCaptured(pFilePath);
    }
}
