// Stand-in for the maker's libmoreutil MenuLeft: fills the drawer's ListView with the maker's other
// apps from the more-app API (networklibs), shown by the app's ListAppMenuAdapter; a tap opens the app.
package com.libmoreutil.menuleft;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bazooka.networklibs.core.model.ListMoreApp;
import com.bazooka.networklibs.core.model.MoreApp;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.dorleto.flowercrown.photoeditor.ui.adapter.ListAppMenuAdapter;
import com.google.android.gms.ads.AdSize;

import java.util.List;

import mylibsutil.util.ExtraUtils;

public class MenuLeft {
    private static final String TAG = "MenuLeft";

    private final Activity mActivity;
    private final ListView mListView;

    /**
     * The app id, native ad key, ad row index, ad size and row layout belong to the ad rows the
     * real library mixes into the list; this stand-in shows the apps only.
     */
    public MenuLeft(Activity activity, String adMobAppId, ListView listView, String keyNativeAds, int indexAds,
                    AdSize adSize, int layoutItem) {
        mActivity = activity;
        mListView = listView;
    }

    public void loadDataFromAPI() {
        RestClient.getInstance().getService().getListMoreApp(mActivity.getPackageName())
                .enqueue(new NetworkCallback<NetResponse<ListMoreApp>>() {
                    @Override
                    public void onSuccess(NetResponse<ListMoreApp> response) {
                        final List<MoreApp> apps = response.getData().getListMoreApp();
                        mListView.setAdapter(new ListAppMenuAdapter(mActivity, apps));
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                MoreApp app = apps.get(position);
                                if (ExtraUtils.isBlank(app.getUrlTarget())) {
                                    ExtraUtils.openMarket(mActivity, app.getPackageName());
                                } else {
                                    ExtraUtils.openBrowser(mActivity, app.getUrlTarget());
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        Log.e(TAG, "loadDataFromAPI", error);
                    }
                });
    }
}
