// Stand-in for the maker's ConfigLibsWallpaper (dg.baselivewallpaperandengine): the wallpaper's camera size in
// pixels, set by the wallpaper from its display.
package dg.baselivewallpaperandengine;

public class ConfigLibsWallpaper {
    public static int CAMERA_WIDTH_REAL, CAMERA_HEIGHT_REAL;
}
