// Stand-in for the maker's networklibs ListMoreApp: the data of the more-app calls.
package com.bazooka.networklibs.core.model;

import java.util.List;

public class ListMoreApp {
    private List<MoreApp> listMoreApp;

    public List<MoreApp> getListMoreApp() {
        return listMoreApp;
    }
}
