// Stand-in for the maker's libmoreutil MoreAppFullBannerDialog, a full-screen cross-promotion ad: a plain
// full-screen dialog whose "Close" button (id android.R.id.closeButton) or back closes it.
package com.libmoreutil.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class MoreAppFullBannerDialog extends DialogFragment {
    private OnClickDialog mListener;
    private boolean mIsClosed = false;

    /**
     * @param index position, in the maker's app list, of the app the banner would show
     */
    public static MoreAppFullBannerDialog newInstance(int index) {
        return new MoreAppFullBannerDialog();
    }

    public void setListener(OnClickDialog listener) {
        mListener = listener;
    }

    /**
     * True once the banner was closed, or while it is not shown: the host may then handle back.
     */
    public boolean isBack() {
        return mIsClosed || !isAdded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        Button close = new Button(getActivity());
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                dismiss();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        return root;
    }

    /**
     * Back closes the banner the same way as the close button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        close();
    }

    private void close() {
        mIsClosed = true;
        mListener.onClose();
    }

    public interface OnClickDialog {
        void onClose();
    }
}
