// Stand-in for the maker's networklibs PhotoFrames: one photo-frame category of the frames API.
package com.bazooka.networklibs.core.model;

import java.io.Serializable;

public class PhotoFrames implements Serializable {
    private String name;
    private String folder;
    private int total;

    /**
     * The category's title.
     */
    public String getName() {
        return name;
    }

    /**
     * The folder of its images on the server (the %s of the frame image and thumb URLs).
     */
    public String getFolder() {
        return folder;
    }

    /**
     * How many frames the category has, numbered 1..total.
     */
    public int getTotal() {
        return total;
    }
}
