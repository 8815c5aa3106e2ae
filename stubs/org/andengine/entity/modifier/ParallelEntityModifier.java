// Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together and finishes when all have finished.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {
    private final IEntityModifier[] mModifiers;

    public ParallelEntityModifier(IEntityModifier... pModifiers) {
        super(longest(pModifiers));
        mModifiers = pModifiers;
    }

    private static float longest(IEntityModifier[] pModifiers) {
        float duration = 0;
        for (IEntityModifier modifier : pModifiers)
            duration = Math.max(duration, modifier.getDuration());
        return duration;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) return 0;
        float used = 0;
        boolean allFinished = true;
        for (IEntityModifier modifier : mModifiers) {
            used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
            allFinished &= modifier.isFinished();
        }
        if (allFinished) {
            mFinished = true;
            onModifierFinished(pItem);
        }
        return used;
    }

    /**
     * The modifiers set the values themselves.
     */
    @Override
    protected void onSetValue(IEntity pItem, float pPercentageDone) {
    }
}
