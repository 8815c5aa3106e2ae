/*
 * Runs the bottom tools bar: it binds the buttons and icons found under a container, sizes the
 * icons, and turns each button's touches into onClick(id, tab) calls, where tab 0 means press and
 * tab 1 means release. onClick passes these to the OnLayoutTools receiver, which findID sets to
 * the activity. Change photo and both flips act only on release. Zoom and rotate receive both
 * phases. Close hides the bar. setVisibleLayoutTools shows the button set that fits a content type
 * and reports each real visibility change through onShowHide.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.AppConst;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnLayoutTools;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

public class ManagerViewTools {
    LinearLayout layoutTools;
    RelativeLayout btnChangePhoto, btnFlipV, btnFlipH, btnZoomIn, btnZoomOut, btnRotateL, btnRotateR, btnClose;
    ImageView iconChangePhoto, iconFlipV, iconFlipH, iconZoomIn, iconZoomOut, iconRotateL, iconRotateR, iconClose;
    MainActivity mainActivity;
    /**
     * Gets every tool callback; findID sets it as its last step.
     */
    OnLayoutTools onLayoutTools;

    public ManagerViewTools(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Order matters: listeners are attached first, then icons are sized from
     * ManagerViewTopBottom.PHEIGHT_BOTTOM as it stands at this moment, and only then is the
     * receiver set. The receiver is set last because button presses go to it.
     */
    public void findID(RelativeLayout tabBottom) {
        layoutTools = (LinearLayout) tabBottom.findViewById(R.id.layoutTools);

        btnChangePhoto = (RelativeLayout) tabBottom.findViewById(R.id.btnChangePhoto);
        btnFlipV = (RelativeLayout) tabBottom.findViewById(R.id.btnFlipV);
        btnFlipH = (RelativeLayout) tabBottom.findViewById(R.id.btnFlipH);
        btnZoomIn = (RelativeLayout) tabBottom.findViewById(R.id.btnZoomIn);
        btnZoomOut = (RelativeLayout) tabBottom.findViewById(R.id.btnZoomOut);
        btnRotateL = (RelativeLayout) tabBottom.findViewById(R.id.btnRotateL);
        btnRotateR = (RelativeLayout) tabBottom.findViewById(R.id.btnRotateR);
        btnClose = (RelativeLayout) tabBottom.findViewById(R.id.btnClose);

        iconChangePhoto = (ImageView) tabBottom.findViewById(R.id.iconChangePhoto);
        iconFlipV = (ImageView) tabBottom.findViewById(R.id.iconFlipV);
        iconFlipH = (ImageView) tabBottom.findViewById(R.id.iconFlipH);
        iconZoomIn = (ImageView) tabBottom.findViewById(R.id.iconZoomIn);
        iconZoomOut = (ImageView) tabBottom.findViewById(R.id.iconZoomOut);
        iconRotateL = (ImageView) tabBottom.findViewById(R.id.iconRotateL);
        iconRotateR = (ImageView) tabBottom.findViewById(R.id.iconRotateR);
        iconClose = (ImageView) tabBottom.findViewById(R.id.iconClose);

        setOnClickListenerForButton();
        iniSizeLayout();
        setOnLayoutTools(mainActivity);
    }

    void setOnClickListenerForButton() {
        handlerButtonTools(btnChangePhoto);
        handlerButtonTools(btnFlipV);
        handlerButtonTools(btnZoomIn);
        handlerButtonTools(btnZoomOut);
        handlerButtonTools(btnRotateL);
        handlerButtonTools(btnFlipH);
        handlerButtonTools(btnRotateL);
        handlerButtonTools(btnRotateR);
        handlerButtonTools(btnClose);
    }

    /**
     * ACTION_DOWN highlights the button, stores its bounds and sends tab 0 (press). A move outside
     * those bounds, or ACTION_UP, restores the background and sends tab 1 (release). A release
     * outside clears the bounds, so the rest of that touch sends nothing more.
     */
    public void handlerButtonTools(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private Rect rect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the view's own touch handling take the event; true consumes
                // it.
                boolean isPressNormal = false;
                int id = v.getId();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_button_bottom_selected));
                    // The bounds are in parent coordinates. The check below therefore adds
                    // v.getLeft and v.getTop to the view-local event position. With left 100,
                    // width 120 and event x 250, the point is 350, which is outside 100 to 220, so
                    // the button is released.
                    rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    onClick(id, 0);
                } else if (rect == null) {
                    // already released when the finger moved off the button
                    isPressNormal = true;
                } else if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                    // finger moved off the button: release it
                    isPressNormal = true;
                    rect = null;
                    view.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_tran));
                    // The close button goes back to its own background colour instead of the
                    // transparent one.
                    if (view.getId() == R.id.btnClose)
                        view.setBackgroundColor(mainActivity.getResources().getColor(R.color.bgButtonClose));
                    onClick(id, 1);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_tran));
                    if (view.getId() == R.id.btnClose)
                        view.setBackgroundColor(mainActivity.getResources().getColor(R.color.bgButtonClose));
                    onClick(id, 1);
                }

                if (isPressNormal) return false;
                return true;
            }
        });
    }

    /**
     * Press events (tab 0) reach the receiver only for zoom and rotate, so those handlers must
     * check tab themselves. Every other button acts only when tab is 1.
     */
    public void onClick(int id, int tab) {
        switch (id) {
            case R.id.btnChangePhoto:
                if (tab == 1) getOnLayoutTools().onChangePhoto();
                break;
            case R.id.btnFlipH:
                if (tab == 1) getOnLayoutTools().onFlipH();
                break;
            case R.id.btnFlipV:
                if (tab == 1) getOnLayoutTools().onFlipV();
                break;
            case R.id.btnZoomIn:
                getOnLayoutTools().onZoomIn(tab);
                break;
            case R.id.btnZoomOut:
                getOnLayoutTools().onZoomOut(tab);
                break;
            case R.id.btnRotateL:
                getOnLayoutTools().onRotateL(tab);
                break;
            case R.id.btnRotateR:
                getOnLayoutTools().onRotateR(tab);
                break;
            case R.id.btnClose:
                // type matters only when the bar is being shown, so TYPE_PHOTO has no effect on
                // hiding.
                if (tab == 1) setVisibleLayoutTools(View.GONE, true, AppConst.TYPE_PHOTO);
                break;
        }
    }

    /**
     * Runs through UtilLib.handlerDoWork. When showing, TYPE_PHOTO shows change photo and both
     * flips, and any other type shows both flips, zoom and rotate. Hiding leaves each button's
     * visibility as it was.
     */
    public void setVisibleLayoutTools(final int visible, final boolean is_Animation, final int type) {
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (visible == View.VISIBLE) {
                    if (type == AppConst.TYPE_PHOTO) {
                        btnChangePhoto.setVisibility(View.VISIBLE);
                        btnFlipH.setVisibility(View.VISIBLE);
                        btnFlipV.setVisibility(View.VISIBLE);
                        btnZoomIn.setVisibility(View.GONE);
                        btnZoomOut.setVisibility(View.GONE);
                        btnRotateL.setVisibility(View.GONE);
                        btnRotateR.setVisibility(View.GONE);
                    } else {
                        btnChangePhoto.setVisibility(View.GONE);
                        btnFlipH.setVisibility(View.VISIBLE);
                        btnFlipV.setVisibility(View.VISIBLE);
                        btnZoomIn.setVisibility(View.VISIBLE);
                        btnZoomOut.setVisibility(View.VISIBLE);
                        btnRotateL.setVisibility(View.VISIBLE);
                        btnRotateR.setVisibility(View.VISIBLE);
                    }
                }
                // Only a real change updates the bar, calls onShowHide and animates, so repeated
                // calls with the same value do nothing here. INVISIBLE changes the bar with no
                // animation, and the same happens whenever is_Animation is false.
                if (visible != layoutTools.getVisibility()) {
                    layoutTools.setVisibility(visible);
                    getOnLayoutTools().onShowHide(visible);
                    if (is_Animation == false) return;
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_in_bottom);
                        layoutTools.startAnimation(mAnimation);
                    } else if (visible == View.GONE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_out_bottom);
                        layoutTools.startAnimation(mAnimation);
                    }
                }
            }
        });
    }

    public void iniSizeLayout() {
        // icons keep a 200:261 width/height ratio
        int w = ManagerViewTopBottom.PHEIGHT_BOTTOM * 200 / 261;
        int h = ManagerViewTopBottom.PHEIGHT_BOTTOM;

        // Caps each icon at a ninth of the screen width and recomputes the height in the same
        // ratio. With SCREENWIDTH 720 the cap is 80, so w = 80 and h = 20880 / 200 = 104.
        if (w > ConfigScreen.SCREENWIDTH / 9) {
            w = ConfigScreen.SCREENWIDTH / 9;
            h = w * 261 / 200;
        }
        setWHButton(iconChangePhoto, w, h);
        setWHButton(iconFlipV, w, h);
        setWHButton(iconZoomIn, w, h);
        setWHButton(iconZoomOut, w, h);
        setWHButton(iconRotateL, w, h);
        setWHButton(iconFlipH, w, h);
        setWHButton(iconRotateL, w, h);
        setWHButton(iconRotateR, w, h);
        setWHButton(iconClose, w, h);
    }

    /**
     * Writes straight into the existing layout params, so the icon's parent layout must have
     * assigned them already, as inflation from XML does.
     */
    void setWHButton(ImageView mButton, int w, int h) {
        mButton.getLayoutParams().height = h;
        mButton.getLayoutParams().width = w;
    }

    void setWHButton(ImageView mButton, int wh) {
        mButton.getLayoutParams().height = wh;
        mButton.getLayoutParams().width = wh;
    }

    public OnLayoutTools getOnLayoutTools() {
        return onLayoutTools;
    }

    public void setOnLayoutTools(OnLayoutTools onLayoutTools) {
        this.onLayoutTools = onLayoutTools;
    }
}
