/*
 * Creates the three capture folders up front so later writes into them find a directory.
 * createHideFolder pairs a folder with an empty marker file and only logs when that file can't be
 * made.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.app.Activity;

import com.dorleto.flowercrown.photoeditor.AppConst;

import java.io.File;
import java.io.IOException;

import mylibsutil.util.L;

/**
 * The folders a capture is written to. Saved photos stay visible to galleries; the temp and share
 * folders get a .nomedia file.
 */
public class MyFile {

    public static void ini(Activity activity) {
        new File(AppConst.PATH_FILE_SAVE_PHOTO).mkdirs();
        createHideFolder(AppConst.TEMP_PHOTO, AppConst.HIDE_FOLDER_TEMP_PHOTO);
        createHideFolder(AppConst.PATH_FILE_SAVE_SHARE_PHOTO, AppConst.HIDE_FOLDER_SHARE);
    }

    static void createHideFolder(String folder, String noMediaPath) {
        // mkdirs runs first because createNewFile throws when the parent directory is missing. An
        // existing folder or marker is left as it is, and createNewFile then just returns false.
        new File(folder).mkdirs();
        try {
            new File(noMediaPath).createNewFile();
        } catch (IOException e) {
            L.e("MyFile " + e.toString());
        }
    }
}
