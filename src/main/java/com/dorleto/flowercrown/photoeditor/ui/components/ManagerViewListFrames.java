/*
 * Builds the frame panel and holds static helpers that the filter panel reuses. listThumbs reads
 * an asset folder once into FrameInfo paths sorted by number. showPager inflates a ViewPager into
 * a panel and fills a one-row GridIconHorizontalPager sized from the first image. number pulls the
 * digits from a file name to identify an item. Taps reach the OnFrame set by setOnFrame, and
 * onDisplaySize fits the panel height to the item width the pager reports. findID should run once,
 * because each call adds another pager to the panel.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.AppConst;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnFrame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import mylibsutil.custom.GridIconHorizontalPager;
import mylibsutil.model.FrameInfo;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnGridHorizontalClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * Frame thumbnails from the asset folder "frame" (frame1.png, frame2.png, ...) in a one-row pager
 * grid. A tap hands the number in the thumbnail's name to OnFrame, which loads the server's
 * frameN.png. The static helpers are shared with ManagerViewListFilter.
 */
public class ManagerViewListFrames implements OnGridHorizontalClickListener {
    /**
     * Thumbs per pager row. It is also the divisor for each panel's first height, for example 1080
     * / 4 = 270.
     */
    static final int COLUMNS = 4;
    RelativeLayout layoutParentFrame;
    MainActivity mainActivity;
    OnFrame onFrame;
    private List<FrameInfo> mDataFrame;

    public ManagerViewListFrames(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        // The asset folder is read once, here, and the list is reused by findID.
        mDataFrame = listThumbs(mainActivity, "frame");
    }

    public void findID(View mView) {
        layoutParentFrame = (RelativeLayout) mView.findViewById(R.id.layoutParentFrame);
        // A first height that onDisplaySize replaces once the pager reports its item width.
        layoutParentFrame.getLayoutParams().height = ConfigScreen.SCREENWIDTH / COLUMNS;
        showPager(mainActivity, layoutParentFrame, mDataFrame, this);
    }

    public void setVisibleLayoutCenter(final int visible) {
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                layoutParentFrame.setVisibility(visible);
                if (visible == View.VISIBLE) {
                    layoutParentFrame.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
                }
            }
        });
    }

    public void setOnFrame(OnFrame onFrame) {
        this.onFrame = onFrame;
    }

    @Override
    public void onItemClicked(int POS, View mView, Object objPath) {
        // onFrame must be set before the first tap. The number passed is taken from the file name,
        // not from the grid position.
        onFrame.onItemFrameClick(number(((FrameInfo) objPath).getThumbPath()));
    }

    @Override
    public void onDisplaySize(int screenwidth, int widthItemImage) {
        layoutParentFrame.getLayoutParams().height = widthItemImage;
    }

    /**
     * The thumbnails of an asset folder as "file:///android_asset/folder/name" paths, sorted by the
     * number in the name. A missing or empty folder gives an empty list and a toast.
     */
    static List<FrameInfo> listThumbs(MainActivity mainActivity, String folder) {
        List<FrameInfo> list = new ArrayList<>();
        String[] files = ExtraUtils.listAssetFiles(mainActivity, folder);
        if (files == null || files.length == 0) {
            T.show("No Thumbs");
            return list;
        }
        // Sorting by number rather than by name keeps frame10 after frame9. A plain string sort
        // would put "frame10.png" before "frame2.png".
        Arrays.sort(files, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                return number(first) - number(second);
            }
        });
        for (String name : files) {
            // The path keeps the folder name after the ASSETS prefix, so showPager can strip only
            // the prefix and get an asset-relative path.
            list.add(new FrameInfo(AppConst.ASSETS + "/" + folder + "/" + name));
        }
        return list;
    }

    /**
     * The digits of the file name: ".../frame3.png" gives 3, a name without digits 0.
     */
    static int number(String path) {
        // Only the text after the last slash is scanned, so digits in folder names never count.
        // All digits in the name are joined: "frame12.png" gives 12, and "a1b2.png" gives 12.
        String num = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\D", "");
        // A name whose digits exceed the int range makes parseInt throw NumberFormatException.
        return num.isEmpty() ? 0 : Integer.parseInt(num);
    }

    /**
     * Adds a pager to the panel and shows the thumbnails in it, one row of COLUMNS in the first
     * thumbnail's aspect.
     */
    static void showPager(final MainActivity mainActivity, final RelativeLayout layoutParent,
                          final List<FrameInfo> list, final OnGridHorizontalClickListener listener) {
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                ViewPager viewPager = (ViewPager) LayoutInflater.from(mainActivity)
                        .inflate(R.layout.lib_layout_viewpager, layoutParent, false);
                // The pager is added before the empty check, so an empty list leaves an empty
                // pager in the panel.
                layoutParent.addView(viewPager);
                if (list.isEmpty()) return;
                try {
                    // Drops the ASSETS prefix and the slash after it. For example, ASSETS +
                    // "/frame/frame1.png" becomes "frame/frame1.png", the form the size reader
                    // takes.
                    String assetPath = list.get(0).getThumbPath().substring(AppConst.ASSETS.length() + 1);
                    // Only the first image's size sets the target size for every item, so all
                    // thumbnails in a folder are expected to share its aspect.
                    BitmapFactory.Options options = ExtraUtils.getOriginSizeOfImage(mainActivity, assetPath);
                    GridIconHorizontalPager.newInstance(mainActivity, mainActivity.getSupportFragmentManager(), viewPager)
                            .listener(listener)
                            .init(list)
                            .targetSize(options.outWidth, options.outHeight)
                            .grid(COLUMNS, 1)
                            .show();
                } catch (IOException e) {
                    // If the size cannot be read, the trace is printed and the panel keeps its
                    // empty pager.
                    e.printStackTrace();
                }
            }
        });
    }
}
