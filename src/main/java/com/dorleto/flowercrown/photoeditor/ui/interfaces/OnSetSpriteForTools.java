package com.dorleto.flowercrown.photoeditor.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Hands a sprite and its type to the tools, reloads one, or deletes it.
 */
public interface OnSetSpriteForTools {
    void onSetSpriteForTools(Sprite sprite, int type);

    void onReload(Sprite sprite, int type);

    void onDeleteSprite();
}
