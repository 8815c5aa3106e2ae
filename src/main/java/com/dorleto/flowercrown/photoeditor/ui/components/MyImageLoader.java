/*
 * Starts an image download with no on-screen view. The one shared Universal Image Loader is set up
 * on first use, and each load goes to a detached ImageView that the listener carries. The listener
 * then receives the bitmap or the failure, and the progress listener receives byte counts.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Downloads images through Universal Image Loader into a view-less ImageView target. The loader
 * keeps its target only weakly, so the listener holds the target (FakeImageSimpleImageLoadingListener)
 * and the load is not cancelled as collected.
 */
public class MyImageLoader {

    public static void download(Context context, String url, FakeImageSimpleImageLoadingListener listener,
                                ImageLoadingProgressListener progressListener) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The loader is set up lazily on the first download with the default configuration. The
        // application context is passed so the configuration does not hold an activity.
        if (!imageLoader.isInited())
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        // No display options are passed, so the loader's default options apply.
        imageLoader.displayImage(url, listener.fakeImageView, null, listener, progressListener);
    }

    /**
     * A new detached ImageView, the target of one load.
     */
    public static ImageView getSingleFakeImage(Context context, String url) {
        return new ImageView(context);
    }
}
