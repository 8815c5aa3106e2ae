/*
 * Declares a single no-argument callback named onHideViewCenter.
 */
package com.dorleto.flowercrown.photoeditor.ui.interfaces;

public interface OnManagerViewCenter {
    void onHideViewCenter();
}
