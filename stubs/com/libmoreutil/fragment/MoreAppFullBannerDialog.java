// Stand-in for the maker's libmoreutil MoreAppFullBannerDialog: a full-screen banner of one of the
// maker's apps (from the more-game API), built in code; tapping the image opens the app, the "Close"
// button (id android.R.id.closeButton) or back closes it.
package com.libmoreutil.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bazooka.networklibs.core.model.ListMoreApp;
import com.bazooka.networklibs.core.model.MoreApp;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.bumptech.glide.Glide;

import java.util.List;

import mylibsutil.util.ExtraUtils;

public class MoreAppFullBannerDialog extends DialogFragment {
    private static final String TAG = "MoreAppFullBannerDialog";
    private static final String KEY_INDEX = "KEY_INDEX";

    private OnClickDialog mListener;
    private boolean mIsClosed = false;
    private ImageView mImage;

    /**
     * @param index position, in the more-game list, of the app the banner shows
     */
    public static MoreAppFullBannerDialog newInstance(int index) {
        MoreAppFullBannerDialog dialog = new MoreAppFullBannerDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        dialog.setArguments(args);
        return dialog;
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
        Context context = getActivity();
        FrameLayout root = new FrameLayout(context);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(mImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Button close = new Button(context);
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
        loadBanner();
        return root;
    }

    private void loadBanner() {
        final int index = getArguments().getInt(KEY_INDEX);
        RestClient.getInstance().getService().getListMoreGame(getActivity().getPackageName())
                .enqueue(new NetworkCallback<NetResponse<ListMoreApp>>() {
                    @Override
                    public void onSuccess(NetResponse<ListMoreApp> response) {
                        List<MoreApp> apps = response.getData().getListMoreApp();
                        if (isAdded() && index < apps.size()) {
                            showApp(apps.get(index));
                        }
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        Log.e(TAG, "loadBanner", error);
                    }
                });
    }

    private void showApp(final MoreApp app) {
        Glide.with(this).load(app.getUrlImage()).into(mImage);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExtraUtils.isBlank(app.getUrlTarget())) {
                    ExtraUtils.openMarket(getActivity(), app.getPackageName());
                } else {
                    ExtraUtils.openBrowser(getActivity(), app.getUrlTarget());
                }
            }
        });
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
