/*
 * Universal Image Loader loading listener that only stores an ImageView, given at construction,
 * for subclasses to use.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FakeImageSimpleImageLoadingListener extends SimpleImageLoadingListener{

    protected ImageView fakeImageView;

    public FakeImageSimpleImageLoadingListener(ImageView fakeImageView) {
        super();
        this.fakeImageView = fakeImageView;
    }
}
