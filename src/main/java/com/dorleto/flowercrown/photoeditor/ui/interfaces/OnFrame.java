/*
 * Callback that reports the position of a clicked frame item.
 */
package com.dorleto.flowercrown.photoeditor.ui.interfaces;

public interface OnFrame {
    void onItemFrameClick(int posFrame);
}
