package com.dorleto.flowercrown.photoeditor.ui.interfaces;

/**
 * Tool bar actions; the zoom and rotate tools get 0 when pressed and 1 when released, onShowHide
 * the tool bar's new visibility.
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
