// Stand-in for mylibsutil's FrameInfo: one icon of a GridIconHorizontalPager.
package mylibsutil.model;

public class FrameInfo {
    private String mThumbPath;

    /** thumbPath: a file path or a "file:///android_asset/..." URI. */
    public FrameInfo(String thumbPath) {
        mThumbPath = thumbPath;
    }

    public String getThumbPath() {
        return mThumbPath;
    }
}
