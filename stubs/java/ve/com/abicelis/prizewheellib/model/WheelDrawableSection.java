// Stand-in for the PrizeWheel library written for this app (called members only).
package ve.com.abicelis.prizewheellib.model;

public class WheelDrawableSection extends WheelSection {
    private final int drawableRes;

    public WheelDrawableSection(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
