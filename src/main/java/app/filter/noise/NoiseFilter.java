/*
 * Removes text blocks from a caller's list in place by their position, shape and label, and
 * returns that same list. removeNoiseItems drops blocks near the top of the image, and
 * removeWideItems drops blocks that are wider than tall. Both let blocks labelled "pxg" or "pdg"
 * survive the shape tests, and both write each removal to the error log.
 */
package app.filter.noise;

import android.graphics.RectF;
import android.util.Log;

import app.ocr.model2.TextBlock;

import java.util.Iterator;
import java.util.List;

public class NoiseFilter {
    /**
     * Blocks are removed through the iterator, so the caller's list must be mutable and is changed
     * directly. If a block throws, for instance through a null label in isNotPxgOrPdg, the pass
     * stops. Any removals already made stay, and the partly filtered list is still returned.
     */
    public static List<TextBlock> removeNoiseItems(List<TextBlock> textBlocks, int w, int h) {
        try {
            if (textBlocks.size() > 0) {
                Iterator<TextBlock> iterator = textBlocks.iterator();
                while (iterator.hasNext()) {
                    TextBlock tb = iterator.next();
                    RectF rect = tb.getRect();
                    boolean notcard = false;
                    //非牌
                    float i = rect.width();
                    float j = rect.height();
                    // Upright means narrower than tall, so a square box counts as not upright and
                    // escapes the second test.
                    boolean upright = i < j;
                    //顶部在图片上三分之一内的项不是手牌
                    if (rect.top < h / 3) {
                        notcard = true;
                    }
                    if (notcard) {
                        iterator.remove();
                        Log.e("非手牌数据删除1", "t=" + rect.top + ",w=" + rect.width() + ",h=" + rect.height() + ",h2=" + h);
                    }
                    //非牌进一步筛选

                    else if (upright && rect.top < h / 1.6 && isNotPxgOrPdg(tb.getLabel())) {
                        // This second test only reaches blocks whose top is at or below h / 3.
                        // With h = 1000 it drops upright blocks whose top is under 625, unless
                        // their label is "pxg" or "pdg".
                        iterator.remove();
                        Log.e("非手牌数据删除2", "t=" + rect.top + ",w=" + rect.width() + ",h=" + rect.height());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textBlocks;

    }

    /**
     * Uses exact, case-sensitive equality, so "PXG" counts as a block that can be removed.
     */
    private static boolean isNotPxgOrPdg(String label) {
        return !(label.equals("pxg") || label.equals("pdg"));
    }


    /**
     * 过滤较宽的宽则数据不输出
     */
    public static List<TextBlock> removeWideItems(List<TextBlock> textBlocks, int w, int h) {
        try {
            if (textBlocks.size() > 0) {
                Iterator<TextBlock> iterator = textBlocks.iterator();
                while (iterator.hasNext()) {
                    TextBlock tb = iterator.next();
                    RectF rect = tb.getRect();
                    boolean notcard = rect.width() > rect.height();
                    //非牌
                    if (notcard && isNotPxgOrPdg(tb.getLabel())) {
                        // A block is dropped when it is strictly wider than tall and its label is
                        // not "pxg" or "pdg". Square blocks stay. The w and h arguments play no
                        // part in this test.
                        iterator.remove();
                        Log.e("非出牌数据删除", "t=" + rect.top + ",w=" + rect.width() + ",h=" + rect.height());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textBlocks;
    }
}
