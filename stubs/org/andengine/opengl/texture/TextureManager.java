// Stand-in for AndEngine's TextureManager. Without GL there is no texture memory to manage; atlases still take it.
package org.andengine.opengl.texture;

public class TextureManager {
}
