package bxt.dvptu.com.Torlevo.similarity;

import android.graphics.Bitmap;

import app.Torlevo.similarity.ImageSimilarity;
import bxt.dvptu.com.Torlevo.similarity.compare.ImageDiff;

/**
 * 相似度容器：根据连续两帧的比较结果统计画面稳定次数
 */
public class SimilarityCounter {
    private String label = "相似度比较_出牌";
    private Bitmap lastFrame = null;
    private int stableCount = 0;

    public SimilarityCounter() { init(); }

    public void init() { reset(); }

    private double lastSimilarity = 0;
    protected double threshold = 0;

    /**
     * 判断两帧画面变化（基于不同阈值）
     */
    public int update(Bitmap frame, double tolerance) {
        // A null frame changes nothing: neither the count nor the stored frame, so the next real
        // frame is still compared with the last non-null one.
        if (frame == null)
            return stableCount;

        // The first frame after reset has nothing to compare with, so it counts as 0.
        if (lastFrame == null) { stableCount = 0; }
        else {
            double similarity = ImageSimilarity.similarity(frame, lastFrame);

            // Bands are checked from lowest up, so tolerance only has an effect above 0.994. The
            // count climbs to 56 and then drops to -1. Negative values also climb: -2, -1, 0, 1.
            if (similarity < 0.9) {
                stableCount = -2;
            } else if (similarity < 0.994) {
                stableCount = -1;
            } else if (similarity < tolerance) {
                stableCount = 0;
            } else if (stableCount <= 55) {
                stableCount++;
            }
            else
            {
                stableCount = -1;
            }
        }

        // Only the reference is kept, so the next call compares against this same Bitmap object.
        lastFrame = frame;
        return stableCount;
    }

    /**
     * 带运动检测的判断函数
     */
    public int updateWithMotion(Bitmap frame, double tolerance) {
        if (frame == null)
            return stableCount;

        if (lastFrame == null)
        {
            stableCount = 0;
        }
        else
        {
            double similarity = ImageDiff.similarity(frame, lastFrame);

            // lastSimilarity is cleared to 0 by reset, so the first comparison after reset is
            // measured against 0.
            double movement = Math.abs(lastSimilarity - similarity);
            int maxStable;

            if (similarity > 0.3) {
                if (movement > 0.4) {
                    // 明显运动
                    maxStable = 15;
                    if (stableCount <= maxStable) {
                        stableCount++;
                    } else {
                        stableCount = -1;
                    }
                } else  {
                    // 微动或无动
                    maxStable = 30;
                    // This branch already requires similarity > 0.3, so this test always passes
                    // and this path always sets -2.
                    if (similarity>0.3) {
                        stableCount = -2;
                    } else {
                        if (stableCount <= maxStable) {
                            stableCount++;
                        } else {
                            stableCount = -1;
                        }
                    }
                }
            } else {
                // For values of 0.3 or below, the cap is 25 under 0.1 and 40 otherwise. Once the
                // count passes the cap, it becomes -1.
                if (similarity < 0.1) {
                    maxStable = 25;
                } else {
                    maxStable = 40;
                }
                if (stableCount <= maxStable) {
                    stableCount++;
                } else {
                    stableCount = -1;
                }
            }

            if (stableCount >= 0) {
                int current = stableCount;
            }

            lastSimilarity = similarity;
        }

        lastFrame = frame;
        return stableCount;
    }

    /**
     * 重置内部状态
     */
    public void reset() {
        lastFrame = null;
        stableCount = 0;
        lastSimilarity = 0;
    }
}
