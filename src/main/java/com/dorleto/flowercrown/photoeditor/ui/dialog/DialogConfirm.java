/*
 * Shows a two-button layout. Either button first closes the dialog, then only btnYes finishes the
 * activity.
 */
package com.dorleto.flowercrown.photoeditor.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;

/**
 * Asks whether to leave the editor without saving: yes finishes the activity, no keeps editing.
 */
public class DialogConfirm extends Dialog implements View.OnClickListener {
    MainActivity mainActivity;

    public DialogConfirm(MainActivity mainActivity) {
        super(mainActivity);
        this.mainActivity = mainActivity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        findViewById(R.id.btnYes).setOnClickListener(this);
        findViewById(R.id.btnNo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing first means the dialog is gone before the activity finishes; any other button,
        // btnNo here, only closes it.
        dismiss();
        if (v.getId() == R.id.btnYes) {
            mainActivity.finish();
        }
    }
}
