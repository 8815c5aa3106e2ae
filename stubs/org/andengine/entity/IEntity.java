// Stand-in for AndEngine's IEntity: a node of the scene tree with position, rotation, scale, colour, visibility,
// children, entity modifiers and update handlers.
package org.andengine.entity;

import android.graphics.Canvas;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public interface IEntity {
    float getX();

    float getY();

    void setPosition(float pX, float pY);

    float getRotation();

    void setRotation(float pRotation);

    float getScaleX();

    void setScale(float pScale);

    float getAlpha();

    void setAlpha(float pAlpha);

    void setColor(Color pColor);

    boolean isVisible();

    void setVisible(boolean pVisible);

    IEntity getParent();

    void setParent(IEntity pParent);

    void attachChild(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    boolean detachSelf();

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    void registerEntityModifier(IEntityModifier pEntityModifier);

    void registerUpdateHandler(IUpdateHandler pUpdateHandler);

    float[] convertLocalToSceneCoordinates(float pX, float pY);

    float[] convertSceneToLocalCoordinates(float pX, float pY);

    void onUpdate(float pSecondsElapsed);

    /**
     * This stub draws onto an Android Canvas, unlike AndEngine, whose onDraw takes a GLState and a
     * Camera.
     */
    void onDraw(Canvas pCanvas);
}
