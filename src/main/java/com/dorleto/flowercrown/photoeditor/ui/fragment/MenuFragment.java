/*
 * Menu screen: it inflates the menu layout, binds its views, scales the icon buttons and top bar
 * to the screen, loads a banner ad and the background image, and then handles the button clicks.
 * The menu icon click goes to the host activity, but only if that activity implements
 * View.OnClickListener. The other icons open the editor, the saved-photo gallery, the rating page
 * or the app list. The gallery opens only when the save folder exists and has at least one entry.
 */
package com.dorleto.flowercrown.photoeditor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.AppConst;
import com.dorleto.flowercrown.photoeditor.AppUtils;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;
import com.dorleto.flowercrown.photoeditor.ui.activity.PhotoGalleryActivity;

import dg.admob.AdmobAds;

import java.io.File;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;

public class MenuFragment extends BaseFragment {
    @Bind(R.id.image_bg_menu)
    ImageView mImageBackground;
    @Bind(R.id.layoutTop)
    FrameLayout mLayoutTop;
    @Bind(R.id.image_menu)
    ImageView mImageMenu;
    @Bind(R.id.image_menu_frame)
    ImageView mImageFrame;
    @Bind(R.id.image_menu_photo)
    ImageView mImagePhoto;
    @Bind(R.id.image_menu_rate_us)
    ImageView mImageRate;
    @Bind(R.id.image_menu_more)
    ImageView mImageMore;

    private static final String TAG = "MenuFragment";

    private View mRootView;
    /**
     * Host activity as a click listener, set in onAttach. It stays null when the host does not
     * implement the interface.
     */
    private View.OnClickListener mOnParentClick;

    /**
     * Icon size in pixels within the 720x1280 menu design below; resizeMenu scales it by the ratio
     * of the real screen to that design.
     */
    private static final int ICON_ORIGIN_WIDTH = 465; // pixel
    private static final int ICON_ORIGIN_HEIGHT = 104;

    // bg
    private static final int MENU_ORIGIN_WIDTH = 720; // pixel
    private static final int MENU_ORIGIN_HEIGHT = 1280;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a listener throws here; the error is only logged, and OnClick's
            // null check then skips forwarding the menu click.
            mOnParentClick = (View.OnClickListener) context;
        } catch (ClassCastException ex) {
            L.e(TAG, "" + ex.getMessage());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_menu, container, false);
        // Binding has to come before resizeMenu, which reads the bound fields to set their sizes.
        ButterKnife.bind(this, mRootView);

        resizeMenu();
        mImageBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // init admob
        LinearLayout layoutAdmob = (LinearLayout) mRootView.findViewById(R.id.layoutAdmob);
        AdmobAds.addAdView_For_LayoutView(getActivity(), layoutAdmob, "YOUR_ADMOB_BANNER_UNIT_ID", true);
        AppUtils.displayImage(getActivity(), mImageBackground, R.drawable.bg_menu, R.drawable.bg_default, R.drawable.bg_default);

        return mRootView;
    }

    private void resizeMenu() {
        // icon frame
        DisplayMetrics dm = ExtraUtils.getDisplayInfo(getActivity());
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Width and height are scaled separately, and multiplying before dividing keeps precision.
        // Example at 1080x1920: width 1080*465/720 = 697 and height 1920*104/1280 = 156, both
        // truncated to whole pixels.
        int iconWidth = (screenWidth * ICON_ORIGIN_WIDTH) / MENU_ORIGIN_WIDTH;
        int iconHeight = (screenHeight * ICON_ORIGIN_HEIGHT) / MENU_ORIGIN_HEIGHT;
        // All four action icons get the same computed size.
        ExtraUtils.setLayoutParams(mImageFrame, iconWidth, iconHeight);
        ExtraUtils.setLayoutParams(mImagePhoto, iconWidth, iconHeight);
        ExtraUtils.setLayoutParams(mImageRate, iconWidth, iconHeight);
        ExtraUtils.setLayoutParams(mImageMore, iconWidth, iconHeight);

        // close icon
        int displayHeight = (screenHeight / 100) * 7;
        // displayHeight divides before multiplying, so 1920 gives 19*7 = 133, not 134. It sets the
        // top bar's height in place on its existing params and also sizes the menu icon as a
        // square of that side.
        mLayoutTop.getLayoutParams().height = displayHeight;
        ExtraUtils.setLayoutParams(mImageMenu, displayHeight, displayHeight);
    }

    @OnClick({R.id.image_menu,
            R.id.image_menu_frame,
            R.id.image_menu_rate_us,
            R.id.image_menu_more,
            R.id.image_menu_photo})
    public void OnClick(View view) {
        // Each bound id has its own case; an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.image_menu:
                // The menu icon is only forwarded to the host; this fragment takes no action of
                // its own.
                if (mOnParentClick != null) mOnParentClick.onClick(view);
                break;

            case R.id.image_menu_frame:
                nextMainActivity();
                break;

            case R.id.image_menu_photo:
                openMyPhoto();
                break;

            case R.id.image_menu_rate_us:
                AppUtils.openRateApp(getActivity());
                break;

            case R.id.image_menu_more:
                AppUtils.openListApp(getActivity());
                break;
        }
    }

    void nextMainActivity() {
        Intent mIntent = new Intent(getActivity(), MainActivity.class);
        startActivity(mIntent);
    }

    private void openMyPhoto() {

        String path = AppConst.PATH_FILE_SAVE_PHOTO;
        File f = new File(path);
        // listFiles returns null when the path is not a readable directory, so the null check and
        // the empty check both lead to the "NO PHOTO" toast.
        if (f.exists()) {
            File[] array = f.listFiles();
            if (array != null && array.length != 0) {

                // The interstitial is requested just before the gallery starts, and only when
                // there are photos to show.
                AdmobAds.showInterstitialAd();
                Intent intent = new Intent(getActivity(), PhotoGalleryActivity.class);
                startActivity(intent);
            } else {
                T.show("NO PHOTO");
            }
        } else {
            T.show("NO PHOTO");
        }
    }
}
