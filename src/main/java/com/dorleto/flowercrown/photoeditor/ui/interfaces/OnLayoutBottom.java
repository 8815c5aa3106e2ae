/*
 * Bottom-bar actions: six of them pass the RelativeLayout involved, while onBack and onMore take
 * no arguments.
 */
package com.dorleto.flowercrown.photoeditor.ui.interfaces;

import android.widget.RelativeLayout;

public interface OnLayoutBottom {
    void onFrame(RelativeLayout relativeLayout);

    void onFilter(RelativeLayout relativeLayout);

    void onSticker(RelativeLayout relativeLayout);

    void onText(RelativeLayout relativeLayout);

    void onSave(RelativeLayout relativeLayout);

    void onBack();

    void onShare(RelativeLayout relativeLayout);

    void onMore();
}
