/*
 * Drives the app's launch flow under Robolectric, from the splash to the menu and on to the
 * editor, the frame chooser, the gallery and the store pages. Each step builds an activity,
 * advances the main looper by fixed milliseconds so its posted or delayed work runs, reads the
 * intent it started from its shadow, and hands that intent to the next activity by hand. The
 * helpers chain: splash seeds UtilLib's random generator to pick an ad branch, menu builds
 * MenuActivity and empties its started-activity queue, pick drives the image picker and returns
 * its result to the menu, and editor waits for MainActivity's scene. Private fields of app classes
 * are read by reflection through field. DialogChoosePhoto's static flag and saved photo files
 * would outlive a test, so both are cleared before each one.
 */
package com.dorleto.flowercrown.photoeditor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bazooka.networklibs.core.model.PhotoFrames;
import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.ui.activity.LoadingActivity;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;
import com.dorleto.flowercrown.photoeditor.ui.activity.MenuActivity;
import com.dorleto.flowercrown.photoeditor.ui.activity.MenuScene;
import com.dorleto.flowercrown.photoeditor.ui.activity.PhotoFrameActivity;
import com.dorleto.flowercrown.photoeditor.ui.activity.PhotoGalleryActivity;
import com.dorleto.flowercrown.photoeditor.ui.components.ManagerRectanglePhoto;
import com.dorleto.flowercrown.photoeditor.ui.components.RectangleFrame;
import com.dorleto.flowercrown.photoeditor.ui.components.RectanglePhoto;
import com.dorleto.flowercrown.photoeditor.ui.components.TYPE_PHOTO_EDITOR;
import com.dorleto.flowercrown.photoeditor.ui.dialog.DialogChoosePhoto;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;

import base.libs.andengine.ConfigScreen;
import dg.admob.AdmobAds;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash, the menu's buttons and sprites, the drawer, the frame chooser and back, run from LoadingActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * Intent extra the splash sets to ask the menu for the full banner. Tests read it with the
     * opposite of the expected value as default, so a missing extra fails the assertion.
     */
    private static final String FULL = "IS_SHOW_FULL_DIALOG_MY_ADS";

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.resetAds();
        // makePhoto asserts this static flag stays false, and photoFrames ends with the dialog
        // shown, so a value left by an earlier test would leak in.
        DialogChoosePhoto.isShowDialogChoosePhoto = false;
    }

    /** Saved photos are left for no other test. */
    @Before
    @After
    public void deleteSavedPhotos() {
        // listFiles returns null when the folder does not exist yet, which the loop's null check
        // covers. The filter takes plain files only, so subfolders are left in place.
        File[] saved = new File(AppConst.PATH_FILE_SAVE_PHOTO).listFiles(File::isFile);
        for (int i = 0; saved != null && i < saved.length; i++) {
            saved[i].delete();
        }
    }

    /** Start: the splash shows its indicator; after 3000 ms the first run stores the flag and opens the menu, no ad. */
    @Test
    public void start() {
        // Checks that Robolectric built the app's own application class from the manifest and not
        // a default Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
        long created = SystemClock.uptimeMillis();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(View.VISIBLE, loading.findViewById(R.id.avi).getVisibility());
        // Subtracts the time already used by setup, so the total idled since creation is 2990 ms.
        // If setup took 0 ms this idles 2990, and the next 10 ms lands exactly on 3000, pinning
        // the delay from both sides.
        ShadowLooper.idleMainLooper(created + 2990 - SystemClock.uptimeMillis(), MILLISECONDS);
        assertNull(next(loading));
        ShadowLooper.idleMainLooper(10, MILLISECONDS);
        Intent intent = next(loading).intent;
        assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
        // Default true, so a missing extra would fail just like a true one.
        assertFalse(intent.getBooleanExtra(FULL, true));
        // The first run must leave this flag set, which is what sends later runs down the random
        // branch.
        assertTrue(SharePrefUtils.getBoolean("isFirstShowAds", false));
        assertTrue(loading.isFinishing());
        // A menu built from the first-run intent shows no full banner dialog.
        assertNull(dialog(menu(intent), "MoreAppFullBannerDialog"));
    }

    /** Start, later runs: random 0 asks for the full banner, 1 shows the interstitial (the banner if none loaded), 2 is plain. */
    @Test
    public void laterRunsFollowTheRandomBranch() {
        // Marks the app as already run, so the splash takes the seeded random branch instead of
        // the first-run path.
        SharePrefUtils.putBoolean("isFirstShowAds", true);
        assertTrue(loading(0, true).getBooleanExtra(FULL, false));
        // Seed 3 with an ad loaded sends no banner request. Afterwards the static listener field
        // on AdmobAds must be null again.
        assertFalse(loading(3, true).getBooleanExtra(FULL, true));
        assertNull(field(AdmobAds.class, null, "interstitialAdListener"));
        // With adLoaded false, splash clears AdmobAds.interstitialAd, and this seed then falls
        // back to asking for the full banner.
        assertTrue(loading(2, false).getBooleanExtra(FULL, false));
    }

    /** Start, random 1: the interstitial's close opens the menu; the editor's later showing (save) opens no second menu. */
    @Test
    public void splashListenerHearsOnlyItsOwnInterstitial() throws Exception {
        SharePrefUtils.putBoolean("isFirstShowAds", true);
        TestSupport.picture("a.png", 60, 40);
        // Saving writes to external storage, so the permission is granted up front, before the
        // editor's save runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoadingActivity splash = splash(2, true);
        Intent intent = next(splash).intent;
        assertFalse(intent.getBooleanExtra(FULL, true));
        MenuActivity menu = menu(intent);
        tap(menu, R.id.btnMakePhoto);
        MainActivity editor = editor(pick(menu, 0));
        // The 60x40 picture gives a ratio of 60/40 = 1.5 in the single slot, which is how the wait
        // knows the photo has loaded.
        TestSupport.idleUntil(() -> "1.5 ".equals(slots(editor)));
        editor.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        assertEquals(1, new File(AppConst.PATH_FILE_SAVE_PHOTO).listFiles(File::isFile).length);
        // The splash has already started the menu once. Anything started now would come from the
        // splash reacting to the editor's later ad showing.
        assertNull(next(splash));
    }

    /** Make photo: the picked photo opens the editor with it loaded in its one slot, no choose-photo dialog. */
    @Test
    public void makePhoto() throws Exception {
        // A 60x40 picture, so a loaded slot reads as ratio 1.5.
        TestSupport.picture("a.png", 60, 40);
        MenuActivity menu = startMenu();
        tap(menu, R.id.btnMakePhoto);
        Intent intent = pick(menu, 0);
        assertEquals(TYPE_PHOTO_EDITOR.PHOTO_EDITOR, intent.getSerializableExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR));
        MainActivity editor = editor(intent);
        TestSupport.idleUntil(() -> "1.5 ".equals(slots(editor)));
        // Extra idle so a choose-photo dialog posted after loading would have had time to show
        // before the flag is checked.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertFalse(DialogChoosePhoto.isShowDialogChoosePhoto);
    }

    /** Photo collage: three photos picked in list mode open the editor with three slots, each holding its photo. */
    @Test
    public void photoCollage() throws Exception {
        TestSupport.picture("a.png", 60, 40);
        // Ratios are 1.5, 40/60 ≈ 0.67 (printed as 0.7 by %.1f) and 1.0, in pick order, so the
        // slots string also checks which photo went into which slot.
        TestSupport.picture("b.png", 40, 60);
        TestSupport.picture("c.png", 50, 50);
        MenuActivity menu = startMenu();
        tap(menu, R.id.btnPhotoCollage);
        Intent intent = pick(menu, 0, 1, 2);
        assertEquals(TYPE_PHOTO_EDITOR.PHOTO_COLLAGE, intent.getSerializableExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR));
        // The grid style carries the number of photos picked: 3 here.
        assertEquals(3, intent.getIntExtra(AppConst.BUNDLE_KEY_GRID_STYLE, 0));
        MainActivity editor = editor(intent);
        TestSupport.idleUntil(() -> "1.5 0.7 1.0 ".equals(slots(editor)));
        String layout = "";
        for (Object slot : (List<?>) field(ManagerRectanglePhoto.class, field(MainActivity.class, editor, "managerRectanglePhoto"), "mListRectanglePhoto")) {
            RectangularShape r = (RectangularShape) slot;
            layout += String.format(Locale.US, "%.0f,%.0f %.0fx%.0f ", r.getX(), r.getY(), r.getWidth(), r.getHeight());
        }
        // Two half-width slots side by side on top (160x180 each) and one full-width slot below
        // (320x180), filling a 320x360 area in the order the photos were picked.
        assertEquals("0,0 160x180 160,0 160x180 0,180 320x180 ", layout);
    }

    /** Photo collage: an empty pick or a cancelled picker keeps the menu. */
    @Test
    public void emptyCollagePickKeepsMenu() {
        MenuActivity menu = startMenu();
        tap(menu, R.id.btnPhotoCollage);
        Intent picker = next(menu).intent;
        // An OK result whose KEY_DATA_RESULT list is empty, then a cancel. The menu must start
        // nothing for either.
        shadowOf(menu).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("KEY_DATA_RESULT", new ArrayList<String>()));
        shadowOf(menu).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(next(menu));
        assertFalse(menu.isFinishing());
    }

    /** Photo frames: a category, then a frame; the saved frame comes back and the editor shows it in frame mode, asking for a photo. */
    @Test
    public void photoFrames() {
        // The path is built from "Heart" and index 2 and deleted first, so finding it afterwards
        // shows this run's chooser wrote it.
        File saved = new File(String.format(AppConst.SAVE_PHOTO_FRAMES_PATH, "Heart", 2));
        saved.delete();
        MenuActivity menu = startMenu();
        tap(menu, R.id.btnPhotoFrames);
        IntentForResult request = next(menu);
        // 106 is the request code the menu uses for the frame chooser. The result below is
        // returned under the same intent.
        assertEquals(106, request.requestCode);
        PhotoFrameActivity chooser = Robolectric.buildActivity(PhotoFrameActivity.class, request.intent).setup().get();
        ListView categories = (ListView) chooser.findViewById(R.id.list_category);
        // The category list's adapter is set only once loading completes, so the test waits for it
        // instead of idling a fixed time.
        TestSupport.idleUntil(() -> categories.getAdapter() != null);
        assertEquals(2, categories.getAdapter().getCount());
        // Arguments are view, position and id. Position 1 is the second category, which swaps in
        // the frames grid.
        categories.performItemClick(null, 1, 1);
        AbsListView frames = (AbsListView) chooser.findViewById(R.id.grid_frames);
        assertEquals(View.VISIBLE, frames.getVisibility());
        assertEquals(3, frames.getAdapter().getCount());
        // The assertions below expect picking the second frame to give index 2 in both the saved
        // path and the frame-type extra.
        frames.performItemClick(null, 1, 1);
        TestSupport.idleUntil(chooser::isFinishing);
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(saved.getAbsolutePath(), result.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH));
        // The saved frame image must be 480 pixels high.
        assertEquals(480, BitmapFactory.decodeFile(saved.getPath()).getHeight());
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, result);
        Intent intent = next(menu).intent;
        assertEquals(TYPE_PHOTO_EDITOR.PHOTO_FRAME, intent.getSerializableExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR));
        assertEquals(2, intent.getIntExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_TYPE, 0));
        assertEquals("Hearts", ((PhotoFrames) intent.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED)).getName());
        RectangleFrame frame = (RectangleFrame) field(MainActivity.class, editor(intent), "rectangleFrame");
        TestSupport.idleUntil(() -> field(RectangleFrame.class, frame, "mSpritePhoto") != null);
        Sprite sprite = (Sprite) field(RectangleFrame.class, frame, "mSpritePhoto");
        assertEquals(frame.getWidth(), sprite.getWidth(), 0.5f);
        // The photo sprite keeps the frame image's shape: a 480-high image over a 360 width gives
        // 480/360 ≈ 1.33, checked to within 0.01.
        assertEquals(480f / 360, sprite.getHeight() / sprite.getWidth(), 0.01f);
        // In frame mode with no photo yet, the editor goes on to show the choose-photo dialog.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogChoosePhoto);
    }

    /** My gallery: asks for the permission; then no photo gives the message_no_photo toast, a saved photo opens the gallery. */
    @Test
    public void myGallery() throws Exception {
        MenuActivity menu = startMenu();
        tap(menu, R.id.btnMyGallery);
        // Without the read permission, the first tap only requests it, with code 107.
        assertEquals(107, shadowOf(menu).getLastRequestedPermission().requestCode);
        // Drops anything the first tap may have started, so the later checks see only what follows
        // the grant.
        shadowOf(menu).clearNextStartedActivities();
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(menu, R.id.btnMyGallery);
        assertEquals(menu.getString(R.string.message_no_photo), ShadowToast.getTextOfLatestToast());
        assertNull(next(menu));
        // One saved 20x20 PNG in the save folder is enough for the gallery to open instead of
        // showing the toast.
        TestSupport.writePng(new File(AppConst.PATH_FILE_SAVE_PHOTO, "Picture1.png"), 20, 20, 0xcc3333);
        tap(menu, R.id.btnMyGallery);
        assertEquals(PhotoGalleryActivity.class.getName(), next(menu).intent.getComponent().getClassName());
    }

    /** Settings: the drawer lists the more-app entries from the API; the button opens it and closes it. */
    @Test
    public void settingsDrawer() {
        MenuActivity menu = startMenu();
        ListView list = (ListView) menu.findViewById(R.id.list_slider_menu);
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        // Three more-app entries are expected. Row 0 is built directly from the adapter to read
        // its title without scrolling the list.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Photo Studio", ((TextView) row.findViewById(R.id.title_app)).getText().toString());
        tap(menu, R.id.btnSettingMenu);
        assertTrue(drawerOpen(menu));
        tap(menu, R.id.btnSettingMenu);
        assertFalse(drawerOpen(menu));
    }

    /** Ads, rate and video: each opens its store page. */
    @Test
    public void storeButtons() {
        MenuActivity menu = startMenu();
        tap(menu, R.id.btnAds);
        // next consumes one started intent per call, so each button's store page is read right
        // after its own tap.
        assertEquals("market://search?q=pub:SAMPLE STUDIO", next(menu).intent.getDataString());
        tap(menu, R.id.btnRate);
        assertEquals("market://details?id=com.dorleto.flowercrown", next(menu).intent.getDataString());
        tap(menu, R.id.btnVideoAds);
        assertEquals("market://details?id=" + AppConst.NAME_STORE_VIDEO_MAKER, next(menu).intent.getDataString());
    }

    /** Back: an open drawer closes; then the exit dialog shows, Cancel dismisses it, Exit finishes the menu. */
    @Test
    public void back() {
        MenuActivity menu = startMenu();
        tap(menu, R.id.btnSettingMenu);
        assertTrue(drawerOpen(menu));
        // With the drawer open, back only closes it, and no exit dialog may appear on this press.
        menu.onBackPressed();
        assertFalse(drawerOpen(menu));
        assertNull(dialog(menu, "MoreAppSuggestDialog"));
        menu.onBackPressed();
        // button2 is the dialog's negative button (Cancel), button1 below is the positive one
        // (Exit).
        click(dialog(menu, "MoreAppSuggestDialog"), android.R.id.button2);
        assertNull(dialog(menu, "MoreAppSuggestDialog"));
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        click(dialog(menu, "MoreAppSuggestDialog"), android.R.id.button1);
        assertTrue(menu.isFinishing());
    }

    /** Back with the full banner shown (random 0): nothing until the banner is closed, then the exit dialog. */
    @Test
    public void backWaitsForFullBanner() {
        SharePrefUtils.putBoolean("isFirstShowAds", true);
        // A non-first run with seed 0 asks for the full banner, so the menu opens with it showing.
        MenuActivity menu = menu(loading(0, true));
        DialogFragment banner = dialog(menu, "MoreAppFullBannerDialog");
        assertNotNull(banner);
        // While the banner is up, back must not bring up the exit dialog.
        menu.onBackPressed();
        assertNull(dialog(menu, "MoreAppSuggestDialog"));
        click(banner, android.R.id.closeButton);
        menu.onBackPressed();
        assertNotNull(dialog(menu, "MoreAppSuggestDialog"));
    }

    /** MenuScene: the buttons lie on the scene, a touch dragged off does nothing, a tap does what its MenuNative view does. */
    @Test
    public void menuSceneSpritesActLikeMenuNative() throws Exception {
        MenuActivity menu = startMenu();
        // With the permission granted and a saved photo present, both the gallery sprite and its
        // button start the gallery. Without them, each would only request the permission or toast,
        // leaving nothing for the loop to compare.
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TestSupport.writePng(new File(AppConst.PATH_FILE_SAVE_PHOTO, "Picture1.png"), 20, 20, 0xcc3333);
        Sprite makeup = sprite(menu, "btnMakeup_SP");
        // Down inside the sprite, then a move and release 5 px above its top edge, so the finger
        // ends outside and no action must follow.
        touch(menu, MotionEvent.ACTION_DOWN, makeup.getX() + 5, makeup.getY() + 5);
        touch(menu, MotionEvent.ACTION_MOVE, makeup.getX() + 5, makeup.getY() - 5);
        touch(menu, MotionEvent.ACTION_UP, makeup.getX() + 5, makeup.getY() - 5);
        assertNull(next(menu));
        String[] sprites = {"btnMakeup_SP", "btnPhotoFrame_SP", "btnPhotoColage_SP", "btnGallery_SP", "btnRate_SP", "btnAd_SP"};
        int[] views = {R.id.btnMakePhoto, R.id.btnPhotoFrames, R.id.btnPhotoCollage, R.id.btnMyGallery, R.id.btnRate, R.id.btnAds};
        for (int i = 0; i < sprites.length; i++) {
            Sprite s = sprite(menu, sprites[i]);
            // Each sprite sits in a container entity that is itself attached to the menu's main
            // scene.
            assertSame(menu.getMainScene(), s.getParent().getParent());
            // Each sprite must lie fully on screen. The 0.5 margin absorbs float rounding at the
            // right and bottom edges.
            assertTrue(sprites[i], s.getX() >= 0 && s.getY() >= 0 && s.getX() + s.getWidth() <= ConfigScreen.SCREENWIDTH + 0.5f
                    && s.getY() + s.getHeight() <= ConfigScreen.SCREENHEIGHT + 0.5f);
            tapSprite(menu, sprites[i]);
            IntentForResult bySprite = next(menu);
            tap(menu, views[i]);
            IntentForResult byView = next(menu);
            // If either tap started nothing, next returned null and this line fails with a
            // NullPointerException rather than a mismatch.
            assertEquals(sprites[i], byView.requestCode, bySprite.requestCode);
            // toUri(0) folds action, component, data and extras into one string, so the two
            // intents must match in full.
            assertEquals(sprites[i], byView.intent.toUri(0), bySprite.intent.toUri(0));
        }
        // The settings sprite is not in the loop because it opens the drawer instead of starting
        // an activity.
        tapSprite(menu, "btnSetting_SP");
        assertTrue(drawerOpen(menu));
        tap(menu, R.id.btnSettingMenu);
        assertFalse(drawerOpen(menu));
    }

    /** The intent the seeded splash sends. */
    private static Intent loading(long seed, boolean adLoaded) {
        return next(splash(seed, adLoaded)).intent;
    }

    /** LoadingActivity's run with the random generator seeded, once it has finished. */
    private static LoadingActivity splash(long seed, boolean adLoaded) {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Cleared after setup and before the looper runs, so the splash's delayed work finds no
        // loaded interstitial.
        if (!adLoaded) {
            AdmobAds.interstitialAd = null;
        }
        ((Random) field(UtilLib.class, null, "sRandom")).setSeed(seed);
        // 3000 ms is the splash delay pinned down by the start test. Afterwards the splash must
        // have finished.
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        assertTrue(loading.isFinishing());
        return loading;
    }

    private static MenuActivity startMenu() {
        // In a test that has not set the first-run flag, the splash takes the first-run path and
        // the menu opens with no banner. The seed matters only once a test has set the flag.
        return menu(loading(0, true));
    }

    private static MenuActivity menu(Intent intent) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        // Lets work the menu posts after creation run before the test acts.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        // Empties the started-activity queue, so next sees only what the test's own taps start.
        shadowOf(menu).clearNextStartedActivities();
        return menu;
    }

    private static IntentForResult next(Activity activity) {
        // Pops the oldest started activity, or returns null when none is left. Two calls therefore
        // never return the same intent.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The picker started for 110: picks the positions (Done in list mode) and hands its result to the menu. */
    private static Intent pick(MenuActivity menu, int... positions) {
        IntentForResult request = next(menu);
        // 110 is the menu's picker request code, shared by make photo and collage.
        assertEquals(110, request.requestCode);
        Activity picker = Robolectric.buildActivity(PickImageExtendsActivity.class, request.intent).setup().get();
        AbsListView grid = picker.findViewById(android.R.id.list);
        for (int position : positions) {
            grid.performItemClick(null, position, position);
        }
        // A single-pick picker finishes on the item click. List mode stays open until Done
        // (button1) is pressed.
        if (!picker.isFinishing()) {
            picker.findViewById(android.R.id.button1).performClick();
        }
        assertTrue(picker.isFinishing());
        // Returns the picker's own result to the menu, as the framework would on its close.
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return next(menu).intent;
    }

    /** The editor built from the menu's intent, once its scene is built. */
    private static MainActivity editor(Intent intent) {
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // rectangleFilter being set is taken as the sign that the editor's scene has been built.
        TestSupport.idleUntil(() -> field(MainActivity.class, editor, "rectangleFilter") != null);
        return editor;
    }

    /** Each photo slot's photo as its width/height ratio, "-" for an empty slot. */
    private static String slots(MainActivity editor) {
        Object manager = field(MainActivity.class, editor, "managerRectanglePhoto");
        String s = "";
        for (Object slot : (List<?>) field(ManagerRectanglePhoto.class, manager, "mListRectanglePhoto")) {
            Sprite photo = (Sprite) field(RectanglePhoto.class, slot, "photo");
            // For example, a 60x40 photo prints "1.5 " and an empty slot prints "- ", so the whole
            // string lists the slots in order.
            s += photo == null ? "- " : String.format(Locale.US, "%.1f ", photo.getWidth() / photo.getHeight());
        }
        return s;
    }

    private static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        long t = SystemClock.uptimeMillis();
        // A real down/up pair at (1,1) inside the view, so the view's own touch handling decides
        // the outcome, as with a finger.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        // Gives handlers posted by the touch time to run before the caller checks what was
        // started.
        ShadowLooper.idleMainLooper(20, MILLISECONDS);
    }

    private static Sprite sprite(MenuActivity menu, String name) {
        // Reads the named private sprite field from the menu's MenuScene instance.
        return (Sprite) field(MenuScene.class, field(MenuActivity.class, menu, "menuScene"), name);
    }

    private static void tapSprite(MenuActivity menu, String name) {
        Sprite s = sprite(menu, name);
        // Touches the sprite's center, passing scene coordinates straight through as view
        // coordinates.
        touch(menu, MotionEvent.ACTION_DOWN, s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
        touch(menu, MotionEvent.ACTION_UP, s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
    }

    private static void touch(MenuActivity menu, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Events go to the render surface view, which carries the scene's touches.
        menu.mRenderSurfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        ShadowLooper.idleMainLooper(20, MILLISECONDS);
    }

    /** Draws the window for a while so the drawer's slide runs to its end. */
    private static boolean drawerOpen(MenuActivity menu) {
        View decor = menu.getWindow().getDecorView();
        // The bitmap only gives the draw calls somewhere to render, so the drawer's slide advances
        // frame by frame.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // 40 frames of 16 ms each, 640 ms in all, let the slide run to its end before the state is
        // read.
        for (int i = 0; i < 40; i++) {
            decor.draw(new Canvas(bitmap));
            ShadowLooper.idleMainLooper(16, MILLISECONDS);
        }
        return ((DrawerLayout) menu.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    private static DialogFragment dialog(MenuActivity menu, String tag) {
        // Fragment transactions commit on a posted task, so a dialog shown by the last action is
        // findable only after idling. Returns null when no dialog with that tag is shown.
        ShadowLooper.idleMainLooper(20, MILLISECONDS);
        return (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper(20, MILLISECONDS);
    }

    private static Object field(Class<?> owner, Object object, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            // object is null for static fields such as UtilLib.sRandom.
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
