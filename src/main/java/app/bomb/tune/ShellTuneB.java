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
            	    
            	    stepX = 1;
            	    limitX = 100;
            	    limitY = 2000;
            	    stride = 1;
                  rowA0 = 1; rowA1 = 0; rowA2 = 35 / 10f;
                  rowA3 = 21 / 10f; rowA4 = 0;
                  rowB0 = 1; rowB1 = 19 / 10f; rowB2 = 35 / 10f;
                  rowB3 = 10 / 10f; rowB4 = 0;
                  rowC0 = 1; rowC1 = 4; rowC2 = 0;
                  rowC3 = 13 / 10f; rowC4 = 160 / 100f;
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
            	    
            	    stepX = 1;
            	    limitX = 100;
            	    limitY = 1700;
            	    stride = 1;
            	    
            	    rowA0 = 1; rowA1 = 0; rowA2 = 30 / 10f; 
            	    rowA3 = 21 / 10f; rowA4 = 0;
            	    rowB0 = 1; rowB1 = 19 / 10f; rowB2 = 30 / 10f;
            	    rowB3 = 10 / 10f; rowB4 = 0;
            	    rowC0 = 1; rowC1 = 40 / 10f; rowC2 = 0;
            	    rowC3 = 13 / 10f; rowC4 = 160 / 100f;
                  }}else{
                return false;
            }
        }
        return true;
    }
}
