/*
 * Robolectric tests that drive the editor (MainActivity) the way a user would and then read its
 * private scene state through reflection. Interactions go in through intents, dialog buttons,
 * touch events on tool buttons and touches on the render surface. Each interaction is followed by
 * a run of the main looper, so posted work and engine updates finish before the asserts. Every
 * test first calls editor() or open(), which replace ctl and a; all helpers read a. The static
 * flags MainActivity.isSave and DialogChoosePhoto.isShowDialogChoosePhoto outlive a test, so
 * reset() sets them, and it empties both save folders so file counts start at zero.
 */
package com.dorleto.flowercrown.photoeditor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;
import com.dorleto.flowercrown.photoeditor.ui.activity.MenuActivity;
import com.dorleto.flowercrown.photoeditor.ui.dialog.DialogChoosePhoto;
import com.dorleto.flowercrown.photoeditor.ui.dialog.DialogConfirm;
import com.dorleto.flowercrown.photoeditor.ui.dialog.DialogInputText;
import com.dorleto.flowercrown.photoeditor.ui.dialog.DialogSavePhoto;


import base.libs.andengine.ConfigScreen;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mylibsutil.model.FrameInfo;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's jobs, driven from MenuActivity's intents and the editor's own views and scene touches.
 * Robolectric's screen is 320x470: the editing area is 320x360 under a 24 px top bar.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {
    /**
     * Used by grant(), by the rationale switches in the permission test, and as the only name in
     * answer()'s result.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Kept so choose() can pause and resume the editor while a picker result is delivered.
     */
    private ActivityController<MainActivity> ctl;
    /**
     * The current editor; every helper that finds views or reads fields works on it, so it must be
     * set before they run.
     */
    private MainActivity a;

    @Before
    public void reset() throws Exception {
        // Starts true so that a test asserting false proves its own step cleared the flag.
        MainActivity.isSave = true;
        // Starts false so textBecomesItemUnlessEmpty waits for a chooser shown in that test, not
        // in an earlier one.
        DialogChoosePhoto.isShowDialogChoosePhoto = false;
        TestSupport.resetAds();
        // Both folders are emptied so saved() sees only files written by the current test.
        for (String dir : new String[]{AppConst.PATH_FILE_SAVE_PHOTO, AppConst.PATH_FILE_SAVE_SHARE_PHOTO}) {
            File[] files = new File(dir).listFiles();
            // listFiles gives null for a folder that does not exist yet, so the loop then does
            // nothing.
            for (int i = 0; files != null && i < files.length; i++)
                files[i].delete();
        }
        TestSupport.startServer();
    }

    /** Open: no extras -> chooser; cancelled camera changes nothing; gallery and camera photos load fitted, centred. */
    @Test
    public void openChoosesPhotoFromGalleryOrCamera() throws Exception {
        // An intent with no extras makes the editor open the photo chooser.
        editor(new Intent());
        // Camera uses request code 1; a cancelled result with no data must leave slot 0 empty.
        choose(R.id.btnCamera, MediaStore.ACTION_IMAGE_CAPTURE, 1, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNull(photo(0));
        // Local (160, 180) is the middle of a 320x360 slot. Tapping the empty slot must bring the
        // chooser back, because choose() waits for it.
        tap(slot(0).convertLocalToSceneCoordinates(160, 180));
        // Gallery uses request code 0. A 200x100 picture scaled to the 320 width is 160 high and
        // centred in 360, so y = (360 - 160) / 2 = 100.
        choose(R.id.btnGallery, Intent.ACTION_PICK, 0, Activity.RESULT_OK, TestSupport.picture("wide.png", 200, 100));
        assertBounds(photo(0), 0, 100, 320, 160);
        // Tapping the photo selects it; the tools then offer btnChangePhoto, which reopens the
        // chooser.
        tap(photo(0).convertLocalToSceneCoordinates(10, 10));
        press(R.id.btnChangePhoto);
        // A 100x200 picture fitted to the 360 height is 180 wide, so x = (320 - 180) / 2 = 70.
        choose(R.id.btnCamera, MediaStore.ACTION_IMAGE_CAPTURE, 1, Activity.RESULT_OK, TestSupport.picture("tall.png", 100, 200));
        assertBounds(photo(0), 70, 0, 180, 360);
        // Loading a photo marks the work as unsaved.
        assertFalse(MainActivity.isSave);
    }

    /** Tools: photo -> change photo and flips (once for a press slid off); text -> flips, zoom, rotate; holds repeat
     * within ZOOM_MIN..MAX; close. */
    @Test
    public void toolsFollowSelectionAndRepeatWhileHeld() throws Exception {
        open();
        press(R.id.btnClose);
        assertEquals(View.GONE, view(R.id.layoutTools).getVisibility());
        // Selecting the photo shows only the photo tools; zoom and rotate stay hidden.
        tap(photo(0).convertLocalToSceneCoordinates(10, 10));
        assertShown(true, R.id.layoutTools, R.id.btnChangePhoto, R.id.btnFlipH, R.id.btnFlipV);
        assertShown(false, R.id.btnZoomIn, R.id.btnZoomOut, R.id.btnRotateL, R.id.btnRotateR);
        press(R.id.btnFlipH);
        assertTrue(photo(0).isFlippedHorizontal());
        // DOWN lands at x = 1, inside the button. The MOVEs and the UP at x = -50 lie past its
        // left edge, yet exactly one flip must happen.
        toolTouch(R.id.btnFlipV, MotionEvent.ACTION_DOWN, 1);
        for (int i = 0; i < 3; i++)
            toolTouch(R.id.btnFlipV, MotionEvent.ACTION_MOVE, -50);
        toolTouch(R.id.btnFlipV, MotionEvent.ACTION_UP, -50);
        assertTrue("a press slid off flips once", photo(0).isFlippedVertical());

        // Adding text selects the new item, so the tool set switches to the text one.
        text("Hi");
        Sprite item = items().get(0);
        assertShown(true, R.id.btnFlipH, R.id.btnFlipV, R.id.btnZoomIn, R.id.btnZoomOut, R.id.btnRotateL, R.id.btnRotateR);
        assertShown(false, R.id.btnChangePhoto);
        // A 100 ms hold is expected to raise the scale by about 0.06; the repeat step size is not
        // fixed here, which is why the tolerance is 0.015.
        hold(R.id.btnZoomIn, 100);
        float scale = item.getScaleX();
        assertEquals(1.06f, scale, 0.015f);
        // After the UP, further time must not change the scale, so the repeat stops on release.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(scale, item.getScaleX(), 0f);
        // Holds of 10 s go far past the range and prove that the scale is clamped at ZOOM_MAX and
        // ZOOM_MIN.
        hold(R.id.btnZoomIn, 10000);
        assertEquals(AppConst.ZOOM_MAX, item.getScaleX(), 0f);
        hold(R.id.btnZoomOut, 10000);
        assertEquals(AppConst.ZOOM_MIN, item.getScaleX(), 0f);
        // Rotate left repeats in the negative direction: about -6 degrees after 100 ms.
        hold(R.id.btnRotateL, 100);
        assertEquals(-6f, item.getRotation(), 1f);
        press(R.id.btnClose);
        assertEquals(View.GONE, view(R.id.layoutTools).getVisibility());
    }

    /** Frames: a thumb downloads that frame from the content server over the photo; a failed one shows the network dialog. */
    @Test
    public void frameThumbDownloadsFrameOrShowsNetworkDialog() throws Exception {
        open();
        click(R.id.btnFrame);
        assertEquals(View.VISIBLE, view(R.id.layoutParentFrame).getVisibility());
        // thumb() counts from 1, so this is the second frame thumbnail. The frame arrives
        // asynchronously, hence idleUntil.
        thumb(R.id.layoutParentFrame, 2).performClick();
        TestSupport.idleUntil(() -> frameSprite() != null);
        assertBounds(frameSprite(), 0, 0, 320, 426);
        // The frame sprite must hang under rectangleFrame, the layer that holds it over the photo.
        assertTrue(frameSprite().getParent() == field(a, "rectangleFrame"));

        Sprite shown = frameSprite();
        // This frame click's download fails. The sprite already shown must stay in place, and only
        // the network_not_connected alert appears.
        a.onItemFrameClick(99);
        String message = a.getString(R.string.network_not_connected);
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertTrue(frameSprite() == shown);
    }

    /** Stickers: the panel lists sticker/emo by number; a tap adds a movable bordered item; seek bar 40 -> 0.4; delete. */
    @Test
    public void stickerIsAddedMovedFadedAndDeleted() throws Exception {
        open();
        click(R.id.btnSticker);
        // Walks managerViewCenter to managerViewSticker to mDataFrame, the list the sticker pager
        // is built from.
        List<?> thumbs = (List<?>) field(field(field(a, "managerViewCenter"), "managerViewSticker"), "mDataFrame");
        assertEquals(6, thumbs.size());
        // The order is numeric: emo_10 comes after emo_5. A plain string sort would put it before
        // emo_2.
        int[] numbers = {1, 2, 3, 4, 5, 10};
        for (int i = 0; i < thumbs.size(); i++)
            assertEquals(AppConst.ASSETS + "/sticker/emo/emo_" + numbers[i] + ".png", ((FrameInfo) thumbs.get(i)).getThumbPath());
        // Third sticker thumbnail; the item is added on the next looper run.
        thumb(R.id.layoutParentSticker, 3).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Sprite item = items().get(0);
        // Stickers carry type 2, text items type 3 (see textBecomesItemUnlessEmpty).
        assertEquals(2, field(item, "type"));
        Sprite delete = (Sprite) field(item, "btnDelete");
        // A new sticker starts selected: both its delete button and its first child are visible.
        assertTrue(delete.isVisible() && item.getChildByIndex(0).isVisible());
        assertShown(true, R.id.layoutSeekBarForSticker);

        ((SeekBar) view(R.id.seekBarAlphaForSticker)).setProgress(40);
        assertEquals(0.4f, item.getAlpha(), 0.001f);
        assertEquals("40%", ((TextView) view(R.id.txtAlphaForSticker)).getText().toString());

        float x = item.getX(), y = item.getY();
        // Local (80, 80) is inside the item. The drag moves by (30, 20), and the item must move by
        // exactly that.
        float[] p = item.convertLocalToSceneCoordinates(80, 80);
        touch(p[0], p[1], MotionEvent.ACTION_DOWN);
        touch(p[0] + 30, p[1] + 20, MotionEvent.ACTION_MOVE);
        touch(p[0] + 30, p[1] + 20, MotionEvent.ACTION_UP);
        assertEquals(x + 30, item.getX(), 0.01f);
        assertEquals(y + 20, item.getY(), 0.01f);

        // Tapping the centre of the delete button removes the item from mListItem, detaches it
        // from the scene and hides the tools.
        tap(delete.convertLocalToSceneCoordinates(delete.getWidth() / 2, delete.getHeight() / 2));
        assertTrue(items().isEmpty());
        assertNull(item.getParent());
        assertEquals(View.GONE, view(R.id.layoutTools).getVisibility());
    }

    /** Filters: a thumb downloads the filter over the photo's bounds; the seek bar then sets its alpha. */
    @Test
    public void filterOverlaysPhotoAndFollowsSeekBar() throws Exception {
        open();
        click(R.id.btnFilter);
        // Second filter thumbnail. The wait also covers the seek bar, which appears only once the
        // filter exists.
        thumb(R.id.layoutListFilter, 2).performClick();
        TestSupport.idleUntil(() -> filterSprite() != null && view(R.id.layoutSeekBarFilter).getVisibility() == View.VISIBLE);
        // Scene origins are compared rather than local ones, because the filter and the photo have
        // different parents.
        float[] photoAt = photo(0).convertLocalToSceneCoordinates(0, 0);
        float[] filterAt = filterSprite().convertLocalToSceneCoordinates(0, 0);
        assertArrayEquals(photoAt, filterAt);
        assertEquals(photo(0).getWidth(), filterSprite().getWidth(), 0.01f);
        assertEquals(photo(0).getHeight(), filterSprite().getHeight(), 0.01f);
        // ALPHA_FILTER is a percentage, so the starting alpha is ALPHA_FILTER / 100.
        assertEquals(AppConst.ALPHA_FILTER / 100f, filterSprite().getAlpha(), 0.001f);
        ((SeekBar) view(R.id.seekBarFilter)).setProgress(70);
        assertEquals(0.7f, filterSprite().getAlpha(), 0.001f);
        assertEquals("70%", ((TextView) view(R.id.txtAlphaFilter)).getText().toString());
    }

    /** Text: typed text becomes a text item; empty text adds nothing. */
    @Test
    public void textBecomesItemUnlessEmpty() throws Exception {
        editor(new Intent());
        // Waits until the chooser is up, so the text dialog opens over a scene with no photo.
        TestSupport.idleUntil(() -> DialogChoosePhoto.isShowDialogChoosePhoto);
        text("Hello");
        assertEquals(1, items().size());
        assertEquals(3, field(items().get(0), "type"));
        assertFalse(MainActivity.isSave);
        // Whitespace-only text counts as empty, so the item count stays at 1.
        text("  ");
        assertEquals(1, items().size());
    }

    /** Save: the photo's rectangle (a collage's: the whole area, under text and filter) becomes a new PNG; the dialog shows its path. */
    @Test
    public void saveWritesPngAndShowsPath() throws Exception {
        // Granted before the editor starts, so btnSave writes at once with no prompt.
        grant();
        editor(new Intent());
        // A 200x200 picture fits the 320 width as 320x320, so y = (360 - 320) / 2 = 20.
        choose(R.id.btnGallery, Intent.ACTION_PICK, 0, Activity.RESULT_OK, TestSupport.picture("square.png", 200, 200));
        assertBounds(photo(0), 0, 20, 320, 320);
        click(R.id.btnSave);
        assertSaved(photo(0));

        // Two pictures sent in KEY_DATA_RESULT through the menu's collage button make the editor
        // build two slots.
        ArrayList<String> two = new ArrayList<>(Arrays.asList(TestSupport.picture("wide.png", 300, 150).getPath(),
                TestSupport.picture("tall.png", 120, 240).getPath()));
        editor(fromMenu(Robolectric.buildActivity(MenuActivity.class).setup().get(), R.id.btnPhotoCollage,
                new Intent().putStringArrayListExtra("KEY_DATA_RESULT", two)));
        TestSupport.idleUntil(() -> photo(0) != null && photo(1) != null);
        // In a collage, the text layer and the filter layer span the whole 320x360 area instead of
        // one photo.
        assertBounds((RectangularShape) field(a, "rectangleTextAndSticker"), 0, 0, 320, 360);
        assertBounds((RectangularShape) field(a, "rectangleFilter"), 0, 0, 320, 360);
        // Removes the first save so that assertSaved again finds exactly one PNG.
        new File(AppConst.PATH_FILE_SAVE_PHOTO, saved()[0]).delete();
        click(R.id.btnSave);
        // A collage is captured over mRectangleMain, not over a single photo.
        assertSaved((RectangularShape) field(a, "mRectangleMain"));
    }

    /** Save without the permission: asks, retries after a rationale, offers settings, resumes once granted. */
    @Test
    public void saveAsksPermissionAndResumesWhenGranted() throws Exception {
        open();
        click(R.id.btnSave);
        ShadowActivity s = shadowOf(a);
        // The editor asks with request code 111, and nothing is written before an answer arrives.
        assertEquals(111, s.getLastRequestedPermission().requestCode);
        assertEquals(0, saved().length);
        // With the rationale flag on, a denial shows message_permission_deny. Its positive button
        // asks again, which the next answer() requires.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(a.getString(R.string.message_permission_deny), message());
        positive();
        // With the rationale flag off, a denial shows message_permission_remember. Its positive
        // button opens the app's details settings.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(a.getString(R.string.message_permission_remember), message());
        positive();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, s.getNextStartedActivity().getAction());
        assertEquals(0, saved().length);

        // A new save press asks again, and a grant answered to that request completes the pending
        // save.
        click(R.id.btnSave);
        grant();
        answer(PackageManager.PERMISSION_GRANTED);
        assertSaved(photo(0));
    }

    /** Share: the capture goes to the share file, then the share intent with the store link. */
    @Test
    public void shareWritesFileAndSendsStoreLink() throws Exception {
        grant();
        open();
        click(R.id.btnShare);
        // The share capture is written under this fixed name in the share folder.
        File share = new File(AppConst.PATH_FILE_SAVE_SHARE_PHOTO + "share.png.png");
        assertTrue(share.isFile());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real send intent is wrapped inside the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(share), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.dorleto.flowercrown"));
    }

    /** Back: unsaved -> the open panel closes first, then DialogConfirm (no stays, yes leaves); after a save -> finish. */
    @Test
    public void backFinishesOrConfirms() throws Exception {
        open();
        click(R.id.btnSticker);
        assertEquals(View.VISIBLE, view(R.id.layoutRootCenter).getVisibility());
        // Kept so the test can prove the first back press opened no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // While a panel is open, back only closes it.
        a.onBackPressed();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, view(R.id.layoutRootCenter).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() == before);
        a.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DialogConfirm && confirm.isShowing());
        // No dismisses the dialog and keeps the editor; Yes, pressed after a fresh back, finishes
        // it.
        confirm.findViewById(R.id.btnNo).performClick();
        assertFalse(a.isFinishing() || confirm.isShowing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(a.isFinishing());

        grant();
        open();
        // After a save isSave is true, so btnBack finishes without asking.
        click(R.id.btnSave);
        click(R.id.btnBack);
        assertTrue(a.isFinishing());
    }

    private static void grant() {
        // The grant is made on the application shadow, so permission checks in any activity built
        // afterwards pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
    }

    private void editor(Intent intent) {
        // setup() runs create, start and resume, so the scene is being built when this returns.
        ctl = Robolectric.buildActivity(MainActivity.class, intent).setup();
        a = ctl.get();
    }

    /** The editor as the menu's plain start leaves it: scene built, the gallery's wide photo loaded. */
    private void open() throws Exception {
        editor(new Intent());
        choose(R.id.btnGallery, Intent.ACTION_PICK, 0, Activity.RESULT_OK, TestSupport.picture("wide.png", 200, 100));
    }

    /** Waits for the chooser, taps a button, answers its request while the editor is paused behind that screen; an OK
     * result loads the photo off the scene and shows it on the engine's update once the editor resumes. */
    private void choose(int button, String action, int request, int result, File photo) {
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogChoosePhoto
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // The pressed button must have started an activity for a result; its action and request
        // code identify camera (1) or gallery (0).
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(request, started.requestCode);
        Sprite old = photo(0);
        // The editor is paused because the picker covers it; the result arrives in that state.
        ctl.pause();
        // A null photo stands for a result without data, like the cancelled camera.
        shadowOf(a).receiveResult(started.intent, result, photo == null ? null : new Intent().setData(Uri.fromFile(photo)));
        // The loading dialog shown for the result is captured before it closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> !loading.isShowing());
        // While paused the slot keeps its old sprite, which shows that the new photo is applied
        // only after resume.
        assertTrue(photo(0) == old);
        ctl.resume();
        // Only a real photo is waited for; a cancel gives nothing new to wait on.
        if (photo != null)
            TestSupport.idleUntil(() -> photo(0) != null && photo(0) != old);
    }

    /** Taps a menu button, answers the screen it starts, returns the editor intent the menu sends. */
    private static Intent fromMenu(MenuActivity menu, int button, Intent result) {
        View view = menu.findViewById(button);
        long t = SystemClock.uptimeMillis();
        // A DOWN and UP pair at (1, 1) lies inside the button. The 100 ms idle lets the menu start
        // its picker before the picker is answered.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ShadowActivity s = shadowOf(menu);
        s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        Intent next = s.getNextStartedActivity();
        // The menu must forward the picker's result to MainActivity in the intent it starts next.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private void text(String text) {
        click(R.id.btnText);
        Dialog d = ShadowDialog.getLatestDialog();
        // btnText must have opened DialogInputText; OK then adds the item on the next looper run.
        assertTrue(d instanceof DialogInputText && d.isShowing());
        ((EditText) d.findViewById(R.id.edtInputText)).setText(text);
        d.findViewById(R.id.btnOkInputText).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Answers the system's permission prompt, which must be open. */
    private void answer(int grant) {
        Intent prompt = shadowOf(a).getNextStartedActivity();
        // Robolectric delivers the permission prompt as a started activity with this action, so
        // one must be pending.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", prompt.getAction());
        // The names and results arrays run in parallel: one entry, WRITE, with the given answer.
        shadowOf(a).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{WRITE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{grant}));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private String message() {
        // Reads the framework message view of the latest dialog, where AlertDialog puts its text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** One new PNG in the save folder, named in the save dialog, captured over the shape's bounds (y from the bottom). */
    private void assertSaved(RectangularShape shown) {
        // Lets the posted capture and file write finish before the folder is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        String[] saved = saved();
        assertEquals(1, saved.length);
        assertTrue(saved[0].startsWith("Picture"));
        String path = AppConst.PATH_FILE_SAVE_PHOTO + saved[0];
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DialogSavePhoto && d.isShowing());
        assertEquals(path, ((TextView) d.findViewById(R.id.txtPathSave)).getText().toString());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Bounds-only decoding gives the file's width and height without loading pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        Object capture = field(a, "myScreenCapture");
        float[] at = shown.convertLocalToSceneCoordinates(0, 0);
        // The capture's y counts from the bottom: Y = SCREENHEIGHT - sceneTop - height. With
        // SCREENHEIGHT 470, a scene top of 44 and a height of 320, Y = 106. The file's size must
        // equal the shape's size, to within 1 px.
        assertArrayEquals(new float[]{at[0], ConfigScreen.SCREENHEIGHT - at[1] - shown.getHeight(), size.outWidth, size.outHeight},
                new float[]{(int) field(capture, "mX"), (int) field(capture, "mY"), shown.getWidth(), shown.getHeight()});
        // A successful save sets isSave back to true.
        assertTrue(MainActivity.isSave);
    }

    private static String[] saved() {
        // Only names ending in .png count, so other files in the folder do not change the count.
        return new File(AppConst.PATH_FILE_SAVE_PHOTO).list((dir, name) -> name.endsWith(".png"));
    }

    private void click(int id) {
        view(id).performClick();
        // 100 ms of looper time lets the click's posted work finish.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private View view(int id) {
        return a.findViewById(id);
    }

    private void assertShown(boolean shown, int... ids) {
        for (int id : ids)
            assertEquals(a.getResources().getResourceEntryName(id), shown, view(id).getVisibility() == View.VISIBLE);
    }

    /** Presses a tool button (DOWN), keeps it held for ms, releases it (UP). */
    private void hold(int id, long ms) {
        // The idle of ms lets the button's repeat run while it is held; the 50 ms after the UP
        // lets the release be handled.
        toolTouch(id, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        toolTouch(id, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private void press(int id) {
        // A zero-length hold gives a single action, with no repeat.
        hold(id, 0);
    }

    private void toolTouch(int id, int action) {
        // x = 1 and y = 1 fall inside the button.
        toolTouch(id, action, 1);
    }

    private void toolTouch(int id, int action, float x) {
        long t = SystemClock.uptimeMillis();
        view(id).dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 1, 0));
    }

    private void touch(float x, float y, int action) {
        long t = SystemClock.uptimeMillis();
        // Points come from convertLocalToSceneCoordinates and are sent unchanged as view
        // coordinates on the render surface.
        a.mRenderSurfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private void tap(float[] p) {
        touch(p[0], p[1], MotionEvent.ACTION_DOWN);
        // DOWN and UP at the same point, then 100 ms, so the scene handles the tap before the
        // asserts.
        touch(p[0], p[1], MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The n-th thumbnail (from 1) of a panel's pager. */
    private ImageView thumb(int panel, int n) {
        // The 200 ms idle lets the panel's pager build its pages before they are searched.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        List<ImageView> found = new ArrayList<>();
        collect(((ViewGroup) view(panel)), found, false);
        // An n past the number of thumbnails makes get throw.
        return found.get(n - 1);
    }

    private static void collect(View v, List<ImageView> out, boolean inPager) {
        // Only ImageViews below a ViewPager count. Once an ancestor is a pager, inPager stays true
        // for the whole subtree; the depth-first walk keeps layout order.
        if (inPager && v instanceof ImageView)
            out.add((ImageView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out, inPager || v instanceof ViewPager);
    }

    private List<?> slots() {
        // The slot list lives in managerRectanglePhoto; it is read fresh on each call because the
        // editor may rebuild it.
        return (List<?>) field(field(a, "managerRectanglePhoto"), "mListRectanglePhoto");
    }

    private RectangularShape slot(int i) {
        return (RectangularShape) slots().get(i);
    }

    private Sprite photo(int i) {
        Object manager = field(a, "managerRectanglePhoto");
        // Gives null while the manager does not exist yet or has fewer slots, so idleUntil can
        // poll before the scene is built.
        return manager == null || slots().size() <= i ? null : (Sprite) field(slots().get(i), "photo");
    }

    @SuppressWarnings("unchecked")
    private List<Sprite> items() {
        // The text and sticker items, in the order they were added, read from
        // rectangleTextAndSticker.
        return (List<Sprite>) field(field(a, "rectangleTextAndSticker"), "mListItem");
    }

    private Sprite frameSprite() {
        Object frame = field(a, "rectangleFrame");
        // Null until a frame layer exists; frame tests poll on this.
        return frame == null ? null : (Sprite) field(frame, "mSpritePhoto");
    }

    private Sprite filterSprite() {
        Object filter = field(a, "rectangleFilter");
        // Null until a filter layer exists; the filter test polls on this.
        return filter == null ? null : (Sprite) field(filter, "mSpriteFilter");
    }

    private static void assertBounds(RectangularShape e, float x, float y, float w, float h) {
        // getX and getY are positions relative to the parent, not scene coordinates.
        assertArrayEquals(new float[]{x, y, w, h}, new float[]{e.getX(), e.getY(), e.getWidth(), e.getHeight()});
    }

    private static void assertArrayEquals(float[] expected, float[] actual) {
        // The tolerance is 1, and the actual array is the failure message, so rounding in layout
        // does not fail the tests.
        org.junit.Assert.assertArrayEquals(Arrays.toString(actual), expected, actual, 1f);
    }

    private static Object field(Object o, String name) {
        // Walks up the superclasses, because a field may be declared on a parent class; the first
        // match wins.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Reached when no class in the chain declares the name, so a renamed field fails the test
        // with that name.
        throw new AssertionError(name);
    }
}
