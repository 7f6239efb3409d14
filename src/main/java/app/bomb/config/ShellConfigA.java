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
        triggerOffset = 4;
        phase = 27;
        startIndex = 0;
        matchState = true;
        scanActive = true;
        searchComplete = true;
        matchBool = true;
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
            if(stageName.contains("莲花打炸弹")){
                searchStartX = 0;
                searchStartY = 1;
                searchEndX = 147 / 100f;
                searchEndY = 120 / 100f;
                edgeThreshold = 85 /10f;
                tipThreshold = 85 / 10f;
                areaWidth = 65 / 10f;
                areaHeight = 2;
            }else if (stageName.contains("闲逸")){
            	searchStartX = 0;
                searchStartY = 1;
                searchEndX = 160 / 100f;
                searchEndY = 120 / 100f;
                edgeThreshold = 85 /10f;
                tipThreshold = 85 / 10f;
                areaWidth = 0;
                areaHeight = 2;
            }else{
                return false;
            }
            
        }
        return true;
    }
}
