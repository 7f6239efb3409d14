/*
 * Computes size statistics over detected text boxes and hands them to RectFilter, which drops
 * outlier boxes near the top of the image. computeBoxStats runs first, and its six-value array
 * feeds filterByStats, with splen choosing which filter variant applies.
 */
package app.ocr.client;

import android.graphics.RectF;

import app.ocr.model2.TextBlock;

import java.util.List;

/**
 * 统计框,以及过滤框
 */
public class BoxStats {

    /**
     * 进行框的统计计算
     * @param ls
     * @return
     */
    public static List<TextBlock> filterBoxes(List<TextBlock> ls, int splen) {

        float[] rets = computeBoxStats(ls);
        //进行数据校正
        ls = RectFilter.filterByStats(ls,rets,splen);
        return ls;
    }


    /**
     * 进行计算，平均值的计算，最小，最大值的计算，得到相应的数据
     *
     * @param ls
     * @return 返回数组: 平均宽度，最小宽度 ，最大宽度，平均高度，最小高度，最大高度
     */
    public static float[] computeBoxStats(List<TextBlock> ls) {
        // The sums are ints, so the compound assignment truncates each width or height as it is
        // added, and the averages use integer division.
        int aw = 0;
        int ah = 0;
        float[] rets = new float[6];
        // With zero or one box the result stays all zeros, which makes filterByStats return the
        // list unchanged.
        if (ls.size() > 1) {
            // The widest and narrowest boxes both start at the first element, and on ties the
            // earlier box is kept.
            RectF max = ls.get(0).getRect();
            RectF min = ls.get(0).getRect();

            for (TextBlock r : ls) {
                double ww = r.getRect().width();
                double hh = r.getRect().height();

                if (ww > max.width()) {
                    max = r.getRect();
                }
                if (ww < min.width()) {
                    min = r.getRect();
                }
                aw += ww;
                ah += hh;

            }

            //框数大于3时去掉最大和最小框再求平均
            if (ls.size() > 3) {
                aw = aw - (int) max.width() - (int) min.width();
                ah = ah - (int) max.height() - (int) min.height();

                aw = aw / (ls.size() - 2);
                ah = ah / (ls.size() - 2);
            } else {
                aw = aw / ls.size();
                ah = ah / ls.size();
            }

            rets[0] = aw;
            rets[1] = min.width();
            rets[2] = max.width();

            // The min and max heights are the heights of the narrowest and widest boxes, not the
            // true smallest and largest heights.
            rets[3] = ah;
            rets[4] = min.height();
            rets[5] = max.height();

        } else {
            rets = new float[6];
        }
        return rets;
    }
}
