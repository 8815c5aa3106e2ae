// Stand-in for mylibsutil's T: short toasts with the application context, shown on the main looper.
package mylibsutil.util;

import android.content.Context;
import android.widget.Toast;

public class T {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(final String msg) {
        UtilLib.runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        show(sContext.getString(resId));
    }
}
