package app.bomb.config;

import app.bomb.basea.RegionParams;

public class ShellConfigA extends RegionParams {
    public String stageName = "";
    public String roundName = "";
    
    public ShellConfigA(String stage, String round) {
        stageName = stage;
        roundName = round;
    }

    public boolean launch(float power) {
        // 固定参数
        phaseC = 0x6C;
        levelCount = 4;
        phase = 27;
        phaseB = 0;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;
        if (roundName.contains("打炸弹4人27张")) {
            if (setupParams(power)) {
                applyRegion();
                return true;
            }
        }
        return false;
    }

    // 超参数配置
    public boolean setupParams(float power) {
        if (stageName.contains("小程序")) {
            if (stageName.contains("边锋掼蛋")) {
                spMinX = 0;
                spMinY = 1;
                spMaxX = 155 / 100f;
                spMaxY = 120 / 100f;
                refMinX = 88 / 10f * power;
                refMinY = 88 / 10f * power;
                refMaxX = 7;
                refMaxY = 238 / 100f;
            }
        } else {
            if(stageName.contains("莲花打炸弹")){
                spMinX = 0;
                spMinY = 1;
                spMaxX = 147 / 100f;
                spMaxY = 120 / 100f;
                refMinX = 85 /10f;
                refMinY = 85 / 10f;
                refMaxX = 65 / 10f;
                refMaxY = 2;
            }else if (stageName.contains("闲逸")){
            	spMinX = 0;
                spMinY = 1;
                spMaxX = 160 / 100f;
                spMaxY = 120 / 100f;
                refMinX = 85 /10f;
                refMinY = 85 / 10f;
                refMaxX = 0;
                refMaxY = 2;
            }else{
                return false;
            }
            
        }
        return true;
    }
}
