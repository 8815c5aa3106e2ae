/*
 * Touch-phase callbacks for an AndEngine AnimatedSprite: each handler takes the sprite and returns
 * an AnimatedSprite.
 */
package com.dorleto.flowercrown.photoeditor.ui.interfaces;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {
    AnimatedSprite onDown(AnimatedSprite v);

    AnimatedSprite onUp(AnimatedSprite v);

    AnimatedSprite onMove(AnimatedSprite v);

    AnimatedSprite onMoveOut(AnimatedSprite v);

    AnimatedSprite onClick(AnimatedSprite v);
}
