/*
 * Drives the filter panel. The constructor reads the filter thumbnails from assets. findID binds
 * the panel views, sets the seek bar's starting value and builds the pager through
 * ManagerViewListFrames' shared static helpers. A tap passes a filter number to OnFilter, and seek
 * bar changes set the alpha of the RectangleFilter given through setRectangleFilter. findID must
 * run before the visibility and seek bar methods, which use the views it finds.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.AppConst;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnFilter;

import java.util.List;

import mylibsutil.model.FrameInfo;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnGridHorizontalClickListener;
import mylibsutil.util.UtilLib;

/**
 * Filter thumbnails from the asset folder AppConst.ASSET_FOLDER_FILTER_NAME in a one-row pager
 * grid; a tap hands the number in the name to OnFilter. Once a filter has loaded, a seek bar above
 * the thumbnails sets the filter overlay's alpha in percent.
 */
public class ManagerViewListFilter implements OnGridHorizontalClickListener, SeekBar.OnSeekBarChangeListener {
    LinearLayout layoutParentFilter, layoutSeekBarFilter;
    RelativeLayout layoutListFilter;
    SeekBar seekBarFilter;
    TextView txtAlphaFilter;
    MainActivity mainActivity;
    OnFilter onFilter;
    RectangleFilter rectangleFilter;
    /**
     * Built once in the constructor and sorted by the number in each name. It is empty when the
     * asset folder has no files.
     */
    private List<FrameInfo> mDataFilter;

    public ManagerViewListFilter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        mDataFilter = ManagerViewListFrames.listThumbs(mainActivity, AppConst.ASSET_FOLDER_FILTER_NAME);
    }

    public void findID(View mView) {
        layoutParentFilter = (LinearLayout) mView.findViewById(R.id.layoutParentFilter);
        layoutSeekBarFilter = (LinearLayout) layoutParentFilter.findViewById(R.id.layoutSeekBarFilter);
        layoutListFilter = (RelativeLayout) layoutParentFilter.findViewById(R.id.layoutListFilter);
        seekBarFilter = (SeekBar) layoutParentFilter.findViewById(R.id.seekBarFilter);
        txtAlphaFilter = (TextView) layoutParentFilter.findViewById(R.id.txtAlphaFilter);
        // Attached before the starting progress is set. If no RectangleFilter is set yet, that
        // first change only updates the text.
        seekBarFilter.setOnSeekBarChangeListener(this);
        // Reported to onProgressChanged, which writes the percent text.
        seekBarFilter.setProgress(AppConst.ALPHA_FILTER);

        // A first height of screen width divided by 4 columns, for example 1080 / 4 = 270.
        // onDisplaySize replaces it once the pager reports its real item width.
        layoutListFilter.getLayoutParams().height = ConfigScreen.SCREENWIDTH / ManagerViewListFrames.COLUMNS;
        ManagerViewListFrames.showPager(mainActivity, layoutListFilter, mDataFilter, this);
    }

    public void setVisibleLayoutCenter(final int visible) {
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                layoutParentFilter.setVisibility(visible);
                if (visible == View.VISIBLE) {
                    // The fade-in plays only when the panel is shown. Hiding takes effect at once.
                    layoutParentFilter.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
                }
            }
        });
    }

    public void setOnFilter(OnFilter onFilter) {
        this.onFilter = onFilter;
    }

    public void setRectangleFilter(RectangleFilter rectangleFilter) {
        this.rectangleFilter = rectangleFilter;
    }

    /**
     * Shows the seek bar once a filter has loaded.
     */
    public void showLayoutSeekbar() {
        layoutSeekBarFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClicked(int POS, View mView, Object objPath) {
        // The filter is identified by the number in its thumbnail's file name, not by grid
        // position. For example, "filter7.png" gives 7, even if it sits third in the grid.
        onFilter.onItemFilterClick(ManagerViewListFrames.number(((FrameInfo) objPath).getThumbPath()));
    }

    @Override
    public void onDisplaySize(int screenwidth, int widthItemImage) {
        // The panel height matches the item width the pager reports, so its single row fits
        // exactly.
        layoutListFilter.getLayoutParams().height = widthItemImage;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 60 shows "60%" and sets the overlay alpha to 0.6.
        txtAlphaFilter.setText(progress + "%");
        // Stays null until setRectangleFilter is called, so early changes only update the text.
        if (rectangleFilter != null) {
            rectangleFilter.setAlphaFilter(progress / 100f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
