// Stand-in for AndEngine's IRendererListener: the owner of a RenderSurfaceView's renderer. There is no GL surface
// here, so it carries no surface callbacks.
package org.andengine.opengl.view;

public interface IRendererListener {
}
