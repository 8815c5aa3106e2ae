/*
 * Two no-argument hooks: one loads resources and one attaches.
 */
package com.dorleto.flowercrown.photoeditor.ui.interfaces;

public interface OnBaseObjectMainActivity {

    /**
     * Load Resources
     */
     void onLoadResource();

    /**
     * On Attach
     */
     void onAttach();
}
