// Stand-in for the PrizeWheel library written for this app (called members only).
package ve.com.abicelis.prizewheellib;

public interface WheelEventsListener {
    void onWheelStopped();

    void onWheelFlung();

    void onWheelSettled(int indexOfSettledSection, double angleWheelMoved);
}
