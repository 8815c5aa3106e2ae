/*
 * Builds a dialog without a title that shows the given path in txtPathSave. Only the OK button
 * closes it from code, and the dialog keeps no reference to the activity.
 */
package com.dorleto.flowercrown.photoeditor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorleto.flowercrown.R;

/**
 * Tells where the saved photo is; OK closes it.
 */
public class DialogSavePhoto extends Dialog {

    public DialogSavePhoto(Activity activity, String path) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_save_photo);
        ((TextView) findViewById(R.id.txtPathSave)).setText(path);
        findViewById(R.id.btnOkSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
