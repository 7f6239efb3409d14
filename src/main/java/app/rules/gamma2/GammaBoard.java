/*
 * Assigns constant crop and spacing fields on the inherited output object and applies them with
 * applyOutput. apply returns true since setBoardSizes always does.
 */
package app.rules.gamma2;

import app.bomb.baseb.RegionOutput;

public class GammaBoard extends RegionOutput {

    public String label = "";
    public String setting = "";

    public GammaBoard(String label, String setting) {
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
     * screenWidth is ignored. Compared with AlphaBoard, only cropY, cropW and margin differ, and
     * no rowA or rowB values are set.
     */
    public boolean setBoardSizes(float screenWidth) {

        this.cropX = 70;
        this.cropY = 100;
        this.cropW = 116;
        this.thickness = 240;

        this.margin = 120;
        this.padding = 31;
        this.lineStart = 30;
        this.lineEnd = 34;
        this.cropH = 28;
        this.stepX = 1;
        this.limitX = 100;
        this.limitY = 2000;
        this.stride = 2;

        return true;
    }


}
