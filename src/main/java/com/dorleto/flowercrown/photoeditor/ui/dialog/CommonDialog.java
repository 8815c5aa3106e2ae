/*
 * Holds static helpers that build and show standard AlertDialogs on the given activity, so callers
 * keep no dialog object.
 */
package com.dorleto.flowercrown.photoeditor.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.dorleto.flowercrown.R;

/**
 * Small message dialogs shared by the screens.
 */
public class CommonDialog {

    /**
     * Tells the user the network is not connected; OK closes it.
     */
    public static void netWorkNotConnect(Activity activity) {
        // A null click listener makes OK only close the dialog. As with any Android UI, this must
        // be called on the main thread while the activity is running.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.network_not_connected)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
