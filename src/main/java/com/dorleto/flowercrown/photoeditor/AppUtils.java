/*
 * Wraps platform calls that several screens share: permission checks and requests, two permission
 * dialogs built on one AlertDialog helper, Glide loads into an ImageView, store links, and log
 * output. The permission flow runs isPermissionAllow, then requestPermission, and after a denial
 * either showDenyDialog to retry or showRememberDialog to send the user to this app's settings.
 * The only shared state is the cached tracker tag. It is built from the package name on first use
 * and reused by every later screen-view log line.
 */
package com.dorleto.flowercrown.photoeditor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.dorleto.flowercrown.R;

import java.io.File;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

/**
 * App-wide helpers: runtime permissions and their dialogs, image display through Glide, the store
 * pages, and logging of server errors and screen views.
 */
public class AppUtils {

    /**
     * Null until the first getDefaultTracker call, then fixed for the rest of the process.
     */
    private static String sTracker;

    /**
     * Denied and never-requested permissions both give false; only a current grant gives true.
     */
    public static boolean isPermissionAllow(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer arrives in the activity's onRequestPermissionsResult with requestCode.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // The permission is wrapped in a one-element array, so the results array in the callback
        // has a single entry at index 0.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Explains why the permission is needed; the retry button calls yes.
     */
    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener yes) {
        // The cancel button gets a null listener, so it only closes the dialog.
        showDenyDialog(activity, yes, null);
    }

    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener yes,
                                      DialogInterface.OnClickListener no) {
        showDialog(activity, R.string.message_permission_deny, R.string.text_retry, yes, no);
    }

    /**
     * Says the permission was denied for good and offers this app's settings page.
     */
    public static void showRememberDialog(final Activity activity) {
        // The positive button opens the settings page found by this app's own package name, and
        // cancel only closes the dialog.
        showRememberDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(activity, activity.getPackageName());
            }
        }, null);
    }

    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener yes,
                                          DialogInterface.OnClickListener no) {
        showDialog(activity, R.string.message_permission_remember, R.string.text_settings, yes, no);
    }

    /**
     * Both permission dialogs share this shape. The caller sets the message and the positive label
     * and listener, and the negative button is always the platform cancel text. The dialog is
     * shown at once and not returned, so callers cannot dismiss it themselves.
     */
    private static void showDialog(Activity activity, int message, int textYes,
                                   DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(textYes, yes)
                .setNegativeButton(android.R.string.cancel, no)
                .show();
    }

    public static void displayImage(Context context, ImageView imageView, String url) {
        // Glide binds the request to the context's lifecycle and to the view, so a newer load into
        // the same view replaces this one.
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, int drawableId, int placeholder, int error) {
        // The placeholder drawable shows while the load runs, and the error drawable shows if it
        // fails.
        Glide.with(context).load(drawableId).placeholder(placeholder).error(error).into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, File file, int placeholder, int error) {
        Glide.with(context).load(file).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * Opens this app's store page.
     */
    public static void openRateApp(Activity activity) {
        UtilLib.showDetailApp(activity, activity.getPackageName());
    }

    /**
     * Opens the maker's store page listing all its apps.
     */
    public static void openListApp(Activity activity) {
        UtilLib.nextMyListAppOnGooglePlay(activity, AppConst.NAME_STORE);
    }

    /**
     * The error is only logged, with its string form after the tag. Callers show their own dialog
     * if the user must know, as PhotoFrameActivity does.
     */
    public static void printLogServerError(String tag, NetworkError error) {
        L.e(tag, "Server error: " + error);
    }

    /**
     * No analytics service exists: the tracker is the log tag screen views go under, made once.
     */
    public static String getDefaultTracker(Application application) {
        // The tag is built once from the package name. Later calls return the same string, even
        // when given another Application object.
        if (sTracker == null) {
            sTracker = "Tracker " + application.getPackageName();
        }
        return sTracker;
    }

    /**
     * Records a screen view in the log.
     */
    public static void sendTracker(Application application) {
        // Every call logs the same app_name text, so the tag and message do not tell which screen
        // was viewed.
        L.d(getDefaultTracker(application), "Screen view: " + application.getString(R.string.app_name));
    }
}
