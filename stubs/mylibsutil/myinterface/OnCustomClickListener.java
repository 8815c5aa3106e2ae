// Stand-in for mylibsutil's OnCustomClickListener: the click of UtilLib's touch-feedback views.
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomClickListener {
    void OnCustomClick(View v, MotionEvent event);
}
