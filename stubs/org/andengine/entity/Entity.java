// Stand-in for AndEngine's Entity (GLES2, no anchor centre): position is the top-left corner in the parent; rotation
// (degrees, clockwise) and scale turn about the rotation centre. Alpha is not inherited. Lists are thread-safe.
package org.andengine.entity;

import android.graphics.Canvas;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Entity implements IEntity {
    private float mX, mY;
    private float mRotation;
    private float mScale = 1;
    protected final Color mColor = new Color(1, 1, 1, 1);
    private boolean mVisible = true;
    private IEntity mParent;
    private final List<IEntity> mChildren = new CopyOnWriteArrayList<>();
    private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<>();
    private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<>();

    public Entity() {
    }

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    @Override
    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public float getRotation() {
        return mRotation;
    }

    @Override
    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    @Override
    public float getScaleX() {
        return mScale;
    }

    /**
     * One factor serves both axes here, and getScaleX returns it; AndEngine's Entity keeps
     * separate X and Y scales, which setScale sets together.
     */
    @Override
    public void setScale(float pScale) {
        mScale = pScale;
    }

    /**
     * The point rotation and scale turn about, in local coordinates.
     */
    public float getRotationCenterX() {
        return 0;
    }

    public float getRotationCenterY() {
        return 0;
    }

    @Override
    public float getAlpha() {
        return mColor.getAlpha();
    }

    @Override
    public void setAlpha(float pAlpha) {
        mColor.setAlpha(pAlpha);
    }

    @Override
    public void setColor(Color pColor) {
        mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }

    @Override
    public IEntity getParent() {
        return mParent;
    }

    @Override
    public void setParent(IEntity pParent) {
        mParent = pParent;
    }

    /**
     * AndEngine throws IllegalStateException when the child already has a parent; this stub adds
     * it anyway and only repoints its parent, so the old parent still lists it.
     */
    @Override
    public void attachChild(IEntity pEntity) {
        mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    @Override
    public boolean detachChild(IEntity pEntity) {
        boolean removed = mChildren.remove(pEntity);
        if (removed)
            pEntity.setParent(null);
        return removed;
    }

    @Override
    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    @Override
    public int getChildCount() {
        return mChildren.size();
    }

    @Override
    public IEntity getChildByIndex(int pIndex) {
        return mChildren.get(pIndex);
    }

    @Override
    public void registerEntityModifier(IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    @Override
    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    @Override
    public float[] convertLocalToSceneCoordinates(float pX, float pY) {
        float cx = getRotationCenterX(), cy = getRotationCenterY();
        double angle = Math.toRadians(mRotation);
        float dx = (pX - cx) * mScale, dy = (pY - cy) * mScale;
        float x = mX + cx + (float) (dx * Math.cos(angle) - dy * Math.sin(angle));
        float y = mY + cy + (float) (dx * Math.sin(angle) + dy * Math.cos(angle));
        return mParent == null ? new float[]{x, y} : mParent.convertLocalToSceneCoordinates(x, y);
    }

    @Override
    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        float[] p = mParent == null ? new float[]{pX, pY} : mParent.convertSceneToLocalCoordinates(pX, pY);
        float cx = getRotationCenterX(), cy = getRotationCenterY();
        double angle = Math.toRadians(mRotation);
        float dx = p[0] - mX - cx, dy = p[1] - mY - cy;
        float x = (float) (dx * Math.cos(angle) + dy * Math.sin(angle)) / mScale + cx;
        float y = (float) (-dx * Math.sin(angle) + dy * Math.cos(angle)) / mScale + cy;
        return new float[]{x, y};
    }

    /**
     * One tick: the entity modifiers (finished ones are dropped), the update handlers, then the children.
     */
    @Override
    public void onUpdate(float pSecondsElapsed) {
        for (IEntityModifier entityModifier : mEntityModifiers) {
            entityModifier.onUpdate(pSecondsElapsed, this);
            if (entityModifier.isFinished())
                mEntityModifiers.remove(entityModifier);
        }
        for (IUpdateHandler updateHandler : mUpdateHandlers)
            updateHandler.onUpdate(pSecondsElapsed);
        for (IEntity child : mChildren)
            child.onUpdate(pSecondsElapsed);
    }

    /**
     * Draws this entity, then its children in attach order; nothing while invisible.
     */
    @Override
    public void onDraw(Canvas pCanvas) {
        if (!mVisible) return;
        float cx = getRotationCenterX(), cy = getRotationCenterY();
        pCanvas.save();
        pCanvas.translate(mX + cx, mY + cy);
        pCanvas.rotate(mRotation);
        pCanvas.scale(mScale, mScale);
        pCanvas.translate(-cx, -cy);
        draw(pCanvas);
        for (IEntity child : mChildren)
            child.onDraw(pCanvas);
        pCanvas.restore();
    }

    /**
     * Draws the entity itself in local coordinates.
     */
    protected void draw(Canvas pCanvas) {
    }
}
