// Stand-in for AndEngine's EntityModifier: runs for its duration, setting its value from the fraction of time done,
// then calls onModifierFinished once.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
    protected final float mDuration;
    protected float mSecondsElapsed;
    protected boolean mFinished;

    public EntityModifier(float pDuration) {
        mDuration = pDuration;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) return 0;
        float used = pSecondsElapsed;
        if (pSecondsElapsed >= mDuration - mSecondsElapsed) {
            used = mDuration - mSecondsElapsed;
            mSecondsElapsed = mDuration;
            mFinished = true;
        } else {
            mSecondsElapsed += pSecondsElapsed;
        }
        onSetValue(pItem, mDuration == 0 ? 1 : mSecondsElapsed / mDuration);
        if (mFinished)
            onModifierFinished(pItem);
        return used;
    }

    /**
     * Sets the entity's value for the fraction of the duration done (0 to 1).
     */
    protected abstract void onSetValue(IEntity pItem, float pPercentageDone);

    protected void onModifierFinished(IEntity pItem) {
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public float getDuration() {
        return mDuration;
    }
}
