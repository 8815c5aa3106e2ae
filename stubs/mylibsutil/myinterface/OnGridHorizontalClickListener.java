// Stand-in for mylibsutil's OnGridHorizontalClickListener: taps and measured size of a
// GridIconHorizontalPager.
package mylibsutil.myinterface;

import android.view.View;

public interface OnGridHorizontalClickListener {
    /** position is the index in the whole list, obj its FrameInfo. */
    void onItemClicked(int position, View view, Object obj);

    /** Called once the pager is measured: its width and the width of one cell. */
    void onDisplaySize(int pagerWidth, int itemWidth);
}
