// Stand-in for the maker's networklibs RestClient: the one holder of the ApiService.
package com.bazooka.networklibs.core.network;

import com.bazooka.networklibs.core.ApiService;

public final class RestClient {
    private static final RestClient INSTANCE = new RestClient();

    private final ApiService mService = new ApiService();

    private RestClient() {
    }

    public static RestClient getInstance() {
        return INSTANCE;
    }

    public ApiService getService() {
        return mService;
    }
}
