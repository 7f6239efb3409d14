/*
 * Tunes ThreadParams for text containing the exact substring "打三片4人40张". applyIfMatch sets
 * timeoutB, then configureTuning writes fixed worker, queue and retry values with a
 * width-dependent workerCount and logs it. applyParams runs last.
 */
package app.layout.four.variant;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

// 四人变体调优器
public class VariantFourTuner extends ThreadParams {

    // 标签
    public String label = "";
    // 文本
    public String text = "";

    public VariantFourTuner(String label, String text) {
        this.label = label;
        this.text = text;
    }

    public boolean applyIfMatch(float screenWidth) {
        // Set before the text check, so timeoutB becomes 40 even when the method returns false.
        timeoutB = 40;
        if (text.contains("打三片4人40张")) {
            if (configureTuning(screenWidth)) {
                applyParams();
                return true;
            }
        }
        return false;
    }

    // 配置调优
    public boolean configureTuning(float screenWidth) {
        // 工作线程数
        int workerCount = 1200;
        // 队列容量
        int queueSize = 80;
        int timeoutA = 58;
        int minWorkers = 1;
        int maxWorkers = 100;
        int stepWorkers = 20000;
        int retryLimit = 5;

        // Inclusive threshold: screenWidth 2.0 gives 1260 workers, and anything lower gives 1200.
        if (screenWidth >= 2.0f) {
            workerCount = 1260;
        }

        this.workerCount = workerCount;
        this.queueSize = queueSize;
        this.timeoutA = timeoutA;
        this.minWorkers = minWorkers;
        this.maxWorkers = maxWorkers;
        this.stepWorkers = stepWorkers;
        this.retryLimit = retryLimit;

        Log.e("打三片=" + "sw=" + screenWidth, "sp_min_w=" + workerCount);
        return true;
    }

}
