// Stand-in for AndEngine's IEntityModifier: a change of an entity that runs over engine time.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
    /**
     * Advances by the seconds given.
     */
    void onUpdate(float pSecondsElapsed, IEntity pItem);

    boolean isFinished();
}
