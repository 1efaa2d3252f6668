// Stand-in for the PrizeWheel library written for this app (called members only).
package ve.com.abicelis.prizewheellib.model;

public abstract class WheelSection {
}
