package app.bomb.tune;

import app.bomb.basea.RegionParams;

public class ShellTuneA extends RegionParams {
    public String stageName = "";
    public String roundName = "";
    
    public ShellTuneA(String stage, String round) {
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
        if (roundName.contains("掼蛋4人27张")) {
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
            }else{
                return false;
            }
        } else {
            if(stageName.contains("微乐")){
                spMinX = 0;
                spMinY = 1;
                spMaxX = 170 / 100f;
                spMaxY = 120 / 100f;
                refMinX = 78 / 10.0;
                refMinY = 78 / 10.0;
                refMaxX = 90 / 10f;
                refMaxY = 24 / 10f;
            }else if (stageName.contains("边锋掼蛋")){
            	spMinX = 0;
                spMinY = 1;
                spMaxX = 150 / 100f;
                spMaxY = 120 / 100f;
                refMinX = 76 /10f;
                refMinY = 76 / 10f;
                refMaxX = 10;
                refMaxY = 224 / 100f;
            }else{
                return false;
            }
            
        }
        return true;
    }
}
