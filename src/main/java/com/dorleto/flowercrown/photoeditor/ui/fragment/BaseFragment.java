/*
 * Base fragment giving subclasses the shared REST service and the device's language code, and
 * clearing the root view when its view is torn down.
 */
package com.dorleto.flowercrown.photoeditor.ui.fragment;

import android.support.v4.app.Fragment;

import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

public class BaseFragment extends Fragment
{
    /**
     * Get api service
     */
    public ApiService getWebService()
    {
        return RestClient.getInstance().getService();
    }


    public String getLocale()
    {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void onDestroyView()
    {
        // Runs before super so getView() still returns the root.
        ViewUtils.clearRootView(getView());
        super.onDestroyView();
    }

}
