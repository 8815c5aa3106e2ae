// Stand-in for AndEngine's VertexBufferObjectManager. Without GL there are no vertex buffers to manage; entities
// still take it, as in AndEngine.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
