// Stand-in for the AVLoadingIndicatorView library (not served): a plain view that draws its
// indicator as a still shape, five bars for the "Line..." indicators and three dots for the others.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mIndicator = "BallPulseIndicator";

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xffe91e63);
    }

    /**
     * @param indicator an indicator's class name, short ("LineScaleIndicator") or qualified
     */
    public void setIndicator(String indicator) {
        mIndicator = indicator;
        invalidate();
    }

    /**
     * Fades the view in.
     */
    public void smoothToShow() {
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(300);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        if (mIndicator.contains("Line")) {
            float step = width / 5;
            for (int i = 0; i < 5; i++) {
                canvas.drawRect(i * step + step / 4, height / 4, (i + 1) * step - step / 4, height * 3 / 4, mPaint);
            }
        } else {
            float step = width / 3;
            for (int i = 0; i < 3; i++) {
                canvas.drawCircle(i * step + step / 2, height / 2, step / 3, mPaint);
            }
        }
    }
}
