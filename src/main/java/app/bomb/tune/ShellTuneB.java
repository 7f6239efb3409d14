package app.bomb.tune;

import app.bomb.baseb.RegionOutput;

public class ShellTuneB extends RegionOutput {
    public String stageName = "";
    public String roundName = "";

    public ShellTuneB(String stage, String round) {
        stageName = stage;
        roundName = round;
    }

    public boolean launch(float power) {
        if (setupParams(power)) {
            applyOutput();
            return true;
        }
        return false;
    }

    // 超参数配置
    public boolean setupParams(float power) {
    	if (stageName.contains("小程序")) {
            if (stageName.contains("边锋掼蛋") &&roundName.contains("掼蛋4人27张")) {
        	    cropX = 65;
        	    cropY = 85;
        	    cropW = 135;
        	    thickness = 240;
        	    
        	    margin = 140;
        	    padding = 46;
        	    lineStart = 30;
        	    lineEnd = 42;
        	    cropH = 28;
        	    
        	    pixelStep = 1;
        	    maxMatches = 100;
        	    regionWidth = 2000;
        	    stepSize = 1;
        	    
        	    kernelA5 = 1; kernelA4 = 0; kernelA3 = 32 / 10f; 
        	    kernelA2 = 21 / 10f; kernelA1 = 0;
        	    kernelB5 = 1; kernelB4 = 19 / 10f; kernelB3 = 32 / 10f;
        	    kernelB2 = 10 / 10f; kernelB1 = 0;
        	    kernelC5 = 1; kernelC4 = 40 / 10f; kernelC3 = 0;
        	    kernelC2 = 13 / 10f; kernelC1 = 160 / 100f;
                }
        } else {
            if(stageName.contains("微乐")){
            	if (roundName.contains("掼蛋4人27张")) {
            	    cropX = 68;
            	    cropY = 85;
            	    cropW = 145;
            	    thickness = 240;
            	    
            	    margin = 160;
            	    padding = 46;
            	    lineStart = 40;
            	    lineEnd = 44;
            	    cropH = 28;
            	    
            	    pixelStep = 1;
            	    maxMatches = 100;
            	    regionWidth = 2000;
            	    stepSize = 1;
                  kernelA5 = 1; kernelA4 = 0; kernelA3 = 35 / 10f;
                  kernelA2 = 21 / 10f; kernelA1 = 0;
                  kernelB5 = 1; kernelB4 = 19 / 10f; kernelB3 = 35 / 10f;
                  kernelB2 = 10 / 10f; kernelB1 = 0;
                  kernelC5 = 1; kernelC4 = 4; kernelC3 = 0;
                  kernelC2 = 13 / 10f; kernelC1 = 160 / 100f;
                  }
            }else if (stageName.contains("边锋掼蛋")){
            	if (roundName.contains("掼蛋4人27张")) {
            	    cropX = 65;
            	    cropY = 85;
            	    cropW = 135;
            	    thickness = 240;
            	    
            	    margin = 140;
            	    padding = 46;
            	    lineStart = 33;
            	    int le = 40;
            	    if(power>=2){
            	    	le = 45;
            	    }
            	    lineEnd = le;
            	    cropH = 28;
            	    
            	    pixelStep = 1;
            	    maxMatches = 100;
            	    regionWidth = 1700;
            	    stepSize = 1;
            	    
            	    kernelA5 = 1; kernelA4 = 0; kernelA3 = 30 / 10f; 
            	    kernelA2 = 21 / 10f; kernelA1 = 0;
            	    kernelB5 = 1; kernelB4 = 19 / 10f; kernelB3 = 30 / 10f;
            	    kernelB2 = 10 / 10f; kernelB1 = 0;
            	    kernelC5 = 1; kernelC4 = 40 / 10f; kernelC3 = 0;
            	    kernelC2 = 13 / 10f; kernelC1 = 160 / 100f;
                  }}else{
                return false;
            }
        }
        return true;
    }
}
