// Stand-in for the maker's networklibs MoreApp: one promoted app of the more-app lists.
package com.bazooka.networklibs.core.model;

import com.bazooka.networklibs.NetworkConfig;

import java.io.Serializable;

public class MoreApp implements Serializable {
    private String name;
    private String packageName;
    private String urlImage;
    private String urlTarget;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The icon's URL; a relative path in the JSON is resolved against NetworkConfig's endpoint.
     */
    public String getUrlImage() {
        return NetworkConfig.getUrl(urlImage);
    }

    /**
     * Page to open for the app; blank means its store page.
     */
    public String getUrlTarget() {
        return urlTarget;
    }
}
