// Stand-in for the AVLoadingIndicatorView library (not served): a plain view, one solid square whatever
// the indicator.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffe91e63);
    }

    /**
     * @param indicator an indicator's class name; the stand-in draws the same square for every one
     */
    public void setIndicator(String indicator) {
    }

    /**
     * Fades the view in.
     */
    public void smoothToShow() {
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(300);
    }
}
