// Stand-in for mylibsutil's IDoBackGround: UtilLib.doBackGround runs onDoBackGround on a background
// thread, then onCompleted on the main looper.
package mylibsutil.myinterface;

public interface IDoBackGround {
    void onDoBackGround(boolean isCancelled);

    void onCompleted();
}
