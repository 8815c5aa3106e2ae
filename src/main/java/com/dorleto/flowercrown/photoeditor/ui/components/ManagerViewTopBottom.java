/*
 * Sizes the editor's top and bottom bars from the screen height and turns their button taps into
 * OnLayoutBottom calls. Each bottom-button call passes the tapped view, so the handler can
 * highlight it with setBtnBottomSelected. The constructor sets the shared static heights and
 * creates ManagerViewTools, whose views findID then binds inside the bottom bar. findID must run
 * before the selection and visibility methods, because the button array and the layouts start out
 * null.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.OnLayoutBottom;

/**
 * Top bar (back, more) and bottom bar (frame, sticker, filter, text, save, share) of the editor.
 * Taps go to OnLayoutBottom, which is the MainActivity. The bottom bar also holds the tool bar,
 * which covers the buttons while a photo, sticker or text is selected.
 */
public class ManagerViewTopBottom implements View.OnClickListener {
    /**
     * Bar heights in pixels, set from the screen height when the editor starts: 100 and 150 on a
     * 1920-pixel screen. MainActivity and ManagerViewTools size the editing area and icons by them.
     */
    public static int PHEIGHT_TOP = 0, PHEIGHT_BOTTOM = 0;
    RelativeLayout layoutTop, layoutBottom;
    /**
     * The six bottom buttons, in the order of ids in findID. setBtnBottomSelected loops over all
     * of them.
     */
    RelativeLayout[] btnBottoms;
    LinearLayout layoutButtonBottom;
    public ManagerViewTools managerViewTools;
    MainActivity mainActivity;
    OnLayoutBottom onLayoutBottom;

    public ManagerViewTopBottom(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        // The activity itself is the tap handler, so every bar action ends up in MainActivity.
        this.onLayoutBottom = mainActivity;
        // Multiplying before dividing keeps precision. For example, a 1280-pixel-tall screen gives
        // 1280 * 100 / 1920 = 66 and 1280 * 150 / 1920 = 100. Dividing first would give 0 on any
        // screen shorter than 1920.
        PHEIGHT_TOP = ConfigScreen.SCREENHEIGHT * 100 / 1920;
        PHEIGHT_BOTTOM = ConfigScreen.SCREENHEIGHT * 150 / 1920;
        // Created here, but its views are only bound when findID passes it the bottom layout.
        managerViewTools = new ManagerViewTools(mainActivity);
    }

    public void findID(View mainView) {
        layoutTop = (RelativeLayout) mainView.findViewById(R.id.layoutTop);
        layoutBottom = (RelativeLayout) mainView.findViewById(R.id.layoutBottom);
        layoutButtonBottom = (LinearLayout) layoutBottom.findViewById(R.id.layoutButtonBottom);
        layoutTop.getLayoutParams().height = PHEIGHT_TOP;
        layoutBottom.getLayoutParams().height = PHEIGHT_BOTTOM;

        // Only these ids are registered as RelativeLayouts, which is why onClick can cast the
        // tapped view for them.
        int[] ids = {R.id.btnFrame, R.id.btnSticker, R.id.btnFilter, R.id.btnText, R.id.btnSave, R.id.btnShare};
        btnBottoms = new RelativeLayout[ids.length];
        for (int i = 0; i < ids.length; i++) {
            btnBottoms[i] = (RelativeLayout) layoutBottom.findViewById(ids[i]);
            btnBottoms[i].setOnClickListener(this);
        }
        layoutTop.findViewById(R.id.btnBack).setOnClickListener(this);
        layoutTop.findViewById(R.id.btnMore).setOnClickListener(this);

        // The tool views are looked up inside the bottom bar, which must already be bound above.
        managerViewTools.findID(layoutBottom);
    }

    @Override
    public void onClick(View v) {
        // Ids with no case here do nothing.
        switch (v.getId()) {
            case R.id.btnBack:
                onLayoutBottom.onBack();
                break;
            case R.id.btnMore:
                onLayoutBottom.onMore();
                break;
            case R.id.btnFrame:
                onLayoutBottom.onFrame((RelativeLayout) v);
                break;
            case R.id.btnSticker:
                onLayoutBottom.onSticker((RelativeLayout) v);
                break;
            case R.id.btnFilter:
                onLayoutBottom.onFilter((RelativeLayout) v);
                break;
            case R.id.btnText:
                onLayoutBottom.onText((RelativeLayout) v);
                break;
            case R.id.btnSave:
                onLayoutBottom.onSave((RelativeLayout) v);
                break;
            case R.id.btnShare:
                onLayoutBottom.onShare((RelativeLayout) v);
                break;
        }
    }

    /**
     * Highlights btn when visible is VISIBLE and clears every other bottom button. A null btn or
     * any other value clears them all.
     */
    public void setBtnBottomSelected(RelativeLayout btn, int visible) {
        // Both colors are read on every call, then each button is set to one or the other.
        int colorSelected = mainActivity.getResources().getColor(R.color.bg_button_bottom_selected);
        int colorNormal = mainActivity.getResources().getColor(R.color.bg_tran);
        for (RelativeLayout b : btnBottoms) {
            // Buttons are matched by reference, so btn must be one of the views collected in
            // findID to be highlighted.
            b.setBackgroundColor(b == btn && visible == View.VISIBLE ? colorSelected : colorNormal);
        }
    }

    /**
     * Shows or hides the bottom buttons, sliding them when animation is true. The tool bar beside
     * them is left as it is.
     */
    public void setVisibleLayoutBottom(int visible, boolean animation) {
        // Returning early when the bar is already in that state stops the slide animation from
        // replaying.
        if (layoutButtonBottom.getVisibility() == visible) return;
        layoutButtonBottom.setVisibility(visible);
        if (animation) {
            layoutButtonBottom.startAnimation(AnimationUtils.loadAnimation(mainActivity,
                    visible == View.VISIBLE ? R.anim.slide_in_bottom : R.anim.slide_out_bottom));
        }
    }
}
