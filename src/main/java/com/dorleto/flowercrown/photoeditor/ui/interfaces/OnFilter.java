/*
 * Callback that reports the position of a clicked filter item.
 */
package com.dorleto.flowercrown.photoeditor.ui.interfaces;

public interface OnFilter {
    void onItemFilterClick(int posFilter);
}
