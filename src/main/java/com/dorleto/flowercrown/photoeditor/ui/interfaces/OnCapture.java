package com.dorleto.flowercrown.photoeditor.ui.interfaces;

/**
 * Result callback for a capture: either a failure or the saved file path.
 */
public interface OnCapture {

    /**
     * On Fail
     */
    void onFail();

    /**
     * On Success . String file path link photo save
     *
     * @param imagePath
     */
    void onSuccess(String imagePath);

}
