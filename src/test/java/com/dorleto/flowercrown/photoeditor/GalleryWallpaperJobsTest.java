/*
 * Robolectric tests of the saved-photo gallery, the photo detail screen, setting the wallpaper and
 * the live wallpaper. Photos are first written to the save folder with photos() or
 * TestSupport.writePng. gallery() grants read access and builds the gallery; detail() taps a
 * gallery icon and builds the detail screen from the intent the gallery started, so the detail
 * tests see the same extras as the app. wallpaper() stores a path under KEY, builds the service's
 * engine and makes it visible. It leaves mEngine for the offset, touch and resumeWith steps. setUp
 * clears the folder and the static FILE_CHANGED flag, which would otherwise carry over between
 * tests.
 */
package com.dorleto.flowercrown.photoeditor;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.ui.activity.PhotoDetailActivity;
import com.dorleto.flowercrown.photoeditor.ui.activity.PhotoGalleryActivity;
import com.dorleto.flowercrown.photoeditor.ui.livewallpaper.MainLiveWallpaperService;
import com.viewpagerindicator.CirclePageIndicator;

import dg.admob.AdmobAds;
import dg.admob.CustomAdView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mylibsutil.util.SharePrefUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gallery, the photo detail screen, set wallpaper and the live wallpaper, on photos made here.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryWallpaperJobsTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * The preference key the detail screen writes and the live wallpaper reads for the background
     * photo path.
     */
    private static final String KEY = MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND;
    private final File mDir = new File(AppConst.PATH_FILE_SAVE_PHOTO);
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final DisplayMetrics mScreen = mApp.getResources().getDisplayMetrics();
    /**
     * Set by wallpaper(); null until then, so offset, touch and resumeWith need it to run first.
     */
    private WallpaperService.Engine mEngine;

    @Before
    public void setUp() {
        // Each test starts without the save folder, which the first check of
        // galleryWithoutPhotoSaysNoPhotoAndCloses depends on.
        TestSupport.delete(mDir);
        TestSupport.resetAds();
        // Static flag set by a detail delete; cleared so only this test's deletes can set it.
        PhotoGalleryActivity.FILE_CHANGED = false;
    }

    /** Gallery: the saved photos in 4 x 5 icon pages with the indicator; a tap opens the detail at that photo. */
    @Test
    public void galleryShowsIconPagesAndTapOpensDetail() throws Exception {
        // 21 photos at 4 x 5 = 20 per page give 2 pages: 20 on the first, 1 on the second.
        photos(21);
        PhotoGalleryActivity gallery = gallery();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager_list_photo);
        assertEquals(2, pager.getAdapter().getCount());
        ((CirclePageIndicator) gallery.findViewById(R.id.circle_indicator)).setCurrentItem(1);
        idle();
        assertEquals(1, pager.getCurrentItem());
        // The second page still has 5 rows of 4 cells, though only 21 - 20 = 1 photo falls on it.
        ViewGroup secondPage = (ViewGroup) pager.getChildAt(1);
        assertEquals(5, secondPage.getChildCount());
        ViewGroup row = (ViewGroup) secondPage.getChildAt(0);
        assertEquals(4, row.getChildCount());
        ImageView icon = (ImageView) row.getChildAt(0);
        // Icons load asynchronously, so the tap waits for a drawable.
        TestSupport.idleUntil(() -> icon.getDrawable() != null);
        icon.performClick();
        Intent detail = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        List<File> list = (List<File>) detail.getSerializableExtra("LIST_PHOTO");
        assertEquals(21, list.size());
        // The first cell of page 2 is photo 21, so the selected path is list index 20, and the
        // whole list of 21 is passed along.
        assertEquals(list.get(20).getAbsolutePath(), detail.getStringExtra("IMAGE_SELECTED"));
    }

    /** Gallery: with no save folder, or no image in it, it shows "NO PHOTO" and closes. */
    @Test
    public void galleryWithoutPhotoSaysNoPhotoAndCloses() throws Exception {
        // With no folder the gallery shows a toast and finishes.
        assertTrue(gallery().isFinishing());
        // A folder holding only a .bmp name still counts as empty, so a second toast is shown.
        TestSupport.writePng(new File(mDir, "photo.bmp"), 4, 4, 0);
        assertTrue(gallery().isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("NO PHOTO", ShadowToast.getTextOfLatestToast());
    }

    /** Gallery: without the read permission it asks, a refusal shows the reminder, a grant lists the photos. */
    @Test
    public void galleryAsksForPermissionAndListsOnceGranted() throws Exception {
        photos(1);
        // Denied before the gallery is built, so onCreate asks and builds no adapter.
        shadowOf(mApp).denyPermissions(READ);
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ}, request.requestedPermissions);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager_list_photo);
        assertNull(pager.getAdapter());
        // The answer is delivered by calling the callback directly with the original request code
        // and names.
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(gallery.getString(R.string.message_permission_remember), message.getText().toString());
        // A grant given through the same callback lists the one photo and keeps the screen open.
        shadowOf(mApp).grantPermissions(READ);
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, pager.getAdapter().getCount());
        assertFalse(gallery.isFinishing());
    }

    /** Gallery: FILE_CHANGED makes onResume rebuild the list and is cleared; without it the list stays. */
    @Test
    public void galleryRebuildsOnResumeWhenFileChanged() throws Exception {
        List<File> photos = photos(21);
        shadowOf(mApp).grantPermissions(READ);
        ActivityController<PhotoGalleryActivity> controller = Robolectric.buildActivity(PhotoGalleryActivity.class).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager_list_photo);
        // With 20 files left, a plain pause and resume must keep the old 2-page list.
        assertTrue(photos.get(0).delete());
        controller.pause().resume();
        assertEquals(2, pager.getAdapter().getCount());
        // With the flag set, onResume rebuilds: 20 photos now fit on 1 page, and the flag is
        // cleared.
        PhotoGalleryActivity.FILE_CHANGED = true;
        controller.pause().resume();
        assertEquals(1, pager.getAdapter().getCount());
        assertFalse(PhotoGalleryActivity.FILE_CHANGED);
    }

    /** Detail: the pager starts at the tapped photo, also once rotated; a banner loaded again stays one banner; share
     * sends that photo, back closes the screen. */
    @Test
    public void detailStartsAtSelectedPhotoSharesItAndBackCloses() throws Exception {
        ActivityController<PhotoDetailActivity> rotated = Robolectric.buildActivity(PhotoDetailActivity.class,
                detail(2, 3).getIntent()).setup();
        idle();
        PhotoDetailActivity detail = rotated.recreate().get();
        idle();
        int pages = 0;
        for (Object page : detail.getSupportFragmentManager().getFragments())
            if (page instanceof PhotoDetailActivity.ImageFragment) {
                assertTrue(((PhotoDetailActivity.ImageFragment) page).getImageSource().isFile());
                pages++;
            }
        assertTrue(pages > 0);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager_photo);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // Ads are enabled so the banner loads. A second loadAds into the same layout must replace
        // the first view, not add to it.
        AdmobAds.setIsShow(true);
        LinearLayout banner = (LinearLayout) detail.findViewById(R.id.layoutAdmob);
        CustomAdView ad = new CustomAdView(detail, "app", "banner", true, banner);
        ad.loadAds();
        idle();
        ad.loadAds();
        idle();
        assertEquals(1, banner.getChildCount());
        click(detail, R.id.image_share_photo);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Share sends the selected photo's file URI inside the chooser's EXTRA_INTENT.
        assertEquals(Uri.fromFile(new File(detail.getIntent().getStringExtra("IMAGE_SELECTED"))),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        click(detail, R.id.image_back);
        assertTrue(detail.isFinishing());
    }

    /** Detail: delete asks (NO keeps), YES deletes, drops the page and sets FILE_CHANGED; the last delete closes. */
    @Test
    public void detailDeleteAsksDeletesAndLastDeleteCloses() throws Exception {
        PhotoDetailActivity detail = detail(1, 2);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager_photo);
        File selected = new File(detail.getIntent().getStringExtra("IMAGE_SELECTED"));
        // NO leaves the file and both pages in place.
        answerDelete(detail, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(selected.exists());
        assertEquals(2, pager.getAdapter().getCount());
        // YES deletes the file, drops its page, sets FILE_CHANGED and keeps the screen while pages
        // remain.
        answerDelete(detail, DialogInterface.BUTTON_POSITIVE);
        assertFalse(selected.exists());
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(PhotoGalleryActivity.FILE_CHANGED);
        assertFalse(detail.isFinishing());
        // Deleting the last photo empties the folder and closes the screen.
        answerDelete(detail, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, mDir.list().length);
        assertTrue(detail.isFinishing());
    }

    /** Set wallpaper: stores the photo's path and sends the live wallpaper chooser for MainLiveWallpaperService; before
     * the read permission lets the photos show, it does nothing. */
    @Test
    public void setWallpaperStoresPathAndOpensLiveWallpaperChooser() throws Exception {
        PhotoDetailActivity detail = detail(1, 2);
        // A second detail screen built while read access is denied must not act on the button; the
        // stored path stays at its default "".
        shadowOf(mApp).denyPermissions(READ);
        PhotoDetailActivity denied = Robolectric.buildActivity(PhotoDetailActivity.class, detail.getIntent())
                .setup().get();
        idle();
        click(denied, R.id.image_set_wallpaper);
        assertEquals("", SharePrefUtils.getString(KEY, ""));
        // The first detail screen, built with access, stores the selected path and asks the system
        // to change the live wallpaper to this service.
        click(detail, R.id.image_set_wallpaper);
        assertEquals(detail.getIntent().getStringExtra("IMAGE_SELECTED"), SharePrefUtils.getString(KEY, ""));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, next.getAction());
        ComponentName service = next.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName(mApp, MainLiveWallpaperService.class), service);
        List<ResolveInfo> found = mApp.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(service), PackageManager.GET_META_DATA);
        assertEquals(service, new WallpaperInfo(mApp, found.get(0)).getComponent());
        // The service must require BIND_WALLPAPER.
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
    }

    /** Live wallpaper: the stored photo fits the screen height, wider than the screen; offsets 0..1 scroll it. */
    @Test
    public void wallpaperShowsStoredPhotoAndOffsetsScrollIt() throws Exception {
        File wide = TestSupport.writePng(new File(mDir, "wide.png"), 200, 100, 0x4080c0);
        // Scene child 0 is the background layer; its child 0 is the photo sprite.
        RectangularShape background = (RectangularShape) wallpaper(wide.getPath()).mScene.getChildByIndex(0).getChildByIndex(0);
        int w = mScreen.widthPixels, h = mScreen.heightPixels;
        // A 2:1 picture fitted to the screen height h is 2h wide.
        assertEquals(h, background.getHeight(), 0.5f);
        assertEquals(2 * h, background.getWidth(), 0.5f);
        float[] offsets = {0, 0.5f, 1};
        for (float offset : offsets) {
            mEngine.onOffsetsChanged(offset, 0, 0.25f, 0, 0, 0);
            // x = -offset * (2h - w). On a 320x470 screen the overflow is 940 - 320 = 620, so
            // offsets 0, 0.5 and 1 give 0, -310 and -620.
            assertEquals(-offset * (2 * h - w), background.getX(), 0.5f);
            assertEquals(0, background.getY(), 0);
        }
    }

    /** Live wallpaper: a touch adds star effects, a shooting star comes every 5 s; each removes itself. */
    @Test
    public void wallpaperStarsComeAndRemoveThemselves() throws Exception {
        // An empty path loads no background, so the background layer has no child.
        MainLiveWallpaperService service = wallpaper("");
        assertEquals(0, service.mScene.getChildByIndex(0).getChildCount());
        // Child 1 is the layer that holds the star effects.
        IEntity top = service.mScene.getChildByIndex(1);
        long t = SystemClock.uptimeMillis();
        mEngine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // One DOWN touch adds 5 effect entities.
        assertEquals(5, top.getChildCount());
        // Pairs of idle time and expected count, with the clock running on: after 1200 ms the
        // touch effects are gone; at 4900 ms there are still none; at 5000 ms one shooting star
        // has appeared; 3200 ms later it has removed itself.
        int[] steps = {1200, 0, 3700, 0, 300, 1, 3200, 0};
        for (int i = 0; i < steps.length; i += 2) {
            ShadowLooper.idleMainLooper(steps[i], TimeUnit.MILLISECONDS);
            assertEquals("after " + steps[i] + " ms", steps[i + 1], top.getChildCount());
        }
    }

    /** Live wallpaper: on resume a changed stored path reloads the background, an empty path keeps it. */
    @Test
    public void wallpaperResumeReloadsChangedPathAndKeepsOnEmpty() throws Exception {
        File wide = TestSupport.writePng(new File(mDir, "wide.png"), 200, 100, 0x4080c0);
        File narrow = TestSupport.writePng(new File(mDir, "narrow.png"), 100, 200, 0xc08040);
        IEntity rectangle = wallpaper(wide.getPath()).mScene.getChildByIndex(0);
        // A changed path read on resume replaces the background, so the layer still holds one
        // child.
        resumeWith(narrow.getPath());
        assertEquals(1, rectangle.getChildCount());
        RectangularShape background = (RectangularShape) rectangle.getChildByIndex(0);
        // On a 320-wide screen the 1:2 picture is expected at 420x840: width w + 100, height twice
        // that.
        assertEquals(mScreen.widthPixels + 100, background.getWidth(), 0.5f);
        assertEquals(2 * (mScreen.widthPixels + 100), background.getHeight(), 0.5f);
        resumeWith("");
        // An empty stored path keeps the same sprite object.
        assertSame(background, rectangle.getChildByIndex(0));
        assertEquals(1, rectangle.getChildCount());
    }

    private List<File> photos(int count) throws IOException {
        for (int i = 0; i < count; i++) {
            // Files are named Picture100 onwards, each 8x10 with a different colour.
            TestSupport.writePng(new File(mDir, "Picture" + (100 + i) + ".png"), 8, 10, 0x203040 * (i + 1));
        }
        // The returned order is whatever listFiles gives, not sorted.
        return List.of(mDir.listFiles());
    }

    private PhotoGalleryActivity gallery() {
        // The grant comes before building, so the gallery lists at once and asks for nothing.
        shadowOf(mApp).grantPermissions(READ);
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class,
                new Intent(mApp, PhotoGalleryActivity.class)).setup().get();
        idle();
        return gallery;
    }

    /** The detail screen as the gallery opens it when the photo at index (on the first page) is tapped. */
    private PhotoDetailActivity detail(int index, int count) throws IOException {
        photos(count);
        PhotoGalleryActivity gallery = gallery();
        ViewGroup page = (ViewGroup) ((ViewPager) gallery.findViewById(R.id.pager_list_photo)).getChildAt(0);
        ((ViewGroup) page.getChildAt(index / 4)).getChildAt(index % 4).performClick();
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        idle();
        return detail;
    }

    private void answerDelete(PhotoDetailActivity detail, int button) {
        click(detail, R.id.image_delete_photo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private MainLiveWallpaperService wallpaper(String storedPath) {
        // The path is stored before the service is built, so the engine finds it when it becomes
        // visible.
        SharePrefUtils.putString(KEY, storedPath);
        MainLiveWallpaperService service = Robolectric.setupService(MainLiveWallpaperService.class);
        mEngine = service.onCreateEngine();
        // The engine is created with its own surface holder and then made visible, which loads the
        // scene.
        mEngine.onCreate(mEngine.getSurfaceHolder());
        mEngine.onVisibilityChanged(true);
        return service;
    }

    private void resumeWith(String storedPath) {
        mEngine.onVisibilityChanged(false);
        SharePrefUtils.putString(KEY, storedPath);
        // Hiding and then showing the engine is the resume that rereads the stored path.
        mEngine.onVisibilityChanged(true);
    }

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs the main looper tasks that are already due, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
