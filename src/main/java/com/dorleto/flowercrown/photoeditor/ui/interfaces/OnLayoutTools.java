package com.dorleto.flowercrown.photoeditor.ui.interfaces;

/**
 * Tool bar actions; int parameters carry the amount for each step.
 */
public interface OnLayoutTools {

    void onShowHide(int value);

    void onRotateL(int value);

    void onRotateR(int value);

    void onZoomOut(int value);

    void onZoomIn(int value);

    void onFlipH();

    void onFlipV();

    void onChangePhoto();
}
