/*
 * Listener with two no-argument callbacks, noItem and addItem.
 */
package com.dorleto.flowercrown.photoeditor.ui.interfaces;

public interface IUndo {
    void noItem();

    void addItem();
}
