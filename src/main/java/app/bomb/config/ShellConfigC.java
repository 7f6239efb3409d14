package app.bomb.config;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class ShellConfigC extends ThreadParams {
    public String stageName = "";
    public String roundName = "";

    public ShellConfigC(String stage, String round) {
        stageName = stage;
        roundName = round;
    }

    public boolean launch(float power) {
        if (roundName.contains("打炸弹4人27张")) {
            if (setupParams(power)) {
                applyParams();
                return true;
            }
        }
        return false;
    }

    public boolean setupParams(float power) {
        boolean matched = true;
        if (stageName.contains("小程序")) {
            if (stageName.contains("边锋掼蛋")) {
            	    timeoutB = 27;
                    workerCount = 1100;
                    queueSize = 90;
                    timeoutA = 66;
                    minWorkers = 1;
                    maxWorkers = 100;
                    stepWorkers = 20000;
                    retryLimit = 10;
                    if(power>=2){
                    	workerCount = 1110;
                    }
            }
        } else {
            if (stageName.contains("莲花打炸弹")) {
            	timeoutB = 27;
                workerCount = 1200;
                queueSize = 90;
                timeoutA = 60;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;
                if(power>=2){
                	workerCount = 1210;
                }
            } else if (stageName.contains("闲逸")) {
            	timeoutB = 27;
                workerCount = 1200;
                queueSize = 90;
                timeoutA = 59;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;
                if(power>=2){
                	workerCount = 1210;
                }
            } else {
                matched = false;
            }
        }
        Log.e("掼蛋=sw="+power, "sp_min_w="+workerCount);
        return matched;
    }
}
