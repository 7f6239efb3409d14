/*
 * Fills a fixed set of inherited crop and spacing fields and then applies them. apply reports
 * success only when setBoardSizes succeeds, which it always does here.
 */
package app.rules.alpha2;

import app.bomb.baseb.RegionOutput;

public class AlphaBoard extends RegionOutput {

    public String label = "";
    public String setting = "";

    public AlphaBoard(String label, String setting) {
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
     * Ignores screenWidth: every field gets the same constant on any device, and the method always
     * returns true.
     */
    public boolean setBoardSizes(float screenWidth) {

        this.cropX = 70;
        this.cropY = 80;
        this.cropW = 125;
        this.thickness = 240;

        this.margin = 140;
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
