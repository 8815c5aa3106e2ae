/*
 * Shared base for the editor layers. A subclass builds its textures in onLoadResource and adds its
 * sprites in onAttach. getAtlasBitmap wraps an in-memory bitmap as a texture source, and fitTo
 * lines the layer up with the photo.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Base of the editor's layers (photo slots, frame, text and stickers, filter): a rectangle of the
 * editing area that clips what it holds and keeps the activity and the buffer manager for the
 * sprites it builds.
 */
public abstract class RectangleBaseClipping extends Rectangle {
    MainActivity mainActivity;
    VertexBufferObjectManager mVertexBufferObjectManager;

    public RectangleBaseClipping(MainActivity mainGame, float pX, float pY, float pWidth, float pHeight,
                                 VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.mainActivity = mainGame;
        this.mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    /**
     * Draws the rectangle, then clips its children to it.
     */
    @Override
    protected void draw(Canvas pCanvas) {
        super.draw(pCanvas);
        pCanvas.clipRect(0, 0, getWidth(), getHeight());
    }

    /**
     * In RectangleFilter this runs just before onAttach, which reads the texture region it builds.
     */
    abstract void onLoadResource();

    /**
     * Adds this layer's content to the scene once the resources from onLoadResource exist.
     */
    abstract void onAttach();

    /**
     * A texture source of the given size that hands over the bitmap as it is.
     */
    IBitmapTextureAtlasSource getAtlasBitmap(int pWidth, int pHeight, final Bitmap pBitmap) {
        // The source reports the given size and returns the same bitmap object on every load. The
        // bitmap therefore has to stay usable for as long as the texture may be reloaded.
        return new EmptyBitmapTextureAtlasSource(pWidth, pHeight) {
            @Override
            public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
                return pBitmap;
            }
        };
    }

    /**
     * Moves and sizes this layer onto the photo's bounds (a collage's: the main rectangle's), in the parent's coordinates.
     */
    void fitTo(RectangularShape photo) {
        // Goes through scene coordinates because the photo and this layer may have different
        // parents. For example, a photo origin at scene (100, 50) under a parent at scene (20, 10)
        // puts this layer at (80, 40). The layer must already be attached, since getParent is
        // used.
        float[] scene = photo.convertLocalToSceneCoordinates(0, 0);
        float[] local = getParent().convertSceneToLocalCoordinates(scene[0], scene[1]);
        setPosition(local[0], local[1]);
        // Only position and size are copied; the photo's rotation and scale are not.
        setSize(photo.getWidth(), photo.getHeight());
    }
}
