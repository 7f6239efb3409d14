package recognition.config.com.game.layout.params.cydg;

import app.bomb.basea.RegionParams;

public class CydgRegionConfig extends RegionParams {

    public String gameType = "";
    public String roomInfo = "";

    public CydgRegionConfig(String gameType, String roomInfo) {
        this.gameType = gameType;
        this.roomInfo = roomInfo;
    }

    public boolean tryPlay(float screenScale) {
        phaseC = 108;
        levelCount = 4;
        phase = 27;
        phaseB = 0;
        hasBackup = true;
        isLocked = true;

        isReady = true;
        isRunning = true;

        boolean isOk = false;
        if (roomInfo.contains("打拱4人27张")) {
            isOk = applyConfig(screenScale);
            if (isOk) {
                applyRegion();
            }
        }

        return isOk;
    }

    public boolean applyConfig(float screenScale) {
        boolean isOk = false;

        if (gameType.contains("小程序")) {
            if (gameType.contains("斗棋")) {
                isOk = true;

                spMinX = 0f;
                spMinY = 1f;
                spMaxX = 1.4f;
                spMaxY = 1.18f;
                refMaxX = 10f;

                refMinY = refMinX = 6.8f * screenScale;

                refMaxY = 3f;
            }
        }
        // APP
        else {
            if (gameType.contains("斗棋")) {
                isOk = true;

                spMinX = 0f;
                spMinY = 1f;
                spMaxX = 1.4f;
                spMaxY = 1.18f;

                refMaxX = 6.2f;
                refMinY = refMinX = 6.8f * screenScale;

                refMaxY = 2.2f;
            }
        }
        return isOk;
    }
}
