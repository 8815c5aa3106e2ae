// Stand-in for the maker's image picker (piclistphotofromgallery): a grid, built in code, of the
// image files in the device's Pictures folder. KEY_ACTION 1: a tap returns RESULT_OK with
// KEY_PATH_IMAGE_RESULT (the path). KEY_ACTION 0: a tap picks or unpicks an image (at most
// KEY_LIMIT_MAX_IMAGE) and "Done" returns KEY_DATA_RESULT (the paths in pick order) once at least
// KEY_LIMIT_MIN_IMAGE are picked. Views: grid android.R.id.list, Done android.R.id.button1, count
// android.R.id.title. The KEY_ADMOB_* extras are the real picker's ads; it shows none.
package com.piclistphotofromgallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class PickImageExtendsActivity extends Activity {
    private static final int COLUMNS = 3;
    private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif"};

    private int mAction;
    private int mLimitMax;
    private int mLimitMin;
    private final ArrayList<File> mImages = new ArrayList<>();
    private final ArrayList<String> mPicked = new ArrayList<>();
    private TextView mTextCount;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAction = getIntent().getIntExtra("KEY_ACTION", 1);
        mLimitMax = getIntent().getIntExtra("KEY_LIMIT_MAX_IMAGE", 9);
        mLimitMin = getIntent().getIntExtra("KEY_LIMIT_MIN_IMAGE", 1);
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        mTextCount = new TextView(this);
        mTextCount.setId(android.R.id.title);
        bar.addView(mTextCount, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (mAction == 0) {
            Button done = new Button(this);
            done.setId(android.R.id.button1);
            done.setText("Done");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDone();
                }
            });
            bar.addView(done);
        }
        root.addView(bar);

        final int cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(COLUMNS);
        mAdapter = new ImageAdapter(cellSize);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(position);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateCount();
    }

    /**
     * The image files directly in Pictures, sorted by name.
     */
    private void loadImages() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            for (String extension : EXTENSIONS) {
                if (file.isFile() && name.endsWith(extension)) {
                    mImages.add(file);
                    break;
                }
            }
        }
    }

    private void onImageClick(int position) {
        String path = mImages.get(position).getAbsolutePath();
        if (mAction == 1) {
            setResult(RESULT_OK, new Intent().putExtra("KEY_PATH_IMAGE_RESULT", path));
            finish();
            return;
        }
        if (!mPicked.remove(path)) {
            if (mPicked.size() < mLimitMax) {
                mPicked.add(path);
            } else {
                Toast.makeText(this, "At most " + mLimitMax + " photos", Toast.LENGTH_SHORT).show();
            }
        }
        updateCount();
        mAdapter.notifyDataSetChanged();
    }

    private void onDone() {
        if (mPicked.size() >= mLimitMin) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", mPicked));
            finish();
        } else {
            Toast.makeText(this, "Pick at least " + mLimitMin + " photos", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateCount() {
        mTextCount.setText(mAction == 0 ? mPicked.size() + "/" + mLimitMax + " picked" : "Pick a photo");
    }

    private class ImageAdapter extends BaseAdapter {
        private final int mCellSize;

        ImageAdapter(int cellSize) {
            mCellSize = cellSize;
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(PickImageExtendsActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String path = mImages.get(position).getAbsolutePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = Math.max(1, options.outWidth / mCellSize);
            options.inJustDecodeBounds = false;
            image.setImageBitmap(BitmapFactory.decodeFile(path, options));
            // A picked image gets a coloured border.
            boolean picked = mPicked.contains(path);
            int border = picked ? mCellSize / 16 : 0;
            image.setPadding(border, border, border, border);
            image.setBackgroundColor(picked ? Color.rgb(0x21, 0x96, 0xf3) : Color.TRANSPARENT);
            return image;
        }
    }
}
