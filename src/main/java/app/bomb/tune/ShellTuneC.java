package app.bomb.tune;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class ShellTuneC extends ThreadParams {
    public String stageName = "";
    public String roundName = "";

    public ShellTuneC(String stage, String round) {
        stageName = stage;
        roundName = round;
    }

    public boolean launch(float power) {
        if (roundName.contains("掼蛋4人27张")) {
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
            } else {
                matched = false;
            }
        } else {
            if (stageName.contains("微乐")) {
            	timeoutB = 27;
                workerCount = 1200;
                queueSize = 90;
                timeoutA = 65;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;
                if(power>=2){
                	workerCount = 1250;
                }
            } else if (stageName.contains("边锋掼蛋")) {
            	timeoutB = 27;
                workerCount = 1100;
                queueSize = 90;
                timeoutA = 63;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;
                if(power>=2){
                	workerCount = 1110;
                }
            } else {
                matched = false;
            }
        }
        Log.e("掼蛋=sw="+power, "sp_min_w="+workerCount);
        return matched;
    }
}
