// Stand-in for AndEngine's Rectangle: a rectangle filled with its colour (alpha included).
package org.andengine.entity.primitive;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends RectangularShape {

    /**
     * The vertex buffer manager is ignored; drawing goes through the Android canvas instead.
     */
    public Rectangle(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
    }

    @Override
    protected void draw(Canvas pCanvas) {
        Paint paint = new Paint();
        paint.setColor(mColor.getARGBPackedInt());
        pCanvas.drawRect(0, 0, mWidth, mHeight, paint);
    }
}
