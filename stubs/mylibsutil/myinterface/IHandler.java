// Stand-in for mylibsutil's IHandler: work that UtilLib runs on the main looper.
package mylibsutil.myinterface;

public interface IHandler {
    void doWork();
}
