package com.dorleto.flowercrown.photoeditor.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Hands a sprite and its index to the tools, reloads one, or deletes it.
 */
public interface OnSetSpriteForTools {
    void onSetSpriteForTools(Sprite sprite, int index);

    void onReload(Sprite sprite, int index);

    void onDeleteSprite();
}
