// Stand-in for mylibsutil's ViewUtils: frees a view tree that is being destroyed.
package mylibsutil.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public class ViewUtils {

    /** Drops the listeners, drawables and children of view and everything below it. */
    public static void clearRootView(View view) {
        if (view == null) return;
        view.setOnTouchListener(null);
        if (view.getBackground() != null) view.getBackground().setCallback(null);
        if (view instanceof ImageView) ((ImageView) view).setImageDrawable(null);
        if (view instanceof AdapterView) return;
        view.setOnClickListener(null);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearRootView(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }
}
