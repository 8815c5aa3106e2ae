// Stand-in for mylibsutil's OnRecyclerClickListener: a tapped item of a RecyclerView adapter.
package mylibsutil.myinterface;

import android.view.View;

public interface OnRecyclerClickListener {
    void onItemClicked(int position, View view, Object obj);
}
