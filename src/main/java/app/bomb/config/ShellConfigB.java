package app.bomb.config;

import app.bomb.baseb.RegionOutput;

public class ShellConfigB extends RegionOutput {
    public String stageName = "";
    public String roundName = "";

    public ShellConfigB(String stage, String round) {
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
        	    lineEnd = 40;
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
            if(stageName.contains("莲花打炸弹")){
            	if (roundName.contains("打炸弹4人27张")) {
            	    cropX = 60;
            	    cropY = 84;
            	    cropW = 115;
            	    thickness = 240;
            	    
            	    margin = 156;
            	    padding = 70;
            	    lineStart = 30;
            	    lineEnd = 44;
            	    cropH = 28;
            	    
            	    pixelStep = 1;
            	    maxMatches = 100;
            	    regionWidth = 2000;
            	    stepSize = 1;
                    kernelA5 = 1; kernelA4 = 0; kernelA3 = 2;
                    kernelA2 = 21 / 10f; kernelA1 = 0;
                    kernelB5 = 1; kernelB4 = 19 / 10f; kernelB3 = 2;
                    kernelB2 = 10 / 10f; kernelB1 = 0;
                    kernelC5 = 1; kernelC4 = 4; kernelC3 = 0;
                    kernelC2 = 13 / 10f; kernelC1 = 2;}
            } else if (stageName.contains("闲逸")) {
                if (roundName.contains("打炸弹4人27张")) {
                    cropX = 80;
                    cropY = 110;
                    cropW = 145;
                    thickness = 160;
                    
                    margin = 156;
                    padding = 62;
                    lineStart = 34;
                    lineEnd = 42;
                    cropH = 28;
                    
                    pixelStep = 1;
                    maxMatches = 100;
                    regionWidth = 2000;
                    stepSize = 1;
                    
                    kernelA5 = 1; kernelA4 = 0; kernelA3 = 24 / 10f; 
                    kernelA2 = 21 / 10f; kernelA1 = 0;
                    kernelB5 = 1; kernelB4 = 19 / 10f; kernelB3 = 2; 
                    kernelB2 = 10 / 10f; kernelB1 = 0;
                    kernelC5 = 1; kernelC4 = 2; kernelC3 = 0;
                    kernelC2 = 11 / 10f; kernelC1 = 19 / 10f; 
                }
            } else{
                return false;
            }
        }
        return true;
    }
}
