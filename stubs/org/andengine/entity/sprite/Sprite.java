// Stand-in for AndEngine's Sprite: draws its texture region scaled to its size, with its alpha, its colour as a
// tint (white = none) and its flips (the flips mirror the picture only, not the children).
package org.andengine.entity.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
    private final ITextureRegion mTextureRegion;
    private boolean mFlippedHorizontal, mFlippedVertical;

    public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
    }

    public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
                  VertexBufferObjectManager pVertexBufferObjectManager) {
        // The vertex buffer object manager is not used here; AndEngine's Sprite builds the
        // sprite's vertex buffer with it.
        super(pX, pY, pWidth, pHeight);
        mTextureRegion = pTextureRegion;
    }

    public boolean isFlippedHorizontal() {
        return mFlippedHorizontal;
    }

    public void setFlippedHorizontal(boolean pFlippedHorizontal) {
        mFlippedHorizontal = pFlippedHorizontal;
    }

    public boolean isFlippedVertical() {
        return mFlippedVertical;
    }

    public void setFlippedVertical(boolean pFlippedVertical) {
        mFlippedVertical = pFlippedVertical;
    }

    /**
     * Nothing is drawn while the region's texture is not loaded.
     */
    @Override
    protected void draw(Canvas pCanvas) {
        Bitmap bitmap = mTextureRegion.getTexture().getBitmap();
        if (bitmap == null) return;
        Paint paint = new Paint();
        paint.setAlpha(Math.round(mColor.getAlpha() * 255));
        paint.setFilterBitmap(true);
        if (mColor.getRed() != 1 || mColor.getGreen() != 1 || mColor.getBlue() != 1) {
            int tint = android.graphics.Color.rgb(Math.round(mColor.getRed() * 255), Math.round(mColor.getGreen() * 255),
                    Math.round(mColor.getBlue() * 255));
            paint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.MULTIPLY));
        }
        int left = Math.round(mTextureRegion.getTextureX()), top = Math.round(mTextureRegion.getTextureY());
        Rect source = new Rect(left, top, left + Math.round(mTextureRegion.getWidth()), top + Math.round(mTextureRegion.getHeight()));
        pCanvas.save();
        pCanvas.scale(mFlippedHorizontal ? -1 : 1, mFlippedVertical ? -1 : 1, mWidth / 2, mHeight / 2);
        pCanvas.drawBitmap(bitmap, source, new RectF(0, 0, mWidth, mHeight), paint);
        pCanvas.restore();
    }
}
