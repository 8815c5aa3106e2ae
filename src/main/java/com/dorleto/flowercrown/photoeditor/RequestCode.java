/*
 * Defines ten distinct integer request codes, from 101 to 112, as compile-time constants, so each
 * kind of request can be told apart by its value.
 */
package com.dorleto.flowercrown.photoeditor;

public class RequestCode {
    /**
     * Keep every value unique, since two equal codes could not be told apart.
     */
    public final static int SAVE_PHOTO           = 101;
    public final static int CAMERA               = 102;
    public final static int BLUR                 = 103;
    public final static int CHOOSE_PHOTO_VIA_CAMERA                 = 104;
    public final static int PHOTO_FRAMES_SCREEN = 106;
    public final static int CODE_NEXT_MY_PHOTO = 107;
    public final static int STICKER_SCREEN = 109;
    /**
     * pick image requestCode
     */
    public final static int PICK_IMAGE = 110;
    public final static int CROP = 111;

    public final static int SAVE_EFFECT = 112;
}
