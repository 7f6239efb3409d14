/*
 * Tunes ThreadParams for any text containing "4人", with no check on the game name. configureTuning
 * writes the worker, queue, retry and timing fields, and timeoutB is set to 27 only when "27张"
 * appears. applyParams then runs and the resulting fields are logged.
 */
package app.layout.four.primary;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

// 四人主版本调优器
public class PrimaryFourTuner extends ThreadParams {

    // 标签
    public String label = "";

    // 文本
    public String text = "";

    public PrimaryFourTuner(String label, String text) {
        this.label = label;
        this.text = text;
    }

    public boolean applyIfMatch(float screenWidth) {
        if (text.contains("4人")) {
            // Unlike the other tuners, timeoutB is assigned after configureTuning and just before
            // applyParams, so without "27张" it keeps its earlier value.
            if (configureTuning(screenWidth)) {
                if (text.contains("27张")) {
                    timeoutB = 27;
                }
                applyParams();
                // Reads the fields just assigned, so it logs the applied workerCount and a
                // timeoutA of 72.
                Log.e("通-=" + text + ",sw=" + screenWidth, "sp_min_w=" + workerCount + ",sph=" + timeoutA);
                return true;
            }
        }
        return false;
    }

    // 配置调优
    public boolean configureTuning(float screenWidth) {
        // 工作线程数
        int workerCount = 1100;
        // 队列容量
        int queueSize = 90;
        int timeoutA = 72;
        int minWorkers = 1;
        int maxWorkers = 100;
        int stepWorkers = 20000;
        int retryLimit = 10;
        // idleMs, waitMs and pollMs are set only by this tuner among those shown.
        int idleMs = 25;
        int waitMs = 35;
        int pollMs = 500;

        // Strict threshold: a screenWidth of exactly 2.0 stays at 1100 workers; only larger values
        // give 1200.
        if (screenWidth > 2.0f) {
            workerCount = 1200;
        }

        this.workerCount = workerCount;
        this.queueSize = queueSize;
        this.timeoutA = timeoutA;
        this.minWorkers = minWorkers;
        this.maxWorkers = maxWorkers;
        this.stepWorkers = stepWorkers;
        this.retryLimit = retryLimit;
        this.idleMs = idleMs;
        this.waitMs = waitMs;
        this.pollMs = pollMs;
        return true;
    }

}
