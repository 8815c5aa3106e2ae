// Stand-in for the maker's networklibs AdsInfo: one banner ad of the maker's own apps.
package com.bazooka.networklibs.core.model;

import com.bazooka.networklibs.NetworkConfig;

import java.io.Serializable;

public class AdsInfo implements Serializable {
    private String urlImage;
    private String urlTarget;
    private String packageName;

    /**
     * A relative path is resolved against NetworkConfig's endpoint.
     */
    public String getUrlImage() {
        return NetworkConfig.getUrl(urlImage);
    }

    public String getUrlTarget() {
        return urlTarget;
    }

    public String getPackageName() {
        return packageName;
    }
}
