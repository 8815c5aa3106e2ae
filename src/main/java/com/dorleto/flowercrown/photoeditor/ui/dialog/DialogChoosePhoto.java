/*
 * Builds a small dialog without a title and with two buttons. Each click starts a system activity
 * for a photo result on MainActivity, then closes the dialog. The static flag is the only state
 * shared with MainActivity, and the dismiss listener resets it whatever closes the dialog.
 */
package com.dorleto.flowercrown.photoeditor.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;

/**
 * Asks where the photo comes from: the gallery (request 0) or the camera (request 1). The result
 * arrives in MainActivity.onActivityResult.
 */
public class DialogChoosePhoto extends Dialog implements View.OnClickListener {
    /**
     * Set by MainActivity.showStart before showing, so it opens no second dialog; cleared when it
     * closes.
     */
    public static boolean isShowDialogChoosePhoto = false;
    MainActivity mainActivity;

    public DialogChoosePhoto(MainActivity mainActivity) {
        super(mainActivity);
        this.mainActivity = mainActivity;
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_photo);
        findViewById(R.id.btnGallery).setOnClickListener(this);
        findViewById(R.id.btnCamera).setOnClickListener(this);
        // Clearing the flag on dismiss covers the back key and outside touches as well as the
        // buttons.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowDialogChoosePhoto = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnGallery) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            mainActivity.startActivityForResult(intent, 0);
        } else {
            // No output file is given, so the camera app returns only a small thumbnail in the
            // result's extras.
            mainActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
        }
        // Dismissing after the start also fires the listener that clears isShowDialogChoosePhoto.
        dismiss();
    }
}
