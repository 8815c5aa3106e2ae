/*
 * The same touch-phase callbacks, taking and returning a plain AndEngine Sprite.
 */
package com.dorleto.flowercrown.photoeditor.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {
    Sprite onDown(Sprite v);

    Sprite onUp(Sprite v);

    Sprite onMove(Sprite v);

    Sprite onMoveOut(Sprite v);

    Sprite onClick(Sprite v);
}
