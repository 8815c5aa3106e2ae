/*
 * Shows a horizontal row of other apps, filtered down to those not installed on the device, with a
 * header text above it. The list comes from a web service or from JSON cached in shared
 * preferences under "MORE_FRAME". onAttach works out the column width. onViewCreated sets up the
 * list and picks network or cache based on CacheCounter's reload flag and connectivity, and both
 * paths end in setMenuListMoreApp, which builds a new adapter. A tap opens the app's target URL,
 * or its store page when it has no URL.
 */
package com.dorleto.flowercrown.photoeditor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bazooka.networklibs.core.model.ListMoreApp;
import com.bazooka.networklibs.core.model.MoreApp;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.AppUtils;
import com.dorleto.flowercrown.photoeditor.ui.adapter.MoreAppAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.OnRecyclerClickListener;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

public class MoreAppHorizontalFragment extends BaseFragment implements OnRecyclerClickListener {

    private static final String TAG = "MoreAppHorizontalFragment";
    /**
     * Sets the column width so that about five items fit across the screen width.
     */
    private static final int COLUMNS_COUNT = 5;
    private static final int DIMEN_PADDING = R.dimen.very_tiny_space;

    @Bind(R.id.recycler_more_app)
    RecyclerView mRecyclerView;
    @Bind(R.id.text_more_frame)
    TextView mTextMoreFrame;

    private View mRootView;
    private LinearLayoutManager mLayoutManager;
    private MoreAppAdapter mAdapter;

    // properties
    private int mColumnWith = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DisplayMetrics dm = ExtraUtils.getDisplayInfo(getActivity());
        int screenWith = dm.widthPixels;
        float screenDpi = ExtraUtils.convertDpToPixel(1, getActivity());
        float padding = getResources().getDimensionPixelSize(DIMEN_PADDING) / 2F;
        // screenWith / COLUMNS_COUNT is integer division. Example: 1080 px wide, an 8 px padding
        // dimen and a density of 3 give 216 - 4 + 3 = 215.
        mColumnWith = Math.round((screenWith / COLUMNS_COUNT) - padding + screenDpi);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_recycler_more_app, container, false);
        ButterKnife.bind(this, mRootView);
        // The header starts visible; a failed network load hides it.
        setVisibleMoreFrameText(true);
        return mRootView;
    }

    public void setTextColor(int color) {
        mTextMoreFrame.setTextColor(color);
    }

    /**
     * The value goes straight to View.setBackgroundColor, so it must be a color value, not a
     * resource id. Like setTextColor, it only works after onCreateView has set the fields.
     */
    public void setBackgroundColor(int resColor) {
        mRootView.setBackgroundColor(resColor);
    }

    private void setVisibleMoreFrameText(boolean enable) {
        mTextMoreFrame.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // With the reload flag set and a connection, the list is fetched again. Otherwise the
        // cache is used, and the cache path still goes to the network when nothing is stored.
        L.d(TAG, "RELOAD RELOAD: " + CacheCounter.getInstance().IsReload());
        // get list more app
        if (CacheCounter.getInstance().IsReload()) {
            // reload & connection
            if (UtilLib.haveNetworkConnection(getContext())) getMenuListApp();
            else loadDataFromCached();
        } else {
            loadDataFromCached();
        }
    }

    private void loadDataFromCached() {
        // An empty default means a missing key counts as no cache.
        String jsonMoreApp = SharePrefUtils.getString("MORE_FRAME", "");
        if (TextUtils.isEmpty(jsonMoreApp)) {
            // don't have any data
            getMenuListApp();
        } else {
            // get more app from cache
            ListMoreApp moreApp = new Gson().fromJson(jsonMoreApp, ListMoreApp.class);
            // The cached JSON has the same ListMoreApp shape that getMenuListApp stores.
            setMenuListMoreApp(moreApp.getListMoreApp());
        }
    }

    private void openDownloadApp(String appPackage) {
        ExtraUtils.openMarket(getActivity(), appPackage);
    }

    private void getMenuListApp() {
        // The request is keyed by this app's package name and the locale.
        getWebService()
                .getListMoreFrame(getActivity().getPackageName(), getLocale())
                .enqueue(new NetworkCallback<NetResponse<ListMoreApp>>() {
                    @Override
                    public void onSuccess(NetResponse<ListMoreApp> response) {
                        ListMoreApp moreApp = response.getData();

                        // save to cache
                        Gson gson = new Gson();
                        String json = gson.toJson(moreApp);
                        // The response is cached before the isAdded check, so a result that comes
                        // back after the fragment has left is still saved for the next load.
                        cacheData(json);

                        // set menu list more app, unless the fragment has left its screen
                        if (isAdded()) setMenuListMoreApp(moreApp.getListMoreApp());
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        // On failure the header is hidden, and the list keeps whatever adapter it
                        // had, or none.
                        setVisibleMoreFrameText(false);
                        AppUtils.printLogServerError(TAG, error);
                    }
                });
    }

    private void setMenuListMoreApp(List<MoreApp> data) {
        // A null list changes nothing. Each non-null list replaces the adapter with a new one
        // built from the filtered items.
        if (data != null) {
            setVisibleMoreFrameText(true);
            mAdapter = new MoreAppAdapter(getActivity(), getAppNotInstalled(data));
            mAdapter.setColumnWith(mColumnWith);
            // The same padding dimen used in the column-width sum is passed as the space between
            // columns.
            mAdapter.setColumnSpace(getResources().getDimensionPixelSize(DIMEN_PADDING));
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Lấy ra danh sách app chưa được cài đặt trên điện thoại
     * @param inData data từ server trả về
     */
    private List<MoreApp> getAppNotInstalled(List<MoreApp> inData) {
        // Order from the server is kept, and an empty input gives an empty list.
        List<MoreApp> newData = new ArrayList<>();
        MoreApp item;
        for (int i = 0; i < inData.size(); i++) {
            item = inData.get(i);
            if (!UtilLib.appInstalledOrNot(item.getPackageName(), getActivity())) {
                newData.add(item);
            }
        }
        return newData;
    }

    private void cacheData(String json) {
        // Overwrites the single cached entry that loadDataFromCached reads back.
        SharePrefUtils.putString("MORE_FRAME", json);
    }

    @Override
    public void onItemClicked(int position, View view, Object obj) {
        // Items that are not MoreApp are ignored. A blank target URL opens the store page for the
        // package; otherwise the URL opens in the browser.
        if (obj instanceof MoreApp) {
            MoreApp item = (MoreApp) obj;
            String targetUrl = item.getUrlTarget();
            if (ExtraUtils.isBlank(targetUrl)) openDownloadApp(item.getPackageName());
            else ExtraUtils.openBrowser(getActivity(), targetUrl);
        }
    }
}
