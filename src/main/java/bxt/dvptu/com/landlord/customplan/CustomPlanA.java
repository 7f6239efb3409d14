/*
 * Fills the inherited region fields for a custom game described by gameDesc and then commits them
 * through applyRegion. applyWithRatio writes fixed default values whenever gameDesc contains 人.
 * Only when the text also contains 张 does it call configureWithRatio to set the area bounds, then
 * pick phaseC and phaseB from the card count found in the text. ratio chooses between two sets of
 * backup bounds.
 */
package bxt.dvptu.com.landlord.customplan;

import app.bomb.basea.RegionParams;

public class CustomPlanA extends RegionParams {
    public String platform = "";
    public String gameDesc = "";
    public int cardCount = 0;
    public int seatIndex = 0;

    public CustomPlanA(String platform, String gameDesc, int cardCount, int seatIndex) {
        this.platform = platform;
        this.gameDesc = gameDesc;
        this.cardCount = cardCount;
        this.seatIndex = seatIndex;
    }

    public boolean applyWithRatio(float sw, float ratio) {
        boolean flag = false;
        // Without 人 nothing is written and false is returned. With 人 but no 张, the defaults below
        // stay written but applyRegion is never called.
        if (gameDesc.contains("人")) {
            this.levelCount = 3;
            this.phaseC = 54;
            this.phase = 17;
            this.phaseB = 3;
            this.hasBackup = true;
            this.isLocked = true;
            this.isReady = true;

            if (gameDesc.contains("人") && gameDesc.contains("张")) {
                if (configureWithRatio(sw, ratio)) {
                    if (gameDesc.contains("19张")) {
                        this.phaseC = 60;
                        this.phase = 19;
                        this.phaseB = 3;
                    } else if (gameDesc.contains("16张")) {
                        this.phaseC = 52;
                        this.phase = 16;
                        this.phaseB = 4;
                    } else if (gameDesc.contains("13张")) {
                        this.phaseC = 42;
                        this.phase = 16;
                        this.phaseB = 3;
                    } else {
                        this.phaseC = 54;
                        this.phase = 17;
                        this.phaseB = 3;
                    }
                    // phase always ends as the constructor's cardCount, so the branch values above
                    // only decide phaseC and phaseB. For example, gameDesc 3人16张 with cardCount 15
                    // gives phaseC 52, phaseB 4 and phase 15.
                    this.phase = this.cardCount;
                    applyRegion();
                    flag = true;
                }
            }
        }
        return flag;
    }

    public boolean configureWithRatio(float sw, float ratio) {
        this.spMinX = 0.0;
        this.spMinY = 1.0;

        // The fields take double values, so these float literals widen: spMaxX holds about
        // 1.7999999523 rather than exactly 1.8.
        this.spMaxX = 1.8f;
        this.spMaxY = 1.17f;

        this.backupMinX = 3.2f;
        this.backupMinY = 1.5;
        this.backupMaxX = 0.0;
        this.backupMaxY = 8.0;

        this.refMinX = 12.6;
        this.refMinY = 12.6;
        this.refMaxX = 0.0;
        this.refMaxY = 1.85;

        if (gameDesc.contains("17张")) {
            this.backupMaxY = 6.5;
        }

        //宽高比较小时改用另一组备用区域参数
        if (ratio < 1.3) {
            // This runs after the 17张 check, so a ratio below 1.3 replaces that branch's
            // backupMaxY of 6.5 with 6.0.
            this.backupMinX = 3.6f;
            this.backupMinY = 1.5;
            this.backupMaxX = 0.0;
            this.backupMaxY = 6.0;
        }

        // Always true, so in applyWithRatio only the 人 and 张 checks decide the result.
        return true;
    }

}
