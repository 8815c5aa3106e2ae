/*
 * Base for engine screens, adding one helper that shows a DialogFragment through the support
 * fragment manager, tagged with the fragment's simple class name.
 */
package com.dorleto.flowercrown.photoeditor.ui.activity;

import android.support.v4.app.DialogFragment;

import base.libs.andengine.BaseGame;

/**
 * Base of the engine screens that show dialog fragments over the surface.
 */
public class BaseActivityAndengine extends BaseGame {

    /**
     * Shows the dialog, tagged with its class name.
     */
    public void showDialog(DialogFragment dialog) {
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }
}
