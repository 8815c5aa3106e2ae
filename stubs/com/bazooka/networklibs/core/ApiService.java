// Stand-in for the maker's networklibs ApiService: the server's API, one GET call per method;
// paths are relative to NetworkConfig's endpoint.
package com.bazooka.networklibs.core;

import com.bazooka.networklibs.core.model.ListMoreApp;
import com.bazooka.networklibs.core.model.PhotoFrames;
import com.bazooka.networklibs.core.network.NetCall;
import com.dorleto.flowercrown.photoeditor.AppConst;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ApiService {
    private static final String MORE_APP = "App/MoreApp/";

    public NetCall<ListMoreApp> getListMoreGame(String packageName) {
        return new NetCall<>(MORE_APP + "ListMoreGame.json?package=" + packageName, ListMoreApp.class);
    }

    public NetCall<ListMoreApp> getListMoreFrame(String packageName, String locale) {
        return new NetCall<>(MORE_APP + "ListMoreFrame.json?package=" + packageName + "&locale=" + locale, ListMoreApp.class);
    }

    public NetCall<ListMoreApp> getListMoreApp(String packageName) {
        return new NetCall<>(MORE_APP + "ListMoreApp.json?package=" + packageName, ListMoreApp.class);
    }

    public NetCall<List<PhotoFrames>> getPhotoFrames() {
        return new NetCall<>(AppConst.URL_PHOTO_FRAMES, TypeToken.getParameterized(List.class, PhotoFrames.class).getType());
    }
}
