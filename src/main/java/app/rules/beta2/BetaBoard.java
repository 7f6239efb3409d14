/*
 * Assigns fixed crop, spacing and two five-entry row groups on the inherited output object, then
 * applies them through applyOutput. apply returns true because setBoardSizes always succeeds.
 */
package app.rules.beta2;

import app.bomb.baseb.RegionOutput;

public class BetaBoard extends RegionOutput {

    public String label = "";
    public String setting = "";

    public BetaBoard(String label, String setting) {
        this.label = label;
        this.setting = setting;
    }

    public boolean apply(float screenWidth) {
        boolean done = false;

        if (setBoardSizes(screenWidth)) {
            applyOutput();
            done = true;
        }

        return done;
    }

    /**
     * screenWidth is never read, so these values are the same on every device.
     */
    public boolean setBoardSizes(float screenWidth) {

        this.cropX = 60;
        this.cropY = 70;
        this.cropW = 160;
        this.thickness = 240;

        this.margin = 180;
        this.padding = 50;
        this.lineStart = 40;
        this.lineEnd = 52;
        this.cropH = 30;
        this.stepX = 1;
        this.limitX = 100;
        this.limitY = 1700;
        this.stride = 1;

        // The rowA and rowB groups are set here in addition to the crop fields. The Alpha and
        // Gamma boards set no row values, and every value here matches DeltaBoard exactly.
        this.rowA0 = 1;
        this.rowA1 = 0;
        this.rowA2 = 0;
        this.rowA3 = 2;
        this.rowA4 = 0;

        this.rowB0 = 1;
        this.rowB1 = 2;
        this.rowB2 = 0;
        this.rowB3 = 1;
        this.rowB4 = 0;

        return true;
    }


}
