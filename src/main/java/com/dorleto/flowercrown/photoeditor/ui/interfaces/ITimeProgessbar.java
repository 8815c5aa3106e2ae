/*
 * Declares a single no-argument callback named endTimeAttach.
 */
package com.dorleto.flowercrown.photoeditor.ui.interfaces;

public interface ITimeProgessbar {
    void endTimeAttach();
}
