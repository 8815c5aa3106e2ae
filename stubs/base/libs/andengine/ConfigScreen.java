// Stand-in for the maker's ConfigScreen (base.libs.andengine): the screen size in pixels and the orientation and
// resolution policy the engine screens are built with.
package base.libs.andengine;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class ConfigScreen {
    public static int SCREENWIDTH, SCREENHEIGHT;
    public static ScreenOrientation mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
    public static RatioResolutionPolicy mRatioResolutionPolicy;
}
