// Stand-in for the maker's libmoreutil MoreAppSuggestDialog: the exit question, built in code, with
// an "Exit" button (id android.R.id.button1) and a "Cancel" button (android.R.id.button2).
package com.libmoreutil.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MoreAppSuggestDialog extends DialogFragment {
    private OnClickDialog mListener;

    public static MoreAppSuggestDialog newInstance() {
        return new MoreAppSuggestDialog();
    }

    /**
     * The buttons only call the listener; it decides whether to finish or dismiss.
     */
    public void setListener(OnClickDialog listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(context);
        message.setText("Do you want to exit?");
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        Button exit = new Button(context);
        exit.setId(android.R.id.button1);
        exit.setText("Exit");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onExit();
            }
        });
        Button cancel = new Button(context);
        cancel.setId(android.R.id.button2);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancel();
            }
        });
        buttons.addView(exit);
        buttons.addView(cancel);
        root.addView(buttons);
        return root;
    }

    public interface OnClickDialog {
        void onExit();

        void onCancel();
    }
}
