/*
 * Builds the grid of photo slots inside a clipping rectangle and sends incoming photos to them.
 * onLoadResource must run before addRectanglePhoto, because every slot receives the add-button
 * texture region. After layout, loadPhotoFromURI sends a picked image to the slot that was
 * selected last. loadPhotoFromIntent fills the slots in order from the editor's extras.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.content.Intent;
import android.net.Uri;

import com.dorleto.flowercrown.photoeditor.AppConst;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Lays out the photo slots in the main rectangle and remembers the slot touched last, which
 * receives the next picked photo.
 */
public class ManagerRectanglePhoto {
    MainActivity mainActivity;
    ITextureRegion btnAddITR;
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<>();
    ArrayList<RectanglePhoto> mListRectanglePhoto = new ArrayList<>();
    /**
     * Null until addRectanglePhoto runs, and loadPhotoFromURI depends on it being set.
     */
    RectanglePhoto mRectanglePhotoSeleted;

    public ManagerRectanglePhoto(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onLoadResource() {
        btnAddITR = mainActivity.loadTextureRegion("editor", "btn_add.png", 108, 108, mListBitmapTextureAtlas);
    }

    /**
     * Fills the parent with count slots: rows of ceil(sqrt(count)) columns, the last row's slots
     * widened to fill it. The first slot starts selected.
     */
    public void addRectanglePhoto(MainActivity mainActivity, RectangleBaseClipping parent, int count) {
        // For example, a count of 5 gives 3 columns and 2 rows. The first row has 3 slots of width
        // W/3 and the second row has 2 slots of width W/2, each H/2 tall.
        int columns = (int) Math.ceil(Math.sqrt(count));
        // Integer ceiling of count divided by columns: (5 + 3 - 1) / 3 = 2.
        int rows = (count + columns - 1) / columns;
        float pH = parent.getHeight() / rows;
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            // Slots in this row: a full row holds columns slots, and the last row holds what is
            // left, 5 - 3 = 2 in the example above.
            int inRow = Math.min(columns, count - row * columns);
            float pW = parent.getWidth() / inRow;
            // x is the column times the row's own slot width, so a shorter last row still starts
            // at 0 and spans the whole parent.
            RectanglePhoto mRectanglePhoto = new RectanglePhoto(mainActivity, this, btnAddITR, (i % columns) * pW, row * pH,
                    pW, pH, mainActivity.getVertexBufferObjectManager());
            parent.attachChild(mRectanglePhoto);
            mListRectanglePhoto.add(mRectanglePhoto);
        }
        // count must be at least 1, because get(0) needs a slot to select.
        mRectanglePhotoSeleted = mListRectanglePhoto.get(0);
    }

    public void setmRectanglePhotoSeleted(RectanglePhoto mRectanglePhotoSeleted) {
        this.mRectanglePhotoSeleted = mRectanglePhotoSeleted;
    }

    public void loadPhotoFromURI(Uri uri) {
        mRectanglePhotoSeleted.reLoad(uri);
    }

    /**
     * Fills the slots from the editor's extras: the edited file (PHOTO_EDITOR) or the picked list
     * (PHOTO_COLLAGE), one file per slot. Returns false when the extras name no photo.
     */
    public boolean loadPhotoFromIntent(Intent intent) {
        Object type = intent.getSerializableExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR);
        List<String> paths;
        // Any other value, including a missing extra, returns false before any slot is touched.
        if (type == TYPE_PHOTO_EDITOR.PHOTO_EDITOR)
            paths = Collections.singletonList(intent.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR));
        else if (type == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE)
            paths = intent.getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK);
        else
            return false;
        // Paths beyond the slot count are ignored, and slots beyond the path count are left as
        // they are.
        for (int i = 0; i < paths.size() && i < mListRectanglePhoto.size(); i++)
            mListRectanglePhoto.get(i).reLoad(Uri.fromFile(new File(paths.get(i))));
        return true;
    }
}
