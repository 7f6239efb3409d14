package game.bot.variantThree;

import app.bomb.basea.RegionParams;

public class PlayStrategy extends RegionParams {

    public String gameType = "";
    public String roomInfo = "";

    public PlayStrategy(String gameType, String roomInfo) {
        this.gameType = gameType;
        this.roomInfo = roomInfo;
    }

    public boolean tryPlay(float screenScale) {
        boolean isOk = false;

        phaseC = 108;
        levelCount = 4;
        phase = 25;
        phaseB = 8;
        hasBackup = true;
        isLocked = true;
        isReady = true;

        if (roomInfo.contains("斗地主4人25张")) {
            if (applyConfig(screenScale)) {
                isOk = true;
                applyRegion();
            }
        }
        return isOk;
    }

    public boolean applyConfig(float screenScale) {
        boolean isOk = false;

        // 小程序
        if (gameType.contains("小程序")) {
            isOk = true;
            if (gameType.contains("边锋斗地主")) {
                if (roomInfo.contains("斗地主4人25张")) {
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
        // APP
        else {
            if (gameType.contains("JJ") || gameType.contains("jj")) {
                isOk = true;
                spMinX = 0f;
                spMinY = 1f;
                spMaxX = 1.4f;
                spMaxY = 1.18f;
                backupMinX = 3.2f;
                backupMinY = 1.5f;
                backupMaxX = 0f;
                backupMaxY = 9f;

                refMaxX = 11f;
                refMinY = refMinX = 7.1f * screenScale;
                refMaxY = 1.75f;
            } else {
                if (gameType.contains("哈灵")) {
                    isOk = true;
                    spMinX = 0f;
                    spMinY = 1f;
                    spMaxX = 1.5f;
                    spMaxY = 1.18f;
                    backupMinX = 3.2f;
                    backupMinY = 1.5f;
                    backupMaxX = 0f;
                    backupMaxY = 9f;

                    refMaxX = 3.06f;
                    refMinY = refMinX = 5.13f * screenScale;
                    refMaxY = 1.74f;
                }
                // 长乐斗地主
                else {
                    if (gameType.contains("长乐斗地主")) {
                        isOk = true;
                        spMinX = 0f;
                        spMinY = 1f;
                        spMaxX = 1.35;
                        spMaxY = 1.12f;
                        backupMinX = 3.2f;
                        backupMinY = 1.5f;
                        backupMaxX = 0f;
                        backupMaxY = 9f;

                        refMaxX = 5.1f;
                        refMinX = 9f;
                        refMinY = 9f;
                        refMaxY = 1.77f;
                    }
                    // 闲逸
                    else {
                        if (gameType.contains("闲逸")) {
                            isOk = true;
                            spMinX = 0f;
                            spMinY = 1f;
                            spMaxX = 1.5f;
                            spMaxY = 1.2f;
                            backupMinX = 40f;
                            backupMinY = 4f;
                            backupMaxX = 9f;
                            backupMaxY = 4f;
                            refMinX = 7.2f;
                            refMinY = 7.2f;
                            refMaxX = 6.5f;
                            refMaxY = 2.2f;
                        }
                    }
                }
            }
        }
        return isOk;
    }
}
