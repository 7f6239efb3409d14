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
        triggerOffset = 4;
        phase = 27;
        startIndex = 0;
        matchState = true;
        scanActive = true;
        searchComplete = true;
        matchBool = true;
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
                searchStartX = 0;
                searchStartY = 1;
                searchEndX = 155 / 100f;
                searchEndY = 120 / 100f;
                edgeThreshold = 88 / 10f * power;
                tipThreshold = 88 / 10f * power;
                areaWidth = 7;
                areaHeight = 238 / 100f;
            }
        } else {
            if(stageName.contains("微乐")){
                searchStartX = 0;
                searchStartY = 1;
                searchEndX = 170 / 100f;
                searchEndY = 120 / 100f;
                edgeThreshold = 78 / 10.0;
                tipThreshold = 78 / 10.0;
                areaWidth = 90 / 10f;
                areaHeight = 24 / 10f;
            }else if (stageName.contains("边锋掼蛋")){
            	searchStartX = 0;
                searchStartY = 1;
                searchEndX = 150 / 100f;
                searchEndY = 120 / 100f;
                edgeThreshold = 76 /10f;
                tipThreshold = 76 / 10f;
                areaWidth = 10;
                areaHeight = 224 / 100f;
            }else{
                return false;
            }
            
        }
        return true;
    }
}
