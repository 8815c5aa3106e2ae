/*
 * Manages a stack of movable images over the photo. addItem turns a bitmap into a texture and an
 * Item sprite, select reports the item to the tools listener and shows its frame, and
 * onAreaTouched routes touches to delete, select and drag. mListItem holds items in attach order,
 * so later items draw on top and are hit-tested first. onLoadResource must run before addItem,
 * because each Item's delete button uses btnDeleteITR, and onAttach registers the layer so that
 * touches reach it.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.graphics.Bitmap;

import base.libs.andengine.ConfigScreen;

import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnSetSpriteForTools;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Layer over the photo holding the text (type 3) and sticker (type 2) items. The selected item
 * shows a border and a delete button; a touch on an item selects and drags it, a touch elsewhere
 * hides the border and falls through to the photo below.
 */
public class RectangleTextAndSticker extends RectangleBaseClipping {
    /**
     * Must be set before any addItem or touch, since select and delete call it directly.
     */
    OnSetSpriteForTools onSetSpriteForTools;
    ITextureRegion btnDeleteITR;
    /**
     * Collects the atlases that loadTextureRegion makes for the delete button.
     */
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<>();
    ArrayList<Item> mListItem = new ArrayList<>();
    /**
     * The item under drag, from a down on it until the next up; null otherwise.
     */
    Item mItemDrag;
    /**
     * Offset from the item's origin to the finger, in layer coordinates, so the item does not jump
     * to the finger on the first move.
     */
    float dX, dY;

    public RectangleTextAndSticker(MainActivity mainGame, float pX, float pY, float pWidth, float pHeight,
                                   VertexBufferObjectManager pVertexBufferObjectManager) {
        super(mainGame, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        setColor(Color.TRANSPARENT);
    }

    public void setOnSetSpriteForTools(OnSetSpriteForTools onSetSpriteForTools) {
        this.onSetSpriteForTools = onSetSpriteForTools;
    }

    @Override
    public void onLoadResource() {
        btnDeleteITR = mainActivity.loadTextureRegion("editor", "btn_delete.png", 90, 90, mListBitmapTextureAtlas);
    }

    @Override
    public void onAttach() {
        mainActivity.getMainScene().registerTouchArea(this);
    }

    /**
     * Adds the bitmap as a selected item centred on the layer, shrunk to fit it if larger.
     */
    public void addItem(Bitmap pBitmap, int type) {
        // Each item gets its own atlas, sized to its bitmap.
        BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(mainActivity.getTextureManager(), pBitmap.getWidth(), pBitmap.getHeight(),
                BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        ITextureRegion mITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(mBitmapTextureAtlas,
                getAtlasBitmap(pBitmap.getWidth(), pBitmap.getHeight(), pBitmap), 0, 0);
        mBitmapTextureAtlas.load();

        // Never scales up. A 1000x500 bitmap on an 800x800 layer gives min(1, 0.8, 1.6) = 0.8, so
        // 800x400; a 200x100 bitmap stays 200x100.
        float scale = Math.min(1f, Math.min(getWidth() / pBitmap.getWidth(), getHeight() / pBitmap.getHeight()));
        float pW = pBitmap.getWidth() * scale;
        float pH = pBitmap.getHeight() * scale;
        // Centres the item. For the 800x400 example this gives x = 0 and y = (800 - 400) / 2 =
        // 200.
        Item item = new Item(getWidth() / 2 - pW / 2, getHeight() / 2 - pH / 2, pW, pH, mITextureRegion, type);
        attachChild(item);
        // Added last, so it draws on top and is the first one checked on a touch.
        mListItem.add(item);
        select(item);
    }

    /**
     * Hides each item's frame and delete button together, since setBorderVisible toggles both.
     */
    public void hideRectangBorderAndButtonDeleted() {
        for (Item item : mListItem)
            item.setBorderVisible(false);
    }

    public void resizeRectangleContent(RectangularShape photo) {
        fitTo(photo);
    }

    void select(Item item) {
        // Clears the others first, so only one item shows its frame at a time.
        hideRectangBorderAndButtonDeleted();
        onSetSpriteForTools.onSetSpriteForTools(item, item.type);
        // Shown after the listener, which hides every border when a text is picked.
        item.setBorderVisible(true);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only a down can start a delete, a selection or a drag; moves and ups are handled further
        // below.
        if (pSceneTouchEvent.isActionDown()) {
            // Scene coordinates are used for the hit tests, since contains on AndEngine shapes
            // takes scene coordinates. The drag offset below uses local ones instead.
            float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
            // Searches from the last added item, which is the topmost, so of two overlapping items
            // the one drawn above wins.
            for (int i = mListItem.size() - 1; i >= 0; i--) {
                Item item = mListItem.get(i);
                // The delete button is tested first and only while visible, which means on the
                // selected item. It sits half outside the item, so this test can hit where the
                // item's contains would not.
                if (item.btnDelete.isVisible() && item.btnDelete.contains(x, y)) {
                    // The item leaves the hit list first, is then handed to removeEntity, and only
                    // then is the listener told.
                    mListItem.remove(item);
                    mainActivity.removeEntity(item);
                    onSetSpriteForTools.onDeleteSprite();
                    return true;
                }
                if (item.contains(x, y)) {
                    select(item);
                    mItemDrag = item;
                    // Keeps the grip point. A touch at (150, 230) on an item at (100, 200) gives
                    // an offset of (50, 30).
                    dX = pTouchAreaLocalX - item.getX();
                    dY = pTouchAreaLocalY - item.getY();
                    return true;
                }
            }
            // A down on no item deselects all and returns false, so the touch can reach areas
            // below.
            hideRectangBorderAndButtonDeleted();
            return false;
        }
        // Moves and ups are taken only while a drag that started on an item is in progress.
        if (mItemDrag == null)
            return false;
        if (pSceneTouchEvent.isActionMove()) {
            // With the finger at (300, 330) and an offset of (50, 30), the item moves to (250,
            // 300).
            mItemDrag.setPosition(pTouchAreaLocalX - dX, pTouchAreaLocalY - dY);
        } else if (pSceneTouchEvent.isActionUp()) {
            mItemDrag = null;
        }
        return true;
    }

    /**
     * A text or sticker sprite with its border (four thin rectangles) and delete button as
     * children, so they follow its moves, zoom and rotation.
     */
    class Item extends Sprite {
        final int type;
        final Sprite btnDelete;

        Item(float pX, float pY, float pWidth, float pHeight, ITextureRegion pITextureRegion, int type) {
            super(pX, pY, pWidth, pHeight, pITextureRegion, mVertexBufferObjectManager);
            this.type = type;
            // Border thickness in pixels. The four rectangles lie inside the item's edges.
            float t = 2;
            addBorder(0, 0, pWidth, t);
            addBorder(0, pHeight - t, pWidth, t);
            addBorder(0, 0, t, pHeight);
            addBorder(pWidth - t, 0, t, pHeight);
            // The delete button is a twelfth of the screen width and is centred on the item's
            // corner at (pWidth, 0).
            float pWH = ConfigScreen.SCREENWIDTH / 12;
            btnDelete = new Sprite(pWidth - pWH / 2, -pWH / 2, pWH, pWH, btnDeleteITR, mVertexBufferObjectManager);
            attachChild(btnDelete);
        }

        void addBorder(float pX, float pY, float pWidth, float pHeight) {
            Rectangle border = new Rectangle(pX, pY, pWidth, pHeight, mVertexBufferObjectManager);
            border.setColor(Color.WHITE);
            attachChild(border);
        }

        void setBorderVisible(boolean visible) {
            // Toggles every child, frame and delete button alike; the item's own image stays
            // visible.
            for (int i = 0; i < getChildCount(); i++)
                getChildByIndex(i).setVisible(visible);
        }
    }
}
