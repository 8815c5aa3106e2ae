/*
 * Shows the image files handed over in the launching intent as swipeable pages, opening on the
 * file whose absolute path matches the selected path, with icons to go back, delete, share, or
 * make the current image the live wallpaper. Pages are built only after the pager's first layout
 * and only once read-external-storage permission is held; otherwise permission is requested and
 * onRequestPermissionsResult retries or shows a dialog. The activity, its adapter and the delete
 * flow all share mPhotoFiles: a deletion removes the entry, then the pager is rebuilt from page
 * zero.
 */
package com.dorleto.flowercrown.photoeditor.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.AppUtils;
import com.dorleto.flowercrown.photoeditor.ui.fragment.BaseFragment;
import com.dorleto.flowercrown.photoeditor.ui.livewallpaper.MainLiveWallpaperService;

import dg.admob.AdmobAds;

import java.io.File;
import java.util.List;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PhotoDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "PhotoDetailActivity";
    /**
     * Request code that ties the read-storage permission request to its result callback.
     */
    private static final int REQUEST_CODE_SHOW_PHOTO = 2222;
    /**
     * Reference sizes for scaling the toolbar icons: an icon is 150x180 on a 720x1280 screen and
     * keeps that share of the real screen.
     */
    private static final int MENU_ORIGIN_WIDTH = 720;
    private static final int MENU_ORIGIN_HEIGHT = 1280;
    private static final int ICON_ORIGIN_WIDTH = 150;
    private static final int ICON_ORIGIN_HEIGHT = 180;

    @Bind(R.id.pager_photo)
    ViewPager mPager;
    @Bind(R.id.image_back)
    ImageView mImageBack;
    @Bind(R.id.image_share_photo)
    ImageView mImageShare;
    @Bind(R.id.image_set_wallpaper)
    ImageView mImageSetWallpaper;
    @Bind(R.id.image_delete_photo)
    ImageView mImageDelete;

    /**
     * Index of the selected file in mPhotoFiles; stays 0 when no path matches, and is reset to 0
     * after each deletion.
     */
    private int mInitialPosition = 0;
    private List<File> mPhotoFiles;
    private ListImageAdapter mAdapter;

    /**
     * Pager size in pixels, recorded when its first layout pass completes.
     */
    private int mTargetWidth = 0;
    private int mTargetHeigh = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_photo);
        ButterKnife.bind(this);

        resizeToolAction();
        Bundle bundle = getIntent().getExtras();
        String imageSelectedPath = bundle.getString("IMAGE_SELECTED"); // Nhận đường dẫn ảnh được chọn
        // The list arrives as a Serializable extra; the unchecked cast assumes the sender put a
        // List of File under this key.
        mPhotoFiles = (List<File>) bundle.getSerializable("LIST_PHOTO");

        // With no list, nothing is shown and no permission is requested, so mAdapter stays null
        // and the delete, share and wallpaper icons do nothing.
        if (mPhotoFiles != null) { // Nếu danh sách ảnh khác null
            L.d(TAG, "INITIAL POSITION: " + mInitialPosition);
            int size = mPhotoFiles.size();
            // Linear search by exact absolute-path match; the first match wins, so with duplicate
            // paths the earlier index is used.
            for (int i = 0; i < size; i++) {
                String path = mPhotoFiles.get(i).getAbsolutePath();
                if (path.equals(imageSelectedPath)) {
                    mInitialPosition = i;
                    L.d(TAG, "INITIAL POSITION:" + mInitialPosition);
                    break;
                }
            }
            // Waits for the pager's first layout so its width and height are known before the
            // pages are created.
            mPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mTargetWidth = mPager.getWidth();
                    mTargetHeigh = mPager.getHeight();
                    showListPhoto();
                    // Removed after the first call, since global layout fires on every later
                    // layout pass and would otherwise rebuild the pages each time.
                    ExtraUtils.removeGlobalOnLayoutListener(mPager, this);
                }
            });
        }
        AdmobAds.addAdView_For_LayoutView(this, R.id.layoutAdmob, "YOUR_BANNER_AD_UNIT_ID", true);
    }

    private void resizeToolAction() {
        DisplayMetrics dm = ExtraUtils.getDisplayInfo(this);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Integer scaling with the multiplication first to keep precision: on a 1080x1920 screen,
        // 1080*150/720 = 225 wide and 1920*180/1280 = 270 high.
        int iconWidth = screenWidth * ICON_ORIGIN_WIDTH / MENU_ORIGIN_WIDTH;
        int iconHeight = screenHeight * ICON_ORIGIN_HEIGHT / MENU_ORIGIN_HEIGHT;
        ExtraUtils.setLayoutParams(mImageBack, iconWidth, iconHeight);
        ExtraUtils.setLayoutParams(mImageShare, iconWidth, iconHeight);
        ExtraUtils.setLayoutParams(mImageSetWallpaper, iconWidth, iconHeight);
        ExtraUtils.setLayoutParams(mImageDelete, iconWidth, iconHeight);
        // Here the division runs first, so the remainder is dropped early: 1920/100 = 19, times 7
        // = 133 pixels rather than 134.4. This replaces the back icon's earlier size with a
        // square.
        int displayHeight = screenHeight / 100 * 7;
        ExtraUtils.setLayoutParams(mImageBack, displayHeight, displayHeight);

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Granted shows the list; a denial where the platform no longer offers a rationale, as
        // after the user chose not to be asked again, shows the remember dialog; any other denial
        // shows a dialog whose button asks again.
        if (requestCode == REQUEST_CODE_SHOW_PHOTO) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showListPhoto();
                L.e("Click button isPermissionAllow");
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                L.e("Click button DENIED");
                AppUtils.showRememberDialog(this);
            } else {
                L.e("DENIED");
                showDenyDialog();
            }
        }
    }

    private void showDenyDialog() {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
    }

    /**
     * Delete, share and wallpaper need the shown list: before the pager has its adapter (read
     * permission not granted yet, or no list passed) they do nothing. The wallpaper action saves
     * the current path under "KEY_SAVE_PATH_PHOTO_BACKGROUND" before opening the live wallpaper
     * picker.
     */
    @OnClick({R.id.image_delete_photo, R.id.image_set_wallpaper, R.id.image_share_photo, R.id.image_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_delete_photo:
                // mAdapter is only set after a non-empty list was shown, so a null list never
                // reaches the size check; the size check covers a list emptied by deletions.
                if (mAdapter != null && mPhotoFiles.size() > 0) {
                    deletePhoto(getCurrentPhoto());
                }
                break;
            case R.id.image_share_photo:
                if (mAdapter != null && mPhotoFiles.size() > 0) {
                    shareImage(getCurrentPhoto());
                }
                break;
            case R.id.image_set_wallpaper:
                if (mAdapter != null && mPhotoFiles.size() > 0) {
                    File currentPhoto = getCurrentPhoto();
                    String path = currentPhoto.getAbsolutePath();
                    SharePrefUtils.putString("KEY_SAVE_PATH_PHOTO_BACKGROUND", path);
                    UtilLib.nextChoseLiveWallpaper(this, MainLiveWallpaperService.class);
                }
                break;
        }
    }

    private File getCurrentPhoto() {
        // getItem builds a fresh ImageFragment rather than returning the page on screen, so the
        // file comes straight from mPhotoFiles at the pager's current index.
        return ((ImageFragment) ((ListImageAdapter) mPager.getAdapter()).getItem(mPager.getCurrentItem())).getImageSource();
    }

    private void requestPermission() {
        AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    /**
     * Each call creates a new adapter and jumps to mInitialPosition, which is how the pager is
     * refreshed after a deletion; an empty list closes the activity with a NO PHOTO toast.
     */
    private void showListPhoto() {
        if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (mPhotoFiles != null && mPhotoFiles.size() > 0) {
                mAdapter = new ListImageAdapter(getSupportFragmentManager());// getSupportFragmentManager dùng cho FragmentStatePagerAdapter
                mPager.setAdapter(mAdapter); // Set adapter
                mPager.setCurrentItem(mInitialPosition); // Set vị trí
            } else {
                T.show("NO PHOTO");
                finish();
            }
        } else {
            requestPermission();
        }
    }

    private class ListImageAdapter extends FragmentStatePagerAdapter {

        public ListImageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Removes the entry from the shared list, then notifies the pager; because getItemPosition
         * returns POSITION_NONE, every page is rebuilt and none keeps showing the removed file.
         */
        public void removePosition(int position) {
            mPhotoFiles.remove(position);
            notifyDataSetChanged();
        }

        // Forces pages to be recreated after a removal
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return new ImageFragment(mPhotoFiles.get(position));
        }

        @Override
        public int getCount() {
            return mPhotoFiles.size();
        }
    }

    /**
     * Shows one file, filling the page and scaled to fit from the start corner. The file is also
     * kept in the arguments, so a page restored after rotation shows it again.
     */
    @SuppressLint("ValidFragment")
    public static class ImageFragment extends BaseFragment {
        private static final String KEY_IMAGE_FILE = "IMAGE_FILE";
        private File mImageFile;
        private ImageView mImage;

        /**
         * No-argument constructor the framework uses when recreating the fragment; the file is
         * then read back from the arguments in onCreate.
         */
        public ImageFragment() {
        }

        public ImageFragment(File image) {
            mImageFile = image;
            Bundle args = new Bundle();
            args.putSerializable(KEY_IMAGE_FILE, image);
            setArguments(args);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Overwrites the field set by the other constructor with the same file; for a
            // recreated page this is the only place the file is set.
            mImageFile = (File) getArguments().getSerializable(KEY_IMAGE_FILE);
        }

        public File getImageSource() {
            return mImageFile;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            mImage = new ImageView(getContext());
            mImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mImage.setScaleType(ImageView.ScaleType.FIT_START);
            return mImage;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            AppUtils.displayImage(getContext(), mImage, mImageFile, R.drawable.mylibsutil_bg_null, R.drawable.mylibsutil_bg_null);
        }
    }

    private void deletePhoto(final File file) {
        // A file already gone from storage gets no dialog, and its list entry is left in place.
        if (file != null && file.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage(R.string.message_confirm_delete_photo);
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (file != null) {
                        if (file.delete()) {
                            T.show("Photo Deleted");
                            // The current index is taken before the list changes, so the removed
                            // entry is the one on screen; the rebuild then starts from the first
                            // page, or closes the activity if that was the last photo.
                            mAdapter.removePosition(mPager.getCurrentItem());
                            mInitialPosition = 0;
                            showListPhoto();
                            // Static flag on PhotoGalleryActivity, set to record that a file was
                            // removed.
                            PhotoGalleryActivity.FILE_CHANGED = true;
                        }
                    }
                    // Dismissed whether or not the delete succeeded; a failed delete shows no
                    // message and leaves the list untouched.
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("NO", null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private void shareImage(File file) {
        UtilLib.shareImageAndText(this, file.getAbsolutePath(), "Share Photo", "");

    }
}
