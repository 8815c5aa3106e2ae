/*
 * Shows the saved photos from the app's photo folder as a paged grid with a circle page indicator,
 * and opens a detail screen for the tapped photo. onCreate binds views, sizes the top bar, and
 * either loads photos at once or asks for storage-read permission; onRequestPermissionsResult
 * loads them once the permission is granted. Loading runs reloadPhoto, then showListPhoto, then
 * getListImageFromSDCard. The resulting file list, kept in mPhotoFiles, is handed to
 * PhotoDetailActivity on an item tap. The static FILE_CHANGED flag makes onResume rebuild the
 * grid.
 */
package com.dorleto.flowercrown.photoeditor.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.AppConst;
import com.dorleto.flowercrown.photoeditor.AppUtils;
import com.viewpagerindicator.CirclePageIndicator;

import dg.admob.AdmobAds;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mylibsutil.custom.GridIconHorizontalPager;
import mylibsutil.model.FrameInfo;
import mylibsutil.myinterface.OnGridHorizontalClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;

public class PhotoGalleryActivity extends BaseActivity implements
        OnGridHorizontalClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request code passed to the permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_SHOW_PHOTO = 1111;

    private static final String TAG = "PhotoGalleryActivity";

    @Bind(R.id.layoutTopBar) RelativeLayout mLayoutTop;
    @Bind(R.id.frame_container_ads) FrameLayout mLayoutAds;

    @Bind(R.id.pager_list_photo) ViewPager mListPhoto;

    @Bind(R.id.circle_indicator) CirclePageIndicator mIndicator;

    @Bind(R.id.image_back) ImageView mImageBack;

    @Bind(R.id.image_more_app) ImageView mImageMoreApp;

    @Bind(R.id.text_top_title) TextView mTextTitle;

    /**
     * Set only by showListPhoto, in the order the folder listing returned; sent whole to the
     * detail screen.
     */
    private List<File> mPhotoFiles;

    /**
     * Read and cleared in onResume; while it is true, the next resume reloads the grid. Being
     * static, it is shared by every instance of this activity.
     */
    public static boolean FILE_CHANGED = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);

        ButterKnife.bind(this);

        mTextTitle.setText(R.string.text_my_photo);

        resizeTop();

        // Without the read permission nothing loads here; loading happens later from
        // onRequestPermissionsResult if the user grants it.
        if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            reloadPhoto();
        } else {
            requestPermission();
        }

        AdmobAds.addAdView_For_LayoutView(this, R.id.layoutAdmob, "ca-app-pub-0000000000000000/0000000000", true);
    }

    private void requestPermission() {
        AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    private void resizeTop() {
        DisplayMetrics dm = ExtraUtils.getDisplayInfo(this);
        int screenHeight = dm.heightPixels;
        // Top bar height is 7% of screen height, with the integer division done first: a 1920 px
        // screen gives 1920/100 = 19, then 19 * 7 = 133 px. The back and more-app icons get that
        // value as both width and height, so they are square.
        int displayHeight = screenHeight/100 * 7;

        mLayoutTop.getLayoutParams().height = displayHeight;

        ExtraUtils.setLayoutParams(mImageBack, displayHeight, displayHeight);
        ExtraUtils.setLayoutParams(mImageMoreApp, displayHeight, displayHeight);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_SHOW_PHOTO: {
                // The permission is rechecked instead of reading grantResults. If it is still
                // denied and Android says no rationale should be shown, the user has chosen not to
                // be asked again, so only the remember dialog appears; otherwise the deny dialog's
                // button requests again.
                if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    reloadPhoto();
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    L.e("Click button REMEMBER DENIED");
                    AppUtils.showRememberDialog(this);
                } else {
                    showDenyDialog();
                    L.e("DENIED");
                }
                break;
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

    private void reloadPhoto() {
        // Any exception while listing or loading is caught and shown as a toast with its message,
        // so it never reaches the caller.
        try {
            showListPhoto();
        } catch (Exception e){
            e.printStackTrace();
            T.show("" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        L.d(TAG, "FILE CHANGED: " + FILE_CHANGED);
        // The flag is cleared only after reloadPhoto returns; if that reload finds no photos, the
        // activity finishes.
        if(FILE_CHANGED){
            reloadPhoto();
            FILE_CHANGED = false;
        }
    }

    private void showListPhoto() {
        File[] listFile = getListImageFromSDCard();
        // A missing folder gives null and no matching files give length 0; both cases show a toast
        // and finish the activity.
        if(listFile!=null && listFile.length>0) {
            int originIconWidth;
            int originIconHeight;
            // Only the first file's pixel size is read, and it becomes the target size for every
            // grid icon.
            BitmapFactory.Options options = ExtraUtils.getOriginSizeOfImage(listFile[0].getAbsolutePath());
            originIconWidth = options.outWidth;
            originIconHeight = options.outHeight;
            L.d(TAG, "ORIGIN WIDTH: "+ originIconWidth);
            L.d(TAG, "ORIGIN HEIGHT: "+ originIconHeight);

            mPhotoFiles = new ArrayList<>(Arrays.asList(listFile));
            List<FrameInfo> mDataFrame = new ArrayList<>();

            for(File f: listFile){
                FrameInfo fi = new FrameInfo(f.getAbsolutePath());
                mDataFrame.add(fi);
            }

            // Clears pages from an earlier load before the pager helper attaches the new ones;
            // item taps come back to onItemClicked.
            mListPhoto.removeAllViews();

            GridIconHorizontalPager.newInstance(this, getSupportFragmentManager(), mListPhoto)
                    .init(mDataFrame)
                    .targetSize(originIconWidth, originIconHeight)
                    .grid(AppConst.COLUMNS_GRID_GALLERY, 5)
                    .listener(PhotoGalleryActivity.this)
                    .show();

            mIndicator.setViewPager(mListPhoto);

            L.d(TAG, "showListPhoto: DONE " + mPhotoFiles.size());
        } else {
            T.show("NO PHOTO");
            finish();
        }
    }

    private File[] getListImageFromSDCard() {
        final String listImageFilePath = AppConst.PATH_FILE_SAVE_PHOTO;

        File fDirectory = new File(listImageFilePath);
        if(fDirectory.exists()) {

            // Filtering is by name suffix only, and endsWith is case-sensitive, so a file passes
            // whatever its content is.
            return fDirectory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    boolean isValid = false;
                    for (String ext : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
                        if (filename.endsWith(ext)) {
                            isValid = true;
                            break;
                        }
                    }

                    return isValid;
                }
            });
        }

        // Null, not an empty array, when the folder does not exist.
        return null;
    }

    @OnClick({R.id.image_back, R.id.image_more_app})
    public void onClick(View view) {
        // Both ids arrive here from the binder's click listeners.
        switch (view.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.image_more_app:
                AppUtils.openListApp(this);
                break;
        }
    }

    @Override
    public void onItemClicked(int position, View viewClicked, Object obj) {
        // Objects other than FrameInfo are ignored.
        if(obj instanceof FrameInfo){
            FrameInfo fi = (FrameInfo) obj;
            gotoPhotoDetail(fi.getThumbPath());
        }
    }

    @Override
    public void onDisplaySize(int originIconWidth, int originIconHeight) {

    }

    private void gotoPhotoDetail(String imagePathSelected) {
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_SELECTED", imagePathSelected);
        // The Serializable cast holds because showListPhoto stores an ArrayList in mPhotoFiles.
        bundle.putSerializable("LIST_PHOTO", (Serializable) mPhotoFiles);

        Intent intent = new Intent(this, PhotoDetailActivity.class);
        intent.putExtras(bundle);

        startActivity(intent);
    }
}
