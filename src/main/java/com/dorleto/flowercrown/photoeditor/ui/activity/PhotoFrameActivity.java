/*
 * Runs a two-step frame chooser on one screen. An API call fills a list of category names, and
 * tapping a name swaps the list for a grid of that category's thumbnails. Tapping a thumb
 * downloads the full frame in the background, saves it and returns the file path, frame number and
 * category to the caller. mCategories and mCategorySelected carry state between the steps, so a
 * grid tap relies on loadCategories having succeeded and showFrames having run. Back steps from
 * the grid to the list before it leaves the screen.
 */
package com.dorleto.flowercrown.photoeditor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bazooka.networklibs.core.model.PhotoFrames;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.AppConst;
import com.dorleto.flowercrown.photoeditor.AppUtils;
import com.dorleto.flowercrown.photoeditor.ui.dialog.CommonDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

/**
 * Frame chooser started for result by the menu: categories from the API, then the chosen
 * category's thumbs. The tapped frame is downloaded to SAVE_PHOTO_FRAMES_PATH and returned with
 * its number and category.
 */
public class PhotoFrameActivity extends BaseActivity {
    /**
     * Tag for both the server-error log and the download-error log.
     */
    private static final String TAG = "PhotoFrameActivity";

    private TextView mTextTitle;
    private ListView mListCategory;
    private GridView mGridFrames;

    /**
     * Null until loadCategories succeeds. The list's positions index into it because the names
     * adapter is built in the same order.
     */
    private List<PhotoFrames> mCategories;
    /**
     * Set by showFrames before the grid gets its adapter, so every grid tap and the returned extra
     * use the category whose thumbs are on screen.
     */
    private PhotoFrames mCategorySelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);
        mTextTitle = (TextView) findViewById(R.id.text_top_title);
        mListCategory = (ListView) findViewById(R.id.list_category);
        mGridFrames = (GridView) findViewById(R.id.grid_frames);
        // The same constant sizes each cell in FrameThumbAdapter, so the column count and the cell
        // height always agree.
        mGridFrames.setNumColumns(AppConst.COLUMNS_GRID_FRAME);

        mListCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into mCategories because the names were added in list
                // order.
                showFrames(mCategories.get(position));
            }
        });
        // Frames are numbered from 1, so the grid position is one less.
        mGridFrames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                downloadFrame(position + 1);
            }
        });
        loadCategories();
    }

    private void loadCategories() {
        RestClient.getInstance().getService().getPhotoFrames().enqueue(new NetworkCallback<NetResponse<List<PhotoFrames>>>() {
            @Override
            public void onSuccess(NetResponse<List<PhotoFrames>> response) {
                // The response's list order fixes the list positions used by the tap listener
                // above.
                mCategories = response.getData();
                List<String> names = new ArrayList<>();
                for (PhotoFrames category : mCategories) {
                    names.add(category.getName());
                }
                mListCategory.setAdapter(new ArrayAdapter<>(PhotoFrameActivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailed(NetworkError error) {
                // On failure the category list stays empty and the screen stays open behind the
                // network dialog. Nothing here retries the request.
                AppUtils.printLogServerError(TAG, error);
                CommonDialog.netWorkNotConnect(PhotoFrameActivity.this);
            }
        });
    }

    /**
     * Each call builds a new adapter, so thumbs from an earlier category never stay in the grid.
     */
    private void showFrames(PhotoFrames category) {
        mCategorySelected = category;
        mTextTitle.setText(category.getName());
        mGridFrames.setAdapter(new FrameThumbAdapter(category));
        mListCategory.setVisibility(View.GONE);
        mGridFrames.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the frame on a background thread; a failed download leaves the chooser open and shows
     * the network dialog.
     */
    private void downloadFrame(final int frameNumber) {
        final String folder = mCategorySelected.getFolder();
        // The folder and frame number fill the format's placeholders in that order. The same pair
        // builds the save path, so each frame has its own file, and tapping the same frame again
        // rewrites it.
        final String url = String.format(AppConst.ULR_PHOTO_FRAME_IMAGE, folder, frameNumber);
        final File file = new File(String.format(AppConst.SAVE_PHOTO_FRAMES_PATH, folder, frameNumber));
        // The loading indicator is shown before the work starts, and onCompleted hides it on both
        // outcomes.
        UtilLib.showLoading(this);
        UtilLib.doBackGround(new IDoBackGround() {
            // Written on the background thread and read in onCompleted. It stays false on any
            // IOException, so a failed download never returns a result.
            boolean mSaved = false;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                // Parent folders are created first because FileOutputStream cannot create a file
                // in a folder that does not exist.
                file.getParentFile().mkdirs();
                // Try-with-resources closes both streams whether the copy ends normally or with an
                // exception.
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // Set only after the whole stream has been copied without an exception.
                    mSaved = true;
                } catch (IOException e) {
                    // The concatenation turns a null message into the text "null", so the log call
                    // always gets a string.
                    L.e(TAG, "" + e.getMessage());
                }
            }

            @Override
            public void onCompleted() {
                UtilLib.hideLoading();
                // On failure the chooser stays open, with the grid still showing, so the user can
                // tap again.
                if (!mSaved) {
                    CommonDialog.netWorkNotConnect(PhotoFrameActivity.this);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH, file.getAbsolutePath());
                intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_TYPE, frameNumber);
                // The category travels as an extra, which this putExtra call allows only because
                // PhotoFrames is Parcelable or Serializable.
                intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, mCategorySelected);
                // The result is set before finish so that the caller's onActivityResult receives
                // RESULT_OK with these extras.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Back from the frames returns to the categories; back from the categories closes the screen.
     */
    @Override
    public void onBackPressed() {
        // A visible grid means a category is open, so back only returns to the list.
        if (mGridFrames.getVisibility() == View.VISIBLE) {
            mGridFrames.setVisibility(View.GONE);
            mListCategory.setVisibility(View.VISIBLE);
            // The title goes back to the screen's own text, because showFrames replaced it with
            // the category name.
            mTextTitle.setText(R.string.text_photo_frames);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Square thumbs of one category, frame1 .. frame{total}.
     */
    private class FrameThumbAdapter extends BaseAdapter {
        private PhotoFrames mCategory;

        FrameThumbAdapter(PhotoFrames category) {
            mCategory = category;
        }

        @Override
        public int getCount() {
            // The category's total is the thumb count. A total of zero gives an empty grid.
            return mCategory.getTotal();
        }

        @Override
        public Object getItem(int position) {
            // Position 0 maps to frame 1, matching the +1 in the grid's tap listener, so the thumb
            // shown and the frame downloaded share one number.
            return String.format(AppConst.ULR_PHOTO_FRAME_THUMB, mCategory.getFolder(), position + 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view already has its size and scale type, so only new views are set up.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                // Each cell is as tall as one column is wide, giving square cells. For example, a
                // 1080-pixel-wide screen with 3 columns gives 360-pixel cells.
                int size = getResources().getDisplayMetrics().widthPixels / AppConst.COLUMNS_GRID_FRAME;
                image = new ImageView(PhotoFrameActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Every bind starts a Glide load, including binds of a recycled view, and that load
            // replaces the view's earlier request.
            AppUtils.displayImage(PhotoFrameActivity.this, image, (String) getItem(position));
            return image;
        }
    }
}
