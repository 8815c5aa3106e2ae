// Stand-in for mylibsutil's UtilLib: main-looper and background work, progress dialogs, network
// state, random numbers, share/store/wallpaper intents, permissions and touch feedback.
// Every method is static; getInstance() exists for the callers that use the instance form.
package mylibsutil.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;

public class UtilLib {
    private static final UtilLib sInstance = new UtilLib();
    private static final Random sRandom = new Random();
    private static final int REQUEST_CODE_ALL_PERMISSION = 100;
    private static ProgressDialog sLoading;
    private static ProgressDialog sLoadingDownload;
    /** The screens the two dialogs belong to: a screen asking for one gets its own. */
    private static Context sLoadingOwner, sLoadingDownloadOwner;

    public static UtilLib getInstance() {
        return sInstance;
    }

    /** Posts the work to the main looper. */
    public static void handlerDoWork(final IHandler handler) {
        handlerDelay(handler, 0);
    }

    public static void handlerDelay(final IHandler handler, long delayMillis) {
        mainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.doWork();
            }
        }, delayMillis);
    }

    /** onDoBackGround on a new thread, then onCompleted on the main looper. */
    public static void doBackGround(final IDoBackGround work) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                work.onDoBackGround(false);
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        work.onCompleted();
                    }
                });
            }
        }).start();
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** Runs at once on the main thread, else posts to the main looper. */
    static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else mainHandler().post(runnable);
    }

    /** A non-cancelable spinner until hideLoading. */
    public static void showLoading(final Context context) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sLoading != null && sLoading.isShowing() && sLoadingOwner == context) return;
                sLoadingOwner = context;
                sLoading = new ProgressDialog(context);
                sLoading.setMessage("Loading...");
                sLoading.setCancelable(false);
                sLoading.show();
            }
        });
    }

    public static void hideLoading() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sLoading != null && sLoading.isShowing()) sLoading.dismiss();
                sLoading = null;
            }
        });
    }

    /** A non-cancelable horizontal bar (0..100) moved by updateDialogProgress. */
    public static void showLoadingProgress(final Context context) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sLoadingDownload != null && sLoadingDownload.isShowing() && sLoadingDownloadOwner == context) return;
                sLoadingDownloadOwner = context;
                sLoadingDownload = new ProgressDialog(context);
                sLoadingDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                sLoadingDownload.setMessage("Downloading...");
                sLoadingDownload.setMax(100);
                sLoadingDownload.setCancelable(false);
                sLoadingDownload.show();
            }
        });
    }

    public static void updateDialogProgress(final int percentage) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sLoadingDownload != null) sLoadingDownload.setProgress(percentage);
            }
        });
    }

    public static void hideLoadingDownload() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sLoadingDownload != null && sLoadingDownload.isShowing()) sLoadingDownload.dismiss();
                sLoadingDownload = null;
            }
        });
    }

    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A random int from min to max, both included. */
    public static int getRandomIndex(int min, int max) {
        return min + sRandom.nextInt(max - min + 1);
    }

    /** Shares an image file with a text through the system chooser titled title. */
    public static void shareImageAndText(Activity activity, String filePath, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /** Opens market://QUERY, or the Play web page store/WEBPATH when no store app is there. */
    static void startMarket(Context context, String query, String webPath) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/" + webPath)));
        }
    }

    /** The store's list of the apps of one developer. */
    public static void nextMyListAppOnGooglePlay(Activity activity, String devName) {
        startMarket(activity, "search?q=pub:" + devName, "search?q=pub:" + devName);
    }

    public static void showDetailApp(Activity activity, String packageName) {
        ExtraUtils.openMarket(activity, packageName);
    }

    /** Opens the system's live wallpaper preview for the given WallpaperService class. */
    public static void nextChoseLiveWallpaper(Activity activity, Class<?> serviceClass) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, serviceClass));
        activity.startActivity(intent);
    }

    /** True when granted; otherwise asks for it with requestCode and returns false. */
    public static boolean isPermissionAllow(Activity activity, int requestCode, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) return true;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /** Asks at once for every permission of the list that is not granted yet. */
    public static void requestAllPermission(Activity activity, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_ALL_PERMISSION);
        }
    }

    /** Half transparent while pressed; OnCustomClick when the finger lifts inside the view. */
    public static void setOnCustomTouchViewAlphaNotOther(View view, OnCustomClickListener listener) {
        setOnCustomTouch(view, listener, false);
    }

    /** Shrunk to 90 % while pressed; OnCustomClick when the finger lifts inside the view. */
    public static void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        setOnCustomTouch(view, listener, true);
    }

    private static void setOnCustomTouch(View view, final OnCustomClickListener listener, final boolean scale) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        setPressed(v, scale, true);
                        break;
                    case MotionEvent.ACTION_UP:
                        setPressed(v, scale, false);
                        if (event.getX() >= 0 && event.getX() <= v.getWidth()
                                && event.getY() >= 0 && event.getY() <= v.getHeight()) {
                            listener.OnCustomClick(v, event);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        setPressed(v, scale, false);
                        break;
                }
                return true;
            }
        });
    }

    private static void setPressed(View v, boolean scale, boolean pressed) {
        if (scale) {
            v.setScaleX(pressed ? 0.9f : 1f);
            v.setScaleY(pressed ? 0.9f : 1f);
        } else {
            v.setAlpha(pressed ? 0.5f : 1f);
        }
    }

    public static boolean appInstalledOrNot(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
