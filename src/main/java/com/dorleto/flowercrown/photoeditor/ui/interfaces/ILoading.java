/*
 * Declares two no-argument callbacks, showLoadingCompleted and closeLoadingCompleted.
 */
package com.dorleto.flowercrown.photoeditor.ui.interfaces;

public interface ILoading {

    void showLoadingCompleted();

    void closeLoadingCompleted();


}
