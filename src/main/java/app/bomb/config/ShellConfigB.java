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
        	    
        	    stepX = 1;
        	    limitX = 100;
        	    limitY = 2000;
        	    stride = 1;
        	    
        	    rowA0 = 1; rowA1 = 0; rowA2 = 32 / 10f; 
        	    rowA3 = 21 / 10f; rowA4 = 0;
        	    rowB0 = 1; rowB1 = 19 / 10f; rowB2 = 32 / 10f;
        	    rowB3 = 10 / 10f; rowB4 = 0;
        	    rowC0 = 1; rowC1 = 40 / 10f; rowC2 = 0;
        	    rowC3 = 13 / 10f; rowC4 = 160 / 100f;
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
            	    
            	    stepX = 1;
            	    limitX = 100;
            	    limitY = 2000;
            	    stride = 1;
                    rowA0 = 1; rowA1 = 0; rowA2 = 2;
                    rowA3 = 21 / 10f; rowA4 = 0;
                    rowB0 = 1; rowB1 = 19 / 10f; rowB2 = 2;
                    rowB3 = 10 / 10f; rowB4 = 0;
                    rowC0 = 1; rowC1 = 4; rowC2 = 0;
                    rowC3 = 13 / 10f; rowC4 = 2;}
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
                    
                    stepX = 1;
                    limitX = 100;
                    limitY = 2000;
                    stride = 1;
                    
                    rowA0 = 1; rowA1 = 0; rowA2 = 24 / 10f; 
                    rowA3 = 21 / 10f; rowA4 = 0;
                    rowB0 = 1; rowB1 = 19 / 10f; rowB2 = 2; 
                    rowB3 = 10 / 10f; rowB4 = 0;
                    rowC0 = 1; rowC1 = 2; rowC2 = 0;
                    rowC3 = 11 / 10f; rowC4 = 19 / 10f; 
                }
            } else{
                return false;
            }
        }
        return true;
    }
}
