/*
 * Turns a sprite into a push button. onAreaTouched follows the down, move and up phases through a
 * pressed flag, tints the sprite grey while it is pressed, and forwards each phase to the listener
 * given to setmIButtonSprite. The listener must be set before the sprite receives touches, because
 * every phase calls it.
 */
package com.dorleto.flowercrown.photoeditor.ui.base;

import com.dorleto.flowercrown.photoeditor.ui.interfaces.IButtonSprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * A menu button sprite: reports its touches to an IButtonSprite and is tinted grey while pressed.
 */
public class BaseSpriteMenu extends Sprite {
    /**
     * Tint used while pressed. WHITE restores the texture's own colors when the button is
     * released.
     */
    private static final Color COLOR_PRESSED = new Color(0.7f, 0.7f, 0.7f);

    private IButtonSprite mIButtonSprite;
    /**
     * Tracks whether the current touch still counts as a press. Only down sets it, and moving out
     * or lifting clears it.
     */
    private boolean mIsPressed = false;

    public BaseSpriteMenu(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
                          VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
    }

    public void setmIButtonSprite(IButtonSprite mIButtonSprite) {
        this.mIButtonSprite = mIButtonSprite;
    }

    /**
     * Down presses the button. A move inside reports onMove; the first move outside releases it
     * with onMoveOut. Up reports onUp, then onClick when it ends inside a button still pressed.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // The touch's scene coordinates are tested against this sprite, so a finger dragged off
        // the button counts as outside.
        boolean isInside = contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        if (pSceneTouchEvent.isActionDown()) {
            setPressed(true);
            mIButtonSprite.onDown(this);
        } else if (pSceneTouchEvent.isActionMove()) {
            if (isInside) {
                mIButtonSprite.onMove(this);
            } else if (mIsPressed) {
                setPressed(false);
                mIButtonSprite.onMoveOut(this);
            }
        } else if (pSceneTouchEvent.isActionUp()) {
            // Read before setPressed(false) below clears the flag.
            boolean isClick = mIsPressed && isInside;
            setPressed(false);
            mIButtonSprite.onUp(this);
            if (isClick) {
                mIButtonSprite.onClick(this);
            }
        }
        // Every phase is consumed, so other touch areas in the scene never see touches that start
        // on this button.
        return true;
    }

    private void setPressed(boolean isPressed) {
        mIsPressed = isPressed;
        setColor(isPressed ? COLOR_PRESSED : Color.WHITE);
    }
}
