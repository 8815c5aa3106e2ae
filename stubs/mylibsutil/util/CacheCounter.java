// Stand-in for mylibsutil's CacheCounter: a call counter in SharePrefUtils that says when cached
// JSON must be fetched again.
package mylibsutil.util;

import com.dorleto.flowercrown.photoeditor.AppConst;

public class CacheCounter {
    private static CacheCounter sInstance;

    public static CacheCounter getInstance() {
        if (sInstance == null) sInstance = new CacheCounter();
        return sInstance;
    }

    /**
     * Counts this call; true on the first call and then on every
     * AppConst.RELOAD_FRAMES_TIME_POINT-th call.
     */
    public boolean IsReload() {
        int count = SharePrefUtils.getInt(AppConst.SHARF_CACHE_FRAMES_COUNTER, 0);
        SharePrefUtils.putInt(AppConst.SHARF_CACHE_FRAMES_COUNTER, count + 1);
        return count % AppConst.RELOAD_FRAMES_TIME_POINT == 0;
    }
}
