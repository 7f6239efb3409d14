package app.rules.second;

import app.bomb.baseb.RegionOutput;

//===适用: /打滚/4人28张===
public class TableConfigD extends RegionOutput {
    public String platform = "";
    public String roomTag = "";

    public TableConfigD(String p, String room) {
        platform = p;
        roomTag = room;
    }

    /**
     * There is no room check here; for 斗棋 in another room prepare returns true and applyOutput
     * runs with the fields left from before.
     */
    public boolean tryStart(float s) {
        if (prepare(s)) {
            applyOutput();
            return true;
        } else {
            return false;
        }
    }

    // A known platform with another room type succeeds without changing the values.
    public boolean prepare(float s) {
        // Only names containing 斗棋 pass; any other platform returns false.
        if (platform.contains("小程序")) {
            if (platform.contains("斗棋")) {
                if (roomTag.contains("打滚4人28张")) {
                    cropX = 70;
                    cropY = 102;
                    cropW = 130;
                    thickness = 240;
                    httpGate = 140;
                    priceGapMax = 46;
                    reqWorkers = 30;
                    reqPause = 42;
                    queryLimit = 28;
                    retryA = 1;
                    retryB = 100;
                    retryC = 2000;
                    threads = 1;
                    statusGate = 1;
                    statusLow = 0;
                    priceHigh = 4.5f;
                    spMaxW = 2.2f;
                    refMinW = 0;
                    spMinW = 1f;
                    timeoutGate = 1.8f;
                    priceCap = 4.5f;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else if (platform.contains("斗棋")) {
            if (roomTag.contains("打滚4人28张")) {
                cropX = 70;
                cropY = 102;
                cropW = 130;
                thickness = 240;
                httpGate = 140;
                priceGapMax = 46;
                reqWorkers = 30;
                reqPause = 42;
                queryLimit = 28;
                retryA = 1;
                retryB = 100;
                retryC = 2000;
                threads = 1;
                statusGate = 1;
                statusLow = 0;
                priceHigh = 4.5f;
                spMaxW = 2.2f;
                refMinW = 0;
                spMinW = 1f;
                timeoutGate = 1.8f;
                priceCap = 4.5f;
            } else {
                return true;
            }
        } else {
            return false;
        }
        // This is reached only with the 打滚4人28张 tag. Both branches above carry the same values, so
        // a change must be made in each.
        priceLow = 1;
        refMaxW = 0;
        spMinH = 1;
        spMaxH = 4;
        refMinH = 0;
        scaleMin = 1.3f;
        scaleMax = 1.42f;
        return true;
    }
}
