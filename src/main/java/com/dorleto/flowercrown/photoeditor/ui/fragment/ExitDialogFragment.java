/*
 * Fullscreen exit dialog holding an optional promoted-app image, an embedded more-app list
 * recolored for the dialog, and a 300x250 ad slot. Below them are buttons that dismiss it, open
 * the rating page, or dismiss it and finish the activity. The promoted app comes from the
 * BANNER_ADS argument; without it the top section is hidden. Dismissing the dialog removes the
 * embedded list fragment through the fragment manager.
 */
package com.dorleto.flowercrown.photoeditor.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bazooka.networklibs.core.model.AdsInfo;
import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.AppUtils;

import dg.admob.AdmobAds;

import mylibsutil.util.ExtraUtils;

public class ExitDialogFragment extends DialogFragment
{
    @Bind(R.id.linear_ads)
    LinearLayout mLinearAds;
    @Bind(R.id.linear_top)
    LinearLayout mLayoutTop;
    @Bind(R.id.button_cancel)
    Button mButtonCancel;
    @Bind(R.id.button_rate)
    Button mButtonRate;
    @Bind(R.id.button_close)
    Button mButtonClose;
    @Bind(R.id.image_app_default)
    ImageView mImageApp;

    /**
     * Promoted app read from the arguments; null when none was passed.
     */
    private AdsInfo mAdsInfo;
    private MoreAppHorizontalFragment fragment;
    private View rootView;

    /**
     * Passes an empty bundle, since onViewCreated reads BANNER_ADS from the arguments and would
     * fail on null ones.
     */
    public static ExitDialogFragment newInstance()
    {
        return newInstance(new Bundle());
    }

    /**
     * The bundle must not be null; BANNER_ADS in it is optional.
     */
    public static ExitDialogFragment newInstance(Bundle data)
    {
        ExitDialogFragment fragment = new ExitDialogFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Uses getDialog(), so it runs from onViewCreated once the dialog exists; the transparent
     * window background shows only the layout's own drawing.
     */
    protected void setNoTitle()
    {
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The style only applies when set before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.dialog_exit_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Looks up the embedded list by its id in this fragment's manager; when it is not found
        // the field stays null and later steps skip it.
        fragment = (MoreAppHorizontalFragment) getFragmentManager().findFragmentById(R.id.fragment_more_app);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setNoTitle();
        // A missing entry leaves mAdsInfo null, which hides the top section and makes taps on the
        // image do nothing.
        mAdsInfo = (AdsInfo) getArguments().getSerializable("BANNER_ADS");

        if (fragment != null)
        {
            // Recolors the embedded list's text and background to the dialog's palette.
            fragment.setTextColor(getResources().getColor(R.color.color_text_exit_dialog));
            fragment.setBackgroundColor(getResources().getColor(R.color.color_bg_exit_dialog));
        }
        if (mAdsInfo != null)
        {
            mLayoutTop.setVisibility(View.VISIBLE);
            AppUtils.displayImage(getContext(), mImageApp, mAdsInfo.getUrlImage());
        }
        else
        {
            mLayoutTop.setVisibility(View.GONE);
        }

        showAds();
    }

    private void showAds()
    {
        // Places a 300x250 banner into the linear_ads container found under rootView, so it needs
        // the inflated root.
        AdmobAds.addAdView300x250_For_LayoutView(getActivity(), R.id.linear_ads, rootView, "YOUR_AD_UNIT_ID");
    }

    @OnClick({R.id.button_cancel, R.id.button_rate, R.id.button_close, R.id.image_app_default})
    public void onClick(View view)
    {
        // Cancel only closes the dialog, and close also finishes the hosting activity. A tap on
        // the image opens the store listing when the ad's target URL is blank, or else opens that
        // URL in a browser.
        switch (view.getId())
        {
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_rate:
                AppUtils.openRateApp(getActivity());
                break;
            case R.id.button_close:
                dismiss();
                getActivity().finish();
                break;
            case R.id.image_app_default:
                if (mAdsInfo != null)
                {
                    final String urlTarget = mAdsInfo.getUrlTarget();
                    if (ExtraUtils.isBlank(urlTarget))
                    {
                        ExtraUtils.openMarket(getContext(), mAdsInfo.getPackageName());
                    }
                    else
                    {
                        ExtraUtils.openBrowser(getContext(), urlTarget);
                    }
                }

                break;
        }
    }

    /**
     * Removes the embedded more-app fragment when the dialog is dismissed. The transaction is
     * committed even when there is nothing to remove. A dialog dismissed as its screen is
     * destroyed (a rotation) has no fragment manager left, and the restored dialog finds the
     * embedded fragment again.
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if (getFragmentManager() == null)
        {
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (fragment != null)
        {
            ft.remove(fragment);
        }
        ft.commit();
    }
}
