/*
 * Controls the center panel that hosts the frame list, sticker and filter sub-panels, switching
 * between them as bottom toolbar buttons are tapped. The constructor builds the three sub-managers
 * and wires the frame and filter callbacks to the activity; findID must then bind the root layout
 * and each sub-panel before use. btnBottomOld remembers the last button so that a second tap on it
 * closes the panel. An animated hide resets that memory, hides all sub-panels and notifies the
 * OnManagerViewCenter listener.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnManagerViewCenter;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

public class ManagerViewCenter implements View.OnClickListener {
    RelativeLayout layoutRootCenter;
    public ManagerViewListFrames managerViewListFrames;
    public ManagerViewSticker managerViewSticker;
    public ManagerViewListFilter managerViewListFilter;
    /**
     * Last bottom button that opened the panel, or null when the panel was closed or never opened.
     */
    RelativeLayout btnBottomOld = null;
    OnManagerViewCenter onManagerViewCenter;
    MainActivity mainActivity;
    public ManagerViewCenter(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
        managerViewListFrames = new ManagerViewListFrames(mainActivity);
        managerViewListFrames.setOnFrame(mainActivity);
        managerViewListFilter = new ManagerViewListFilter(mainActivity);
        managerViewListFilter.setOnFilter(mainActivity);
        managerViewSticker = new ManagerViewSticker(mainActivity);
    }
    public void findID(View mView)
    {
        layoutRootCenter = (RelativeLayout)mView.findViewById(R.id.layoutRootCenter);
        layoutRootCenter.setOnClickListener(this);
        managerViewListFrames.findID(mView);
        managerViewSticker.findID(mView);
        managerViewListFilter.findID(mView);
    }
    /**
     * Sets the root visibility inside UtilLib.handlerDoWork. Only the animated path fades, and
     * only an animated GONE also hides the sub-panels, clears btnBottomOld and fires
     * onHideViewCenter; an unanimated call just changes the root's visibility.
     */
    public void setVisibleLayoutCenter(final int visible, final boolean isAnimation)
    {
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                layoutRootCenter.setVisibility(visible);
                if(isAnimation) {
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
                        layoutRootCenter.startAnimation(mAnimation);
                    } else if(visible == View.GONE){
                        Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
                        layoutRootCenter.startAnimation(mAnimation);
                        managerViewListFrames.setVisibleLayoutCenter(View.GONE);
                        managerViewSticker.setVisibleLayoutCenter(View.GONE);
                        managerViewListFilter.setVisibleLayoutCenter(View.GONE);
                        btnBottomOld = null;
                        if(onManagerViewCenter != null){
                            onManagerViewCenter.onHideViewCenter();
                        }
                    }
                }
            }
        });
    }
    /**
     * Shows exactly one sub-panel matching the button id; an unknown id hides the root without
     * animation or cleanup.
     */
    void setVisiable(RelativeLayout btnBottom)
    {
        switch (btnBottom.getId())
        {
            case R.id.btnFrame:
                managerViewListFrames.setVisibleLayoutCenter(View.VISIBLE);
                managerViewSticker.setVisibleLayoutCenter(View.GONE);
                managerViewListFilter.setVisibleLayoutCenter(View.GONE);
                break;
            case R.id.btnSticker:
                managerViewListFrames.setVisibleLayoutCenter(View.GONE);
                managerViewSticker.setVisibleLayoutCenter(View.VISIBLE);
                managerViewListFilter.setVisibleLayoutCenter(View.GONE);

                break;
            case R.id.btnFilter:
                managerViewListFrames.setVisibleLayoutCenter(View.GONE);
                managerViewSticker.setVisibleLayoutCenter(View.GONE);
                managerViewListFilter.setVisibleLayoutCenter(View.VISIBLE);
                break;
            default:
                setVisibleLayoutCenter(View.GONE, false);
                break;
        }
    }
    /**
     * Returns the resulting center state, VISIBLE or GONE. Example: tapping btnFrame with nothing
     * open stores it, shows the frame list, fades the root in and returns VISIBLE. Tapping
     * btnSticker next only swaps sub-panels, since the root is already visible. Tapping btnSticker
     * again closes the panel with a fade and returns GONE.
     */
    public int setVisibleLayoutCenter(RelativeLayout btnBottom)
    {
        int visibleValue = View.GONE;
        // A null button closes the panel without a fade, so the hide callback is not fired.
        if(btnBottom == null){
            btnBottomOld = null;
            setVisibleLayoutCenter(View.GONE,false);
        }
        else if (btnBottomOld != null && btnBottomOld == btnBottom){
            // Tapping the same bottom button again hides the center panel
            btnBottomOld = null;
            setVisibleLayoutCenter(View.GONE, true);

        }
        else{
            btnBottomOld = btnBottom;
            setVisiable(btnBottom);
            // Fades the root in only when it is GONE, so switching tabs on an open panel does not
            // replay the fade.
            if (layoutRootCenter.getVisibility() == View.GONE)
            {
                setVisibleLayoutCenter(View.VISIBLE,true);
            }
            visibleValue = View.VISIBLE;
        }

        return visibleValue;
    }
    public boolean isVisible()
    {
        return layoutRootCenter.getVisibility() == View.VISIBLE;
    }
    @Override
    public void onClick(View v) {
        // Taps on the root background close the panel with the full animated cleanup.
        if (layoutRootCenter.getId() == v.getId())
        {
            setVisibleLayoutCenter(View.GONE, true);
        }
    }

    public OnManagerViewCenter getOnManagerViewCenter() {
        return onManagerViewCenter;
    }

    /**
     * Listener told when an animated hide closes the panel; it may stay null.
     */
    public void setOnManagerViewCenter(OnManagerViewCenter onManagerViewCenter) {
        this.onManagerViewCenter = onManagerViewCenter;
    }
}
