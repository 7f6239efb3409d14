package app.rules.third;

import app.bomb.baseb.RegionOutput;

//===适用: /打滚/4人27张===
public class TableConfigF extends RegionOutput {
    public String platform = "";
    public String roomTag = "";

    public TableConfigF(String p, String room) {
        platform = p;
        roomTag = room;
    }

    /**
     * There is no room check here; prepare returns true for a known platform in another room, and
     * applyOutput then runs on the existing field values.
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
        // Unlike the other output configs, each branch sets the tail values itself, so there is no
        // shared block after the branches.
        if (platform.contains("小程序")) {
            if (platform.contains("斗棋")) {
                if (roomTag.contains("打滚4人27张")) {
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
                    priceLow = 1;
                    refMaxW = 0;
                    spMinH = 1;
                    spMaxH = 4;
                    refMinH = 0;
                    scaleMin = 1.3f;
                    scaleMax = 1.42f;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else if (platform.contains("楚天游")) {
            if (roomTag.contains("打滚4人27张")) {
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
                // 楚天游 differs from the mini-program values in priceHigh and priceCap (2), spMaxW
                // (2.5), timeoutGate (1.7) and scaleMax (2).
                priceHigh = 2f;
                spMaxW = 2.5f;
                refMinW = 0;
                spMinW = 1f;
                timeoutGate = 1.7f;
                priceCap = 2f;
                priceLow = 1;
                refMaxW = 0;
                spMinH = 1;
                spMaxH = 4;
                refMinH = 0;
                scaleMin = 1.3f;
                scaleMax = 2f;
            } else {
                return true;
            }
        } else {
            return false;
        }
        // This is reached only after a branch set every value for the 打滚4人27张 tag.
        return true;
    }
}
