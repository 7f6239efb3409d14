/*
 * Fills inherited ThreadParams fields for five-player "保皇" text. applyIfMatch sets timeoutB from
 * the card count, configureTuning writes fixed values plus a width-dependent workerCount and logs
 * them, and applyParams is called last. Text that does not match leaves every field untouched and
 * returns false.
 */
package app.layout.five.variant;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

// 五人变体调优器
public class FiveVariantTuner extends ThreadParams {

    // 标签
    public String label = "";

    // 文本
    public String text = "";

    public FiveVariantTuner(String label, String text) {
        this.label = label;
        this.text = text;
    }

    public boolean applyIfMatch(float screenWidth) {
        if (text.contains("5人")) {
            if (text.contains("保皇")) {
                // timeoutB is written only when one of the three counts appears; otherwise it
                // keeps its earlier value while the other fields are still configured and applied.
                if (text.contains("33张")) {
                    timeoutB = 33;
                } else if (text.contains("40张")) {
                    timeoutB = 40;
                } else if (text.contains("43张")) {
                    timeoutB = 43;
                }
                if (configureTuning(screenWidth)) {
                    applyParams();
                    return true;
                }
            }
        }
        return false;
    }

    // 配置调优
    public boolean configureTuning(float screenWidth) {
        // 工作线程数
        int workerCount = 800;
        // 队列容量
        int queueSize = 90;
        int timeoutA = 48;
        int minWorkers = 1;
        int maxWorkers = 100;
        int stepWorkers = 20000;
        int retryLimit = 2;

        // Inclusive threshold: screenWidth 2.0 gives 850 workers, 1.99 gives 800.
        if (screenWidth >= 2.0f) {
            workerCount = 850;
        }

        this.workerCount = workerCount;
        this.queueSize = queueSize;
        this.timeoutA = timeoutA;
        this.minWorkers = minWorkers;
        this.maxWorkers = maxWorkers;
        this.stepWorkers = stepWorkers;
        this.retryLimit = retryLimit;

        // Logged at error level with the text in the tag, once per successful match.
        Log.e("通用保皇=" + text, "sw=" + screenWidth + "，sp_min_w=" + workerCount);
        return true;
    }

}
