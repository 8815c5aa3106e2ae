// Stand-in for mylibsutil's GridIconHorizontalPager: fills a ViewPager with pages of cols x rows
// icons built in code. Each icon is a FrameInfo thumb (a file path or a "file:///android_asset/"
// URI) decoded on a background thread near the cell size.
package mylibsutil.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mylibsutil.model.FrameInfo;
import mylibsutil.myinterface.OnGridHorizontalClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

public class GridIconHorizontalPager {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final ExecutorService sDecoder = Executors.newSingleThreadExecutor();
    private Context mContext;
    private ViewPager mViewPager;
    private List<FrameInfo> mData;
    private int mTargetWidth = 1;
    private int mTargetHeight = 1;
    private int mCols = 1;
    private int mRows = 1;
    private OnGridHorizontalClickListener mListener;

    private GridIconHorizontalPager(Context context, ViewPager viewPager) {
        mContext = context;
        mViewPager = viewPager;
    }

    public static GridIconHorizontalPager newInstance(Context context, FragmentManager fragmentManager, ViewPager viewPager) {
        return new GridIconHorizontalPager(context, viewPager);
    }

    public GridIconHorizontalPager init(List<FrameInfo> data) {
        mData = data;
        return this;
    }

    /** The icons' original size; cells keep its aspect. */
    public GridIconHorizontalPager targetSize(int width, int height) {
        mTargetWidth = width;
        mTargetHeight = height;
        return this;
    }

    public GridIconHorizontalPager grid(int cols, int rows) {
        mCols = cols;
        mRows = rows;
        return this;
    }

    public GridIconHorizontalPager listener(OnGridHorizontalClickListener listener) {
        mListener = listener;
        return this;
    }

    /** Sets the adapter now; onDisplaySize follows once the pager has a width. */
    public void show() {
        mViewPager.setAdapter(new GridPagerAdapter());
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mViewPager.getWidth() == 0) return;
                ExtraUtils.removeGlobalOnLayoutListener(mViewPager, this);
                mListener.onDisplaySize(mViewPager.getWidth(), getItemWidth());
            }
        });
    }

    /** The pager's width (the screen's before it is measured) shared by the columns. */
    private int getItemWidth() {
        int width = mViewPager.getMeasuredWidth();
        if (width == 0) width = ExtraUtils.getDisplayInfo(mContext).widthPixels;
        return width / mCols;
    }

    private View buildPage(int page) {
        LinearLayout pageLayout = new LinearLayout(mContext);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        int itemWidth = getItemWidth();
        int itemHeight = itemWidth * mTargetHeight / mTargetWidth;
        for (int r = 0; r < mRows; r++) {
            LinearLayout row = new LinearLayout(mContext);
            pageLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            for (int c = 0; c < mCols; c++) {
                ImageView icon = new ImageView(mContext);
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                row.addView(icon, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                final int position = page * mCols * mRows + r * mCols + c;
                if (position >= mData.size()) continue;
                final FrameInfo frameInfo = mData.get(position);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClicked(position, v, frameInfo);
                    }
                });
                loadThumb(icon, frameInfo.getThumbPath(), itemWidth, itemHeight);
            }
        }
        return pageLayout;
    }

    private void loadThumb(final ImageView icon, final String path, final int width, final int height) {
        sDecoder.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, width, height);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        icon.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /** Decodes with the largest power-of-two sample that stays at least width x height. */
    private Bitmap decode(String path, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(path, options);
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return decode(path, options);
        } catch (IOException e) {
            L.e("GridIconHorizontalPager " + path + ": " + e.getMessage());
            return null;
        }
    }

    private Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        if (!path.startsWith(ASSET_PREFIX)) return BitmapFactory.decodeFile(path, options);
        InputStream in = mContext.getAssets().open(path.substring(ASSET_PREFIX.length()));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private class GridPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int perPage = mCols * mRows;
            return (mData.size() + perPage - 1) / perPage;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = buildPage(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
