/*
 * Robolectric tests that host the older menu fragment, the two exit dialogs and the more-app strip
 * in a bare FragmentActivity, then check the intents, toasts and cached JSON their taps and loads
 * produce. setUp gives every test a fresh host, and the helpers show, tap, moreAppList and
 * assertButtons idle the main looper after each step so that posted work runs before anything is
 * asserted. Lists fetched from the local content server arrive on a background thread, so tests
 * that need them poll with TestSupport.idleUntil instead of idling once. Ads state and the content
 * server are static, so setUp resets or reuses them for every test.
 */
package com.dorleto.flowercrown.photoeditor;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;
import com.dorleto.flowercrown.photoeditor.ui.activity.PhotoGalleryActivity;
import com.dorleto.flowercrown.photoeditor.ui.fragment.ExitAndAdsDialog;
import com.dorleto.flowercrown.photoeditor.ui.fragment.ExitDialogFragment;
import com.dorleto.flowercrown.photoeditor.ui.fragment.MenuFragment;
import com.dorleto.flowercrown.photoeditor.ui.fragment.MoreAppHorizontalFragment;


import java.io.File;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import mylibsutil.util.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older versions' screens, each shown once by a plain host activity. */
@RunWith(RobolectricTestRunner.class)
public class OldVersionClassesTest {
    /**
     * A more-app list of four apps, Cached A to D with packages com.example.a to .d, in the
     * listMoreApp shape. Tests store it under MORE_GAME_APP or MORE_FRAME and install one of its
     * packages, so three entries are expected to remain, e.g. installing com.example.b leaves A, C
     * and D.
     */
    private static final String CACHED = "{'listMoreApp':[{'name':'Cached A','packageName':'com.example.a'},"
            + "{'name':'Cached B','packageName':'com.example.b'},{'name':'Cached C','packageName':'com.example.c'},"
            + "{'name':'Cached D','packageName':'com.example.d'}]}";

    /**
     * Kept so the rotation test can call recreate(); host is reassigned afterwards because the old
     * activity instance is destroyed.
     */
    private ActivityController<FragmentActivity> hostController;
    private FragmentActivity host;

    /**
     * The server starts only on the first call in the JVM, and resetAds clears static AdmobAds
     * state that an earlier test could have left behind.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.resetAds();
        // setup() drives create, start and resume; the host has no layout of its own, so fragments
        // are added to android.R.id.content.
        hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = hostController.get();
    }

    /** MenuFragment: its icons start the editor, the gallery (or say there is no photo), rating and the app list. */
    @Test
    public void menuFragmentIconsStartTheirScreens() throws Exception {
        // commitNow creates the fragment's views at once, so findViewById finds the icons on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MenuFragment()).commitNow();
        assertEquals(MainActivity.class.getName(), tap(R.id.image_menu_frame).getComponent().getClassName());
        // With the save folder gone, the photo icon is expected to show the NO PHOTO toast and
        // start nothing; one PNG inside it is enough to open the gallery.
        File saved = new File(AppConst.PATH_FILE_SAVE_PHOTO);
        TestSupport.delete(saved);
        host.findViewById(R.id.image_menu_photo).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("NO PHOTO", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        TestSupport.writePng(new File(saved, "Picture1.png"), 8, 8, 0xff0000);
        assertEquals(PhotoGalleryActivity.class.getName(), tap(R.id.image_menu_photo).getComponent().getClassName());
        assertEquals("market://details?id=com.dorleto.flowercrown", tap(R.id.image_menu_rate_us).getDataString());
        assertEquals("market://search?q=pub:SAMPLE STUDIO", tap(R.id.image_menu_more).getDataString());
        // The folder is removed again so that later tests start without a saved photo.
        TestSupport.delete(saved);
    }

    /** ExitDialogFragment (with or without arguments): more apps from the API but no installed one; Cancel dismisses,
     * Rate, Close finishes. */
    @Test
    public void exitDialogListsAppsAndItsButtonsWork() {
        // With this package installed the test expects the API's list to shrink to a single entry,
        // Sticker Maker.
        install("com.example.collagepro");
        ExitDialogFragment dialog = ExitDialogFragment.newInstance(new Bundle());
        show(dialog);
        RecyclerView list = moreAppList(dialog);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sticker Maker", ((TextView) list.getChildAt(0).findViewById(R.id.text_app_name)).getText());
        // A fresh instance from the no-argument factory is used for Close, because Cancel has
        // already removed the first dialog; this covers both factories.
        assertButtons(dialog, ExitDialogFragment.newInstance());
    }

    /** ExitAndAdsDialog: pages of the API's games, advancing every 2 s until it closes; Cancel/Rate/Close. */
    @Test
    public void exitAndAdsDialogPagesAdvanceAndButtonsWork() throws Exception {
        ExitAndAdsDialog dialog = ExitAndAdsDialog.newInstance(new Bundle());
        show(dialog);
        ViewPager pager = (ViewPager) dialog.getView().findViewById(R.id.fragment_more_app);
        // The pager only moves while it is drawn, so drawUntil redraws each poll; waiting for page
        // 1 shows that the adapter arrived and the first automatic advance happened.
        drawUntil(dialog.getView(), () -> pager.getAdapter() != null && pager.getCurrentItem() == 1);
        assertEquals(2, pager.getAdapter().getCount());
        // With two pages the next advance wraps from 1 back to 0 one period later; the 1500 ms
        // bound leaves slack around the 2 s period, since page 1 may be seen some time after its
        // tick.
        long start = System.currentTimeMillis();
        drawUntil(dialog.getView(), () -> pager.getCurrentItem() == 0);
        assertTrue(System.currentTimeMillis() - start > 1500);
        // The fetched game list is expected to be cached under MORE_GAME_APP.
        assertTrue(SharePrefUtils.getString("MORE_GAME_APP", "").contains("Game Two"));
        assertButtons(dialog, ExitAndAdsDialog.newInstance(new Bundle()));
        // The private timer field is read by reflection after Cancel has closed the dialog;
        // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
        // the throw proves that closing cancelled it.
        Field timer = ExitAndAdsDialog.class.getDeclaredField("timer");
        timer.setAccessible(true);
        Timer closed = (Timer) timer.get(dialog);
        assertThrows(IllegalStateException.class, () -> closed.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    /** Exit dialogs: ExitAndAdsDialog closed before its list arrives, or both shown while the screen rotates; the
     * screen goes on. */
    @Test
    public void exitDialogsSurviveEarlyCloseAndRotation() {
        FragmentManager fm = host.getSupportFragmentManager();
        ExitAndAdsDialog ads = ExitAndAdsDialog.newInstance(new Bundle());
        ads.show(fm, "dialog");
        fm.executePendingTransactions();
        // Global layout listeners run as a real layout pass would run them, and the dialog is then
        // dismissed before its list can arrive.
        ads.getView().getViewTreeObserver().dispatchOnGlobalLayout();
        ads.dismiss();
        fm.executePendingTransactions();
        // The wait lets the reply land after the dismissal; the test only needs it to be cached
        // without a crash.
        TestSupport.idleUntil(() -> SharePrefUtils.getString("MORE_GAME_APP", "").contains("Game Two"));
        ShadowLooper.idleMainLooper();

        // The second dialog waits for its adapter so that both dialogs are fully loaded before the
        // activity is recreated.
        ExitAndAdsDialog rotated = ExitAndAdsDialog.newInstance(new Bundle());
        show(rotated);
        ViewPager pager = (ViewPager) rotated.getView().findViewById(R.id.fragment_more_app);
        TestSupport.idleUntil(() -> pager.getAdapter() != null);
        show(ExitDialogFragment.newInstance(new Bundle()));
        // recreate() destroys the activity and builds a new one, whose FragmentManager restores
        // the saved dialogs.
        host = hostController.recreate().get();
        ShadowLooper.idleMainLooper();
        // Both the ads dialog and the exit dialog must be restored and showing, hence two.
        int shown = 0;
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog().isShowing())
                shown++;
        assertEquals(2, shown);
    }

    /** ExitAndAdsDialog's rules: cached JSON when not reloading, or reloading offline; installed games left out. */
    @Test
    public void exitAndAdsDialogUsesTheCacheUnlessReloading() {
        // A counter of 1 selects the non-reload path, so the cached list is used and the installed
        // com.example.b is dropped: 4 - 1 = 3 pages.
        SharePrefUtils.putString("MORE_GAME_APP", CACHED);
        install("com.example.b");
        SharePrefUtils.putInt(AppConst.SHARF_CACHE_FRAMES_COUNTER, 1);
        assertEquals(3, adsPages());
        // A counter of 0 is treated as a reload; with no active network the cache is still
        // expected to give the same 3 pages.
        SharePrefUtils.putInt(AppConst.SHARF_CACHE_FRAMES_COUNTER, 0);
        shadowOf(host.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(3, adsPages());
    }

    /** MoreAppHorizontalFragment: the cache unless reloading, then the API's list (cached); a tap opens the store; it
     * also shows when added to a container, and its list may arrive after it was removed. */
    @Test
    public void moreAppStripCacheOrReloadAndTapOpensStore() {
        // MORE_FRAME is the strip's own cache key, separate from the dialog's MORE_GAME_APP.
        SharePrefUtils.putString("MORE_FRAME", CACHED);
        SharePrefUtils.putInt(AppConst.SHARF_CACHE_FRAMES_COUNTER, 1);
        install("com.example.a");
        ExitDialogFragment dialog = ExitDialogFragment.newInstance(new Bundle());
        show(dialog);
        RecyclerView list = moreAppList(dialog);
        assertEquals(3, list.getAdapter().getItemCount());
        // With com.example.a installed the list is B, C, D, so the second child is C and its tap
        // opens the store page of com.example.c.
        list.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.c", shadowOf(host).getNextStartedActivity().getDataString());
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        // the strip asks IsReload twice (its log line, then the decision): the decision is the 5th call
        SharePrefUtils.putInt(AppConst.SHARF_CACHE_FRAMES_COUNTER, AppConst.RELOAD_FRAMES_TIME_POINT - 1);
        dialog = ExitDialogFragment.newInstance(new Bundle());
        show(dialog);
        list = moreAppList(dialog);
        assertEquals("Sticker Maker", ((TextView) list.getChildAt(0).findViewById(R.id.text_app_name)).getText());
        assertTrue(SharePrefUtils.getString("MORE_FRAME", "").contains("Collage Pro"));
        SharePrefUtils.putString("MORE_FRAME", "");
        MoreAppHorizontalFragment added = new MoreAppHorizontalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, added).commitNow();
        // Added straight to a container, the strip's view must hang directly under
        // android.R.id.content.
        assertTrue(added.getView().getParent() == host.findViewById(android.R.id.content));
        // Removed at once, before its list arrives; the late reply is still expected to fill
        // MORE_FRAME.
        host.getSupportFragmentManager().beginTransaction().remove(added).commitNow();
        TestSupport.idleUntil(() -> SharePrefUtils.getString("MORE_FRAME", "").contains("Collage Pro"));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Shows an ads dialog, waits for its adapter, reads the page count, then dismisses and idles
     * so the next call starts with no dialog on screen.
     */
    private int adsPages() {
        ExitAndAdsDialog dialog = ExitAndAdsDialog.newInstance(new Bundle());
        show(dialog);
        ViewPager pager = (ViewPager) dialog.getView().findViewById(R.id.fragment_more_app);
        TestSupport.idleUntil(() -> pager.getAdapter() != null);
        int count = pager.getAdapter().getCount();
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        return count;
    }

    /**
     * The strip is looked up by id in the FragmentManager that holds the dialog, not in the
     * dialog's child manager.
     */
    private RecyclerView moreAppList(DialogFragment dialog) {
        MoreAppHorizontalFragment strip = (MoreAppHorizontalFragment) dialog.getFragmentManager()
                .findFragmentById(R.id.fragment_more_app);
        RecyclerView list = (RecyclerView) strip.getView().findViewById(R.id.recycler_more_app);
        // Waiting until every item has a child view makes getChildAt(i) safe for each adapter
        // position.
        TestSupport.idleUntil(() -> list.getAdapter() != null
                && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /**
     * Rate must open the app's own store page, Cancel must remove the dialog without finishing the
     * host, and Close on the second dialog must finish it; Close comes last because it ends the
     * activity.
     */
    private void assertButtons(DialogFragment dialog, DialogFragment next) {
        View root = dialog.getView();
        root.findViewById(R.id.button_rate).performClick();
        assertEquals("market://details?id=com.dorleto.flowercrown",
                shadowOf(host).getNextStartedActivity().getDataString());
        // Idling lets anything Rate posted run before Cancel is pressed.
        ShadowLooper.idleMainLooper();
        root.findViewById(R.id.button_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
        assertFalse(host.isFinishing());
        show(next);
        next.getView().findViewById(R.id.button_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(host.isFinishing());
    }

    /** Draws the view while idling, as a screen would, so that scrolls settle. */
    private static void drawUntil(View root, BooleanSupplier done) {
        // The root must already be laid out with a non-zero size, since createBitmap rejects a
        // zero width or height; drawing on each poll runs computeScroll, which moves a ViewPager's
        // smooth scroll forward.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        TestSupport.idleUntil(() -> {
            root.draw(canvas);
            return done.getAsBoolean();
        });
    }

    /**
     * Every dialog uses the same tag, and idling commits the show transaction so getView() is
     * non-null afterwards.
     */
    private void show(DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "dialog");
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the next started intent, or null when the click started nothing.
     */
    private Intent tap(int id) {
        host.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Registers the package with Robolectric's package manager so lookups by that name find it as
     * installed.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(host.getPackageManager()).installPackage(info);
    }
}
