// Stand-in for mylibsutil's L: android.util.Log behind one DEBUG switch.
package mylibsutil.util;

import android.util.Log;

public class L {
    private static final String TAG = "mylibsutil";
    private static boolean DEBUG = true;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }
}
