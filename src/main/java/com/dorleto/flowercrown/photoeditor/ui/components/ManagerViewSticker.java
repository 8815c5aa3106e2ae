/*
 * Loads the sticker images in the asset folder "sticker/emo" into a list of FrameInfo entries,
 * ordered by the number in each file name, and shows them in a horizontal paged grid inside the
 * sticker panel. The constructor builds the list at once, but nothing is shown until findID is
 * given the view holding layoutParentSticker. findID sizes the panel, then inflates a ViewPager
 * through UtilLib.handlerDoWork and fills it on the UI thread. Tapping a cell decodes that asset
 * into a Bitmap and hands it to MainActivity.onStickerEmoticonClick.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mylibsutil.custom.GridIconHorizontalPager;
import mylibsutil.model.FrameInfo;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnGridHorizontalClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class ManagerViewSticker implements OnGridHorizontalClickListener {
    /**
     * Panel height in pixels, written by initSizeLayout as two cells of SCREENWIDTH / 6; public
     * and static, so it can be read without an instance.
     */
    public static int PHEIGHT_layoutParentSticker = 0;
    private static final String TAG = "ManagerViewSticker";
    RelativeLayout layoutParentSticker;
    MainActivity mainActivity;
    private ViewPager mViewPager;
    private List<FrameInfo> mDataFrame;
    /**
     * Default thumbnail target size, replaced by the first asset's measured bounds when the folder
     * lists any files.
     */
    private int THUMB_SIZE_WIDTH = 161;
    private int THUMB_SIZE_HEIGHT = 161;
    int PERCENT_layoutParentSticker = 30;

    public ManagerViewSticker(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        initView();
    }

    /**
     * Any failure while listing or measuring assets is printed and shown as a toast with its
     * message; mDataFrame is already a new list by then, so it is left empty.
     */
    private void initView() {
        if (mainActivity != null) {
            try {
               generateThumb();
            } catch (Exception e) {
                e.printStackTrace();
                T.show("" + e.getMessage());
            }
        }
    }

    private void generateThumb() throws Exception {
        // Every entry gets this prefix; onItemClicked strips it again to get a path that
        // AssetManager can open.
        final String thumb_url = "file:///android_asset/";
        mDataFrame = new ArrayList<>();
        String pathfolder = "sticker/emo";
        String[] files = ExtraUtils.listAssetFiles(mainActivity, pathfolder);

        if (files != null && files.length > 0) {
            final String path_item = pathfolder + File.separator + files[0];
            // Only the first file, in listing order and before sorting, is measured; its size
            // becomes the target size for every thumbnail.
            setOriginSize(path_item);

            // sort by the number in the file name (emo_1, emo_2, ..., emo_10)
            Collections.sort(Arrays.asList(files), new Comparator<String>() {
                @Override
                public int compare(String first, String second) {
                    return extractInt(first) - extractInt(second);
                }

                int extractInt(String s) {
                    // Every non-digit is removed and the remaining digits are joined, so
                    // "emo_12.png" gives 12.
                    String num = s.replaceAll("\\D", "");
                    // return 0 if no digits found
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });

            for (String stickerName: files) {
                mDataFrame.add(new FrameInfo(thumb_url + pathfolder + File.separator + stickerName));
            }

        } else {
            T.show("No Thumbs");
        }
    }

    private void setOriginSize(String path_item) throws IOException {
        BitmapFactory.Options options = ExtraUtils.getOriginSizeOfImage(mainActivity, path_item);
        this.THUMB_SIZE_WIDTH = options.outWidth;
        this.THUMB_SIZE_HEIGHT = options.outHeight;
        L.d(TAG, "ORIGIN WIDTH: " + THUMB_SIZE_WIDTH);
        L.d(TAG, "ORIGIN HEIGHT: " + THUMB_SIZE_HEIGHT);
    }

    private void showListFrame() throws IOException {
        GridIconHorizontalPager.newInstance(mainActivity, mainActivity.getSupportFragmentManager(), mViewPager)
                .listener(this)
                .init(mDataFrame)
                .targetSize(THUMB_SIZE_WIDTH, THUMB_SIZE_HEIGHT)
                .grid(6, 2)
                .show();
    }

    /**
     * Sets the height at once, then defers inflating and attaching the ViewPager to
     * UtilLib.handlerDoWork; showListFrame is posted to the UI thread after that, and any
     * IOException it throws is only printed.
     */
    public void findID(View mView) {
        layoutParentSticker = (RelativeLayout) mView.findViewById(R.id.layoutParentSticker);

        initSizeLayout();
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                LayoutInflater inf = LayoutInflater.from(mainActivity);
                mViewPager = (ViewPager) inf.inflate(R.layout.lib_layout_viewpager, layoutParentSticker, false);
                layoutParentSticker.addView(mViewPager);
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showListFrame();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public void initSizeLayout() {
        // Cells are square. With a SCREENWIDTH of 1080 each cell is 180 pixels and the panel is
        // 360 pixels tall.
        int pWItem = ConfigScreen.SCREENWIDTH / 6;
        int pHItem = pWItem;
        PHEIGHT_layoutParentSticker = pHItem * 2;
        layoutParentSticker.getLayoutParams().height = PHEIGHT_layoutParentSticker;
    }

    public void setVisibleLayoutCenter(final int visible) {
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                layoutParentSticker.setVisibility(visible);
                if (visible == View.VISIBLE) {
                    Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
                    layoutParentSticker.startAnimation(mAnimation);
                }
            }
        });
    }

    @Override
    public void onItemClicked(int POS, View mView, Object objPath) {
        if (mainActivity != null && objPath instanceof FrameInfo) {
            FrameInfo frameInfo = (FrameInfo) objPath;
            String fullPath = frameInfo.getThumbPath();
            String assetPath = fullPath.substring("file:///android_asset/".length(),fullPath.length());
            Bitmap sticker = null;
            try (InputStream in = mainActivity.getAssets().open(assetPath)) {
                sticker = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If opening or decoding fails, sticker stays null and null is still passed on.
            mainActivity.onStickerEmoticonClick(sticker);
        }
    }

    @Override
    public void onDisplaySize(int screenwidth, int widthItemImage) {
        int row = 2;
        if (row <= 0) row = 1;
        layoutParentSticker.getLayoutParams().height = widthItemImage * row;
    }
}
