/*
 * Paired hooks: one loads resources and one releases them.
 */
package com.dorleto.flowercrown.photoeditor.ui.interfaces;

public interface ILoadUnLoadResource {

    void loadResource();

    void unLoadResource();
}
