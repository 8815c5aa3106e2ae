// Stand-in for AndEngine's EntityModifier: runs for its duration, setting its value from the fraction of time done,
// then calls onModifierFinished once.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
    private final float mDuration;
    private float mSecondsElapsed;
    private boolean mFinished;

    public EntityModifier(float pDuration) {
        mDuration = pDuration;
    }

    @Override
    public void onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) return;
        mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
        mFinished = mSecondsElapsed >= mDuration;
        onSetValue(pItem, mDuration == 0 ? 1 : mSecondsElapsed / mDuration);
        if (mFinished)
            onModifierFinished(pItem);
    }

    /**
     * Sets the entity's value for the fraction of the duration done (0 to 1).
     */
    protected abstract void onSetValue(IEntity pItem, float pPercentageDone);

    /**
     * Empty here; AndEngine's modifiers also notify their registered modifier listeners when they
     * finish.
     */
    protected void onModifierFinished(IEntity pItem) {
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }
}
