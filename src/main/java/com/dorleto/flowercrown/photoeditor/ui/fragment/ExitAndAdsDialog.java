/*
 * Fullscreen exit dialog showing a pager of app images above buttons that dismiss it, open the
 * rating page, or dismiss it and finish the activity. After the first layout pass it records the
 * root size and loads the app list. It fetches from the network when the cache counter asks for a
 * reload and a connection exists; otherwise it reads JSON from shared preferences, falling back to
 * the network when nothing is saved. Fetched lists are cached, installed apps are dropped, and
 * each remaining app becomes an ImageFragment page. A Timer advances the pages every two seconds
 * and is cancelled with the view.
 */
package com.dorleto.flowercrown.photoeditor.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.model.AdsInfo;
import com.bazooka.networklibs.core.model.ListMoreApp;
import com.bazooka.networklibs.core.model.MoreApp;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.AppUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

public class ExitAndAdsDialog extends DialogFragment
{
    /**
     * Shared-preferences key holding the last fetched app list as JSON; cacheData writes it and
     * loadDataFromCached reads it.
     */
    private static final String SHARE_PREFS_MORE_GAME = "MORE_GAME_APP";
    private static final String TAG = "ExitAndAdsDialog";
    /**
     * Page images keep a 500:750 width-to-height ratio; ImageFragment scales the height from the
     * target width.
     */
    private static final int ORIGIN_WIDTH = 500;
    private static final int ORIGIN_HEIGHT = 750;
    /**
     * True while the pager is being dragged or is settling; the timer skips its step then instead
     * of pulling the page away from the user.
     */
    private boolean isFling = false;

    /**
     * Root view width from the first layout pass, zero before it; pages size their images from it.
     */
    private int mTargetWidth = 0;
    private int mTargetHeigh = 0;


    @Bind(R.id.linear_top)
    LinearLayout mLinearTop;
    @Bind(R.id.fragment_more_app)
    ViewPager mPager;
    @Bind(R.id.button_cancel)
    Button mButtonCancel;
    @Bind(R.id.button_rate)
    Button mButtonRate;
    @Bind(R.id.button_close)
    Button mButtonClose;
    private MoreAppHorizontalFragment fragment;
    /**
     * Null until showListPhoto has a non-empty list; the timer reads it and is only started after
     * it is set.
     */
    private ListImageAdapter mAdapter;
    private Timer timer;
    private AdsInfo mAdsInfo;
    private View rootView;

    /**
     * Creates the dialog with null arguments; nothing in this class reads them.
     */
    public static ExitAndAdsDialog newInstance()
    {
        return newInstance(null);
    }

    public static ExitAndAdsDialog newInstance(Bundle data)
    {
        ExitAndAdsDialog fragment = new ExitAndAdsDialog();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The style only applies when set before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Uses getDialog(), so it must run once the dialog exists, which is why onViewCreated calls
     * it; the transparent window background leaves only the layout's own drawing visible.
     */
    protected void setNoTitle()
    {
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.dialog_exit_ads_fragment, container, false);
        // Fills the @Bind fields and attaches the click handlers through the matching view binder.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setNoTitle();
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                // Dragging and settling both count; settling also follows the timer's own animated
                // move and ends in idle again.
                if (state == ViewPager.SCROLL_STATE_IDLE)
                {
                    isFling = false;
                }
                else
                {
                    isFling = true;
                }
            }
        });

        // The root has no size until laid out, so the data load waits for the first layout pass to
        // know the width the pages should use.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                mTargetWidth = rootView.getWidth();
                mTargetHeigh = rootView.getHeight();
                loadData();
                // Unregistering after the first call keeps later layout passes from loading the
                // list again.
                ExtraUtils.removeGlobalOnLayoutListener(mPager, this);
            }
        });


    }

    /**
     * Chooses the source. With a reload wanted and a connection, it fetches from the network; a
     * wanted reload while offline, or no reload wanted, reads the cache, which itself falls back
     * to the network when empty.
     */
    private void loadData()
    {
        if (CacheCounter.getInstance().IsReload())
        {
            if (UtilLib.haveNetworkConnection(getContext()))
            {
                getListMoreGame();
            }
            else
            {
                loadDataFromCached();
            }
        }
        else
        {
            loadDataFromCached();
        }
    }

    private void loadDataFromCached()
    {
        String jsonMoreApp = SharePrefUtils.getString(SHARE_PREFS_MORE_GAME, "");
        // A missing or empty entry, as on first use, means nothing is cached to show, so the list
        // is fetched instead.
        if (TextUtils.isEmpty(jsonMoreApp))
        {
            getListMoreGame();
        }
        else
        {
            // Parses the cached JSON back into the same model the network returns.
            ListMoreApp moreApp = new Gson().fromJson(jsonMoreApp, ListMoreApp.class);
            showListPhoto(moreApp.getListMoreApp());
        }
    }

    /**
     * Moves the pager every given number of seconds, starting at once. The period is in
     * milliseconds, so 2 becomes 2000. The timer is cancelled with the view.
     */
    public void pageSwitcher(int seconds)
    {
        timer = new Timer();
        // The task runs on the Timer's own thread, so RemindTask hands its pager work to the UI
        // thread.
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
    }

    /**
     * Index of the page the timer moved to last.
     */
    int page = 0;

    /**
     * One timer tick advances page by one and wraps to zero after the last: with three pages it
     * goes 0, 1, 2, 0, and with a single page it stays at 0. The first tick comes at once and
     * shows page 1.
     */
    class RemindTask extends TimerTask
    {
        @Override
        public void run()
        {
            // The timer can fire after the dialog is detached, when getActivity() would be null.
            if (isAdded())
            {
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!isFling)
                        {
                            if (page >= mAdapter.getCount() - 1)
                            {
                                page = 0;
                            }
                            else
                            {
                                page++;
                            }
                            mPager.setCurrentItem(page, true);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        // Null when no list was ever shown, since only pageSwitcher creates it.
        if (timer != null)
        {
            timer.cancel();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.button_cancel, R.id.button_rate, R.id.button_close})
    public void onClick(View view)
    {
        // Cancel only closes the dialog, close also finishes the hosting activity, and rate leaves
        // the dialog open.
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
     * Same lookup as BaseFragment's, repeated because this dialog does not extend it.
     */
    public ApiService getWebService()
    {
        return RestClient.getInstance().getService();
    }


    /**
     * Apps that are already installed are dropped first. A null list, or none left, hides the top
     * area and starts no timer.
     */
    private void showListPhoto(List<MoreApp> data)
    {
        if (data != null) data = getAppNotInstalled(data);
        if (data != null && data.size() > 0)
        {
            mLinearTop.setVisibility(View.VISIBLE);
            // Pages go in the child fragment manager, so each page's parent fragment is this
            // dialog; ImageFragment relies on that when it casts getParentFragment().
            mAdapter = new ListImageAdapter(getChildFragmentManager(), data);
            mPager.setAdapter(mAdapter);
            // Starts from the first page and then auto-advances every two seconds.
            mPager.setCurrentItem(0);
            pageSwitcher(2);
        }
        else
        {
            mLinearTop.setVisibility(View.GONE);
        }
    }


    /**
     * Requests the list for this app's package name. On success the list is cached as JSON and
     * shown while the dialog is still added; on failure it is only logged.
     */
    private void getListMoreGame()
    {
        // The app's own package name is the request key.
        getWebService().getListMoreGame(getActivity().getPackageName()).enqueue(new NetworkCallback<NetResponse<ListMoreApp>>()
        {
            @Override
            public void onSuccess(NetResponse<ListMoreApp> response)
            {
                ListMoreApp moreApp = response.getData();
                Gson gson = new Gson();
                String json = gson.toJson(moreApp);
                // Cached even when the dialog is gone, so a later opening can show the list
                // without the network.
                cacheData(json);
                // The response may arrive after dismissal, when there is no view left to fill.
                if (isAdded()) showListPhoto(moreApp.getListMoreApp());
            }

            @Override
            public void onFailed(NetworkError error)
            {
                AppUtils.printLogServerError(TAG, error);
            }
        });
    }

    /**
     * Pager adapter over the filtered app list; the state-saving base class keeps only pages near
     * the current one as live fragments.
     */
    private class ListImageAdapter extends FragmentStatePagerAdapter
    {
        private List<MoreApp> mAppData;

        public ListImageAdapter(FragmentManager fm, List<MoreApp> apps)
        {
            super(fm);
            mAppData = apps;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // Reporting every page as gone makes the pager rebuild its pages whenever the data set
            // is reported changed.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position)
        {
            // Each request gets a fresh page that carries its app in the arguments.
            return new ImageFragment(mAppData.get(position));
        }

        @Override
        public int getCount()
        {
            return mAppData.size();
        }
    }


    /**
     * Page that shows one app image. Tapping it opens that app's target. The app is also kept in
     * the arguments, so a page restored after rotation shows it again.
     */
    public static class ImageFragment extends BaseFragment
    {
        private static final String KEY_APP_INFO = "APP_INFO";
        private ImageView mImage;
        private MoreApp mAppInfo;

        /**
         * The framework needs this constructor to recreate the page; the app then comes from the
         * arguments.
         */
        public ImageFragment()
        {
        }

        public ImageFragment(MoreApp appInfo)
        {
            mAppInfo = appInfo;
            Bundle args = new Bundle();
            args.putSerializable(KEY_APP_INFO, appInfo);
            setArguments(args);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // Read from the arguments, so a page created by the framework and one created with an
            // app both end up with it.
            mAppInfo = (MoreApp) getArguments().getSerializable(KEY_APP_INFO);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
        {
            mImage = new ImageView(getContext());
            // The image view is the whole page and fills it.
            mImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return mImage;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
        {
            super.onViewCreated(view, savedInstanceState);
            mImage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ((ExitAndAdsDialog) getParentFragment()).openGame(mAppInfo);

                }
            });

            // Width comes from the parent dialog's first layout pass.
            int width = ((ExitAndAdsDialog) getParentFragment()).mTargetWidth;
            if (width == 0)
            {
                // A page restored after rotation comes before the dialog's first layout; the
                // fullscreen root is the screen's width.
                width = getResources().getDisplayMetrics().widthPixels;
            }
            // Multiplying before dividing keeps precision: a width of 1080 gives 750 × 1080 / 500
            // = 1620, whereas dividing 750 / 500 first would truncate to 1 and give 1080.
            int height = ((ORIGIN_HEIGHT * width) / ORIGIN_WIDTH);
            // Glide decodes the bitmap at the computed size and keeps both source and resized
            // copies in its disk cache; the callback sets it on the page when ready.
            Glide.with(getContext()).load(mAppInfo.getUrlImage()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(width, height)
            {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                {
                    mImage.setImageBitmap(resource);
                }
            });
        }
    }

    /**
     * A blank target URL opens the store listing for the package, and any other URL opens in a
     * browser. A null app does nothing.
     */
    private void openGame(MoreApp data)
    {
        if (data != null)
        {
            final String urlTarget = data.getUrlTarget();
            if (ExtraUtils.isBlank(urlTarget))
            {
                ExtraUtils.openMarket(getContext(), data.getPackageName());
            }
            else
            {
                ExtraUtils.openBrowser(getContext(), urlTarget);
            }
        }
    }


    /**
     * Returns a new list in the input's order holding only apps whose package is not installed;
     * the input is left as it was.
     */
    private List<MoreApp> getAppNotInstalled(List<MoreApp> inData)
    {
        List<MoreApp> newData = new ArrayList<>();
        for (int i = 0; i < inData.size(); i++)
        {
            MoreApp item = inData.get(i);
            if (!UtilLib.appInstalledOrNot(item.getPackageName(), getActivity()))
            {
                newData.add(item);
            }
        }
        return newData;
    }

    private void cacheData(String json)
    {
        // Replaces any previously cached list.
        SharePrefUtils.putString(SHARE_PREFS_MORE_GAME, json);
    }
}
