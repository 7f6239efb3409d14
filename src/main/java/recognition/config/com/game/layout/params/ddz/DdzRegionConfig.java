package recognition.config.com.game.layout.params.ddz;

import app.bomb.basea.RegionParams;

public class DdzRegionConfig extends RegionParams {

    public String gameType = "";
    public String roomInfo = "";

    public DdzRegionConfig(String gameType, String roomInfo) {
        this.gameType = gameType;
        this.roomInfo = roomInfo;
    }

    public boolean tryPlay(float screenScale) {
        boolean isOk = false;

        phaseC = 84;
        levelCount = 4;
        phase = 19;
        phaseB = 8;
        hasBackup = true;
        isLocked = true;
        isReady = true;

        if (applyConfig(screenScale)) {
            isOk = true;
            applyRegion();
        }
        return isOk;
    }

    public boolean applyConfig(float screenScale) {
        boolean isOk = false;

        if (gameType.contains("边锋斗地主")) {
            if (gameType.contains("小程序")) {
                isOk = true;

                if (roomInfo.contains("斗地主4人19张")) {
                    spMinX = 0f;
                    spMinY = 1f;
                    spMaxX = 1.54f;
                    spMaxY = 1.2f;

                    backupMinX = 3.2f;
                    backupMinY = 1.5f;
                    backupMaxX = 0f;
                    backupMaxY = 9f;

                    refMaxX = 10f;
                    refMinY = refMinX = 6f * screenScale;
                    refMaxY = 2.05f;

                }
            }
        }

        return isOk;
    }
}
