// Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together and finishes when all have finished.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mModifiers;
    private boolean mFinished;

    public ParallelEntityModifier(IEntityModifier... pModifiers) {
        // An empty list is accepted here and finishes on the first update; AndEngine throws
        // IllegalArgumentException for it.
        mModifiers = pModifiers;
    }

    @Override
    public void onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) return;
        boolean allFinished = true;
        for (IEntityModifier modifier : mModifiers) {
            modifier.onUpdate(pSecondsElapsed, pItem);
            allFinished &= modifier.isFinished();
        }
        if (allFinished) {
            mFinished = true;
            onModifierFinished(pItem);
        }
    }

    protected void onModifierFinished(IEntity pItem) {
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }
}
