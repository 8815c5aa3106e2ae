/*
 * Holds the app's shared constants: server addresses built on getServerEndpoint(), storage folders
 * under PATH_FILE_SAVE_PHOTO, ad unit keys, grid column counts, and bundle and preference keys.
 * Every derived path is assembled once, when the class is first initialised. Values built from the
 * non-final fields PATH_FILE_SAVE_PHOTO and PATH_FILE_SAVE_SHARE_PHOTO therefore keep their first
 * text even if those fields are reassigned later. Several fields are mutable statics, and
 * MenuActivity overwrites CAPTURE_IMAGE_FILE_PROVIDER when it starts.
 */
package com.dorleto.flowercrown.photoeditor;

import java.util.Arrays;
import java.util.List;

public class AppConst {

    /**
     * Computed once when AppConst is loaded, so it keeps the property value read at that moment.
     * With an endpoint E that ends in a slash, this is E followed by "App".
     */
    public static final String       LINK_ROOT                              = getServerEndpoint() + "App";
    /**
     * Filled with a category name and an image number: ("Tattoo", 3) gives LINK_ROOT +
     * "/PhotoEditor/Stickers/Tattoo/image_3.png".
     */
    public static final String       URL_IMAGE_STICKER                      = LINK_ROOT + "/PhotoEditor/Stickers/%s/image_%d.png";
    /**
     * Unlike LINK_ROOT this has no host in front, so it is a relative path and the frame and
     * sticker API paths below stay relative too.
     */
    public static final String       URL_ROOT_PHOTO_API                     = "App/PhotoEditor";
    /**
     * DOT is declared further down, but it is a compile-time constant, so its "." is inlined here
     * and not read as null. The result is
     * "App/PhotoEditor/PhotoFrames/FlowerCrownPhotoEditor_SAMPLESTUDIO_PhotoFrames.php".
     */
    public static final String       URL_PHOTO_FRAMES                       = URL_ROOT_PHOTO_API + "/PhotoFrames/FlowerCrownPhotoEditor_SAMPLESTUDIO_PhotoFrames" + AppConst.DOT
            + "php";
    public static final String       URL_STICKER                            = URL_ROOT_PHOTO_API + "/Stickers/FlowerCrownPhotoEditor_SAMPLESTUDIO_Stickers" + AppConst.DOT
            + "php";
    public static final String       URL_TO_PHOTO_EFFECTS                   = LINK_ROOT + "/PhotoEditor/Effects";
    /**
     * One %s: the name "Vintage" gives URL_TO_PHOTO_EFFECTS +
     * "/Thumb/BestPhotoEditor/Vintage.png".
     */
    public static final String       URL_EFFECT_THUMB                       = URL_TO_PHOTO_EFFECTS + "/Thumb/BestPhotoEditor/%s.png";
    public static final String       URL_TO_PHOTO_FRAMES                    = LINK_ROOT + "/PhotoEditor/PhotoFrames";
    /**
     * Ends in a slash, so an icon file name is appended directly.
     */
    public static final String       URL_TO_CATEGORY_ICON                   = URL_TO_PHOTO_FRAMES + "/Category_Icon/";
    /**
     * For the same arguments this and the thumb pattern below differ only by the "/Thumb" segment:
     * ("Love", 4) gives ".../PhotoFrames/Love/frame4.png" here and
     * ".../PhotoFrames/Love/Thumb/frame4.png" there.
     */
    public static final String       ULR_PHOTO_FRAME_IMAGE                  = LINK_ROOT + "/PhotoEditor/PhotoFrames/%s/frame%d.png";
    public static final String       ULR_PHOTO_FRAME_THUMB                  = LINK_ROOT + "/PhotoEditor/PhotoFrames/%s/Thumb/frame%d.png";
    /**
     * No extension is added, so the %s argument must carry the whole icon file name.
     */
    public static final String       URL_TAB_STICKER_ICON                   = LINK_ROOT + "/PhotoEditor/Stickers/Sticker_Icon/%s";
    /**
     * Not prefixed by LINK_ROOT and starts with a slash, so it has to be joined to a base that
     * does not end in one.
     */
    public static final String       URL_LAYOUT                             = "/PhotoEditor/Layout/";
    public static String             NAME_STORE                             = "SAMPLE STUDIO";
    /**
     * Ends in "id=", so appending a package name such as NAME_STORE_VIDEO_MAKER gives that app's
     * store page address.
     */
    public static final String       BASE_GOOGLE_PLAY                       = "https://play.google.com/store/apps/details?id=";
    public static final String       ADMOB_APP_ID                           = "ca-app-pub-0000000000000000~0000000000";
    public static final String       FOLDER_APP                             = "/PhotoCollage/";
    /**
     * Not final, but TEMP_PHOTO, FOLDER_SAVE_ZIP and FOLDER_SAVE_FONT_EXTRACT copy its first value
     * at class load, so reassigning it moves only code that reads this field directly, such as
     * MenuActivity's photo listing.
     */
    public static String             PATH_FILE_SAVE_PHOTO                   = "mnt/sdcard/Pictures_FlowerCrownPhotoEditor/";
    public static String             PATH_FILE_SAVE_TEMP                    = "Temp";
    public static String             PATH_FILE_SAVE_SHARE_PHOTO             = "mnt/sdcard/.Share/";
    /**
     * MenuActivity matches these with String.endsWith. They have no leading dot and the match is
     * case-sensitive, so "a.jpg" passes but "a.JPG" does not.
     */
    public static String[]           IMAGE_ACCEPT_EXTENSIONS                = {"jpg", "png", "gif", "jpeg"};
    public static final String       ASSET_FOLDER_LAYOUT_NAME               = "layout" + "/";
    public static final String       ASSETS                                 = "file:///android_asset";
    /**
     * Android's media scanner skips a folder that holds a file with this name, which keeps temp
     * and share images out of the gallery.
     */
    public static final String       NO_MEDIA                               = ".nomedia";
    /**
     * With the first value of PATH_FILE_SAVE_PHOTO this is
     * "mnt/sdcard/Pictures_FlowerCrownPhotoEditor/.IMG/".
     */
    public static final String       TEMP_PHOTO                             = PATH_FILE_SAVE_PHOTO + ".IMG" + "/";
    /**
     * The .nomedia file inside TEMP_PHOTO. MenuActivity creates the folder first, then this file.
     */
    public static final String       HIDE_FOLDER_TEMP_PHOTO                 = TEMP_PHOTO + NO_MEDIA;
    public static final String       HIDE_FOLDER_SHARE                      = PATH_FILE_SAVE_SHARE_PHOTO + NO_MEDIA;
    public static final String       KEY_ADMOB_BANNER                       = "ca-app-pub-0000000000000000/0000000001";
    public static final String       KEY_ADMOB_FULL_BANNER                  = "ca-app-pub-0000000000000000/0000000002";
    public static final String       KEY_ADMOB_NATIVE                       = "ca-app-pub-0000000000000000/0000000003";
    public static final String       KEY_ADMOB_NATIVE_MENU                  = "ca-app-pub-0000000000000000/0000000004";
    public static final String       KEY_ADMOB_VIDEO_REWARDED               = "ca-app-pub-0000000000000000/0000000005";
    public static final String       KEY_ADMOB_NATIVE_LIST_APP_MENU_LEFT    = "ca-app-pub-0000000000000000/0000000006";
    public static final int          INDEX_ADS_CATEGORY_FRAME               = 2;
    public static final int          INDEX_ADS_LIST_APP_MENU_LEFT           = 2;
    public static final int          COLUMNS_GRID_FRAME                     = 3;
    public static final int          COLUMNS_GRID_STICKER                   = 3;
    public static final String       FORMAT_LAYOUT                          = ".png";
    public static final String       FORMAT_FRAME                           = ".png";
    public static final String       ROOT_SAVE_FRAMES                       = TEMP_PHOTO + "Frames";
    /**
     * ("Love", 2) gives ROOT_SAVE_FRAMES + "/Love/.image_2.png". The leading dot hides the file
     * name on the device's file system.
     */
    public static final String       SAVE_PHOTO_FRAMES_PATH                 = ROOT_SAVE_FRAMES + "/%s/" + ".image_%d.png";
    public static final String       ASSET_FOLDER_FILTER_NAME               = "filter";
    public static final int          ALPHA_FILTER                           = 20;
    public static String[]           STICKER_COLOR                          = {"#f5f5f5", "#e7e7e7"};
    public static final String       DOT                                    = ".";
    public static final String       MESSAGE_SHARE_VI                       = "Ảnh được tạo bởi: ";
    public static final String       MESSAGE_SHARE                          = "Photo create by: ";
    /**
     * Passed as the picker's upper and lower selection limits, so one pick returns between 1 and 9
     * images.
     */
    public static final int          MAX_SIZE_SELECT_PHOTO                  = 9;
    public static final int          MIN_SIZE_SELECT_PHOTO                  = 1;
    /**
     * Arrays.asList gives a fixed-size list, so adding or removing permissions at runtime throws.
     * MenuActivity requests both storage permissions from it on start.
     */
    public static final List<String> LIST_PERMISSION_REQUEST                = Arrays.asList(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission
            .READ_EXTERNAL_STORAGE);
    /**
     * MenuActivity.onCreate replaces this with the package name plus ".fileprovider", so it only
     * holds that value once the menu screen has been created.
     */
    public static String             CAPTURE_IMAGE_FILE_PROVIDER            = BuildConfig.DEV_MODE ? "" : "";
    public static final int          COLUMNS_GRID_GALLERY                   = 4;
    public static final String       BUNDLE_KEY_PATH_FILE_EDITOR            = "BUNDLE_KEY_PATH_FILE_EDITOR";
    public static final String       BUNDLE_KEY_PATH_FILE_CROP              = "BUNDLE_KEY_PATH_FILE_CROP";
    public static final String       BUNDLE_KEY_STICKER_PATH                = "BUNDLE_KEY_STICKER_PATH";
    public static final String       BUNDLE_KEY_PATH_FILE_BLUR              = "BUNDLE_KEY_PATH_FILE_BLUR";
    public static final String       BUNDLE_KEY_PATH_FILE_FRAME             = "BUNDLE_KEY_PATH_FILE_FRAME";
    /**
     * The value is "BUNDLE_KEY_FRAME_PATH", not the constant's own name. MenuActivity reads the
     * frame path under that literal, so both must change together; the same holds for
     * BUNDLE_KEY_PHOTO_FRAME_SELECTED.
     */
    public static final String       BUNDLE_KEY_PHOTO_FRAME_PATH            = "BUNDLE_KEY_FRAME_PATH";
    public static final String       BUNDLE_KEY_PHOTO_FRAME_SELECTED        = "BUNDLE_KEY_FRAME_SELECTED";
    public static final String       BUNDLE_KEY_LIST_PHOTO                  = "LIST_PHOTO";
    public static final String       BUNDLE_KEY_PHOTO_FRAME_TYPE            = "BUNDLE_KEY_PHOTO_FRAME_TYPE";
    public static final String       BUNDLE_KEY_TYPE_PHOTO_EDITOR           = "BUNDLE_KEY_TYPE_PHOTO_EDITOR";
    public static final String       BUNDLE_KEY_IMAGE_SELECTED              = "IMAGE_SELECTED";
    public static final String       BUNDLE_KEY_PHOTO_SAVED_PATH            = "BUNDLE_KEY_PHOTO_SAVED_PATH";
    public static final String       BUNDLE_KEY_IMAGE_INDEX                 = "BUNDLE_KEY_IMAGE_INDEX";
    public static final String       BUNDLE_KEY_IS_SORT_TAB                 = "IS_SORT_TAB";
    public static final String       BUNDLE_KEY_LIST_IMG_PICK               = "BUNDLE_KEY_LIST_IMG_PICK";
    public static final String       BUNDLE_KEY_GRID_STYLE                  = "BUNDLE_KEY_GRID_STYLE";
    /**
     * Ends in a slash, so FONT_PATH + FONT_PACK1 gives the address of the first pack.
     */
    public static final String       FONT_PATH                              = LINK_ROOT + "/PhotoEditor/Fonts/CatFace/";
    public static final String       FONT_PACK1                             = "Pack1.zip";
    public static final String       FONT_PACK2                             = "Pack2.zip";
    public static final String       FONT_PACK3                             = "Pack3.zip";
    public static final String       FONT_PACK1_HASH                        = "28079E2992E6C217FEAF8BD72D014C0C";
    public static final String       FONT_PACK2_HASH                        = "A65E33C196576405FE797C75F2E613D6";
    public static final String       FONT_PACK3_HASH                        = "FBAEF0B70B858F8370C1809AA19B3B40";
    public static final String       SHARE_PREFS_FONT_PACK1                 = "FONT_PACK_ONE";
    public static final String       SHARE_PREFS_FONT_PACK2                 = "FONT_PACK_TWO";
    public static final String       SHARE_PREFS_FONT_PACK3                 = "FONT_PACK_THREE";
    public static final String       SHARE_PREFS_FONT_PACK1_UNLOCK          = "PACK1_UNLOCK";
    public static final String       SHARE_PREFS_FONT_PACK2_UNLOCK          = "PACK2_UNLOCK";
    public static final String       SHARE_PREFS_FONT_PACK3_UNLOCK          = "PACK3_UNLOCK";
    public static final String       SHARE_PREFS_EFFECTS_LOCK               = "EFFECTS_LOCK";
    public static final int          COUNT_DEFAULT_ASSETS_FONT              = 10;
    /**
     * Copies the first PATH_FILE_SAVE_PHOTO at load, giving
     * ".../Pictures_FlowerCrownPhotoEditor/.Pack" with no trailing slash.
     */
    public static final String       FOLDER_SAVE_ZIP                        = PATH_FILE_SAVE_PHOTO + ".Pack";
    public static final String       FOLDER_SAVE_FONT_EXTRACT               = PATH_FILE_SAVE_PHOTO + ".Fonts";
    public static final int          COLUMNS_STATUS                         = 3;
    /**
     * The three item type codes are distinct (3, 2, 1), so any code compared against them picks
     * exactly one kind.
     */
    public static final int          TYPE_TEXT                              = 3;
    public static final int          TYPE_STICKER                           = 2;
    public static final int          TYPE_PHOTO                             = 1;
    public static final String       SHARF_CACHE_FRAMES                     = "CACHE_FRAMES";
    public static final String       SHARF_CACHE_FRAMES_COUNTER             = "CACHE_FRAMES_COUNTER";
    // Save photo
    public static final int          ACTION_SAVE                            = 0;
    public static final int          ACTION_SHARE                           = 1;
    public static final int          ACTION_BLUR                            = 3;
    public static final int          RELOAD_FRAMES_TIME_POINT               = 5;
    public static final String       SHARE_PREFS_MORE_APP                   = "MORE_APP";
    public static final String       FORMAT_FILE_SAVE                       = ".jpg";
    public static final String       FORMAT_FILTER                          = ".jpg";
    public static final String       FIRST_TAB_STICKER_NAME                 = "Tattoo";
    public static final String       FOLDER_FILTER                          = "/Filter/";
    public static String             NAME_STORE_VIDEO_MAKER                 = "com.dorleto.moviemaker";
    /**
     * Scale limits; the largest allowed scale is fifty times the smallest.
     */
    public static final float        ZOOM_MIN                               = 0.1f;
    public static final float        ZOOM_MAX                               = 5.0f;
    public static final String       NAME_PHOTO_SAVE                        = "Picture";
    /**
     * The leading dot keeps the share file hidden from plain directory listings.
     */
    public static final String       NAME_PHOTO_SHARE                       = ".share.png";
    /**
     * width & height screen test
     */
    public static final int          SCREEN_ORIGIN_WIDTH                    = 720;
    public static final int          SCREEN_ORIGIN_HEIGHT                   = 1280;
    public static final int          DELAY_RELOAD_ADS                       = 5000;
    public static final int          FRAME_COVER_HEIGHT                     = 181;

    /**
     * The content server's host: the system property "server.endpoint" where it is set, else the
     * app's BuildConfig.SERVER_ENDPOINT. Ends with a slash.
     */
    public static String getServerEndpoint() {
        // Read on every call, unlike LINK_ROOT, which holds the value from class load.
        // GlobalApplication hands this result to NetworkConfig.
        return System.getProperty("server.endpoint", com.dorleto.flowercrown.BuildConfig.SERVER_ENDPOINT);
    }
}
