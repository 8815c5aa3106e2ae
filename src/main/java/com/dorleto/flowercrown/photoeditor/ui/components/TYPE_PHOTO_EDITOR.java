/*
 * Names three modes only; the enum carries no data or behaviour of its own.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

/**
 * The mode the menu opens the editor in: one photo, a collage of picked photos, or a photo frame.
 */
public enum TYPE_PHOTO_EDITOR {
    PHOTO_EDITOR,
    PHOTO_COLLAGE,
    PHOTO_FRAME
}
