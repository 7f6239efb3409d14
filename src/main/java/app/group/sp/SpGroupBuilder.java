/*
 * Builds CardResults from sorted rows of text blocks, keeping only rows in certain vertical bands.
 * A row whose centre is in the middle horizontal band gets a "PopSP_i" or "MySp_i" label. Other
 * kept rows get an empty label, and rows outside the bands are logged and left out.
 */
package app.group.sp;

import android.graphics.RectF;
import android.util.Log;

import app.detect.geometry.RectUtils;
import app.ocr.layout2.BoxSorter;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class SpGroupBuilder {
    public static List<CardResult> buildSpGroups(List<List<TextBlock>> rows, int w, int h) {
        List<CardResult> groups = new ArrayList<>();
        List<List<TextBlock>> rs = BoxSorter.sortRows(rows);
        if (rs.size() > 0) {
            for (int i = 0; i < rs.size(); i++) {
                String label = "";
                List<TextBlock> row = rs.get(i);
                // A row's vertical position is taken from its first block's top, so every row must
                // be non-empty or get(0) throws.
                float y = row.get(0).getRect().top;
                //region 设置label名称
                //规则1：图片高度大于500时，只取起始高度在图片高度1/1.7以下或小于80的行
                if (h <= 500 || y > h / 1.7 || y < 80) {
                    // For images taller than 500, with h = 1000, a row is kept only if its top is
                    // above y = 80 or below 1000 / 1.7 ≈ 588.2. Images 500 or shorter keep every
                    // row.
                    RectF union = RectUtils.unionBounds(row);
                    //规则2：SP一般出现在屏幕中间，中心横坐标在宽度的1/2.6到1/1.7之间才设置label
                    boolean noinspeedArea = (union.left + union.right) / 2 > w / 2.6 && (union.left + union.right) / 2 < w / 1.7;
                    // With w = 1080, the row's horizontal centre must fall strictly between 415.4
                    // and 635.3. A kept row with its top above y = 80 becomes "PopSP_i", and one
                    // lower down becomes "MySp_i".
                    if (noinspeedArea) {
                        label = y < 80 ? "PopSP_" + i : "MySp_" + i;
                    }
                    //endregion
                    int number = row.size();
                    String text = RectUtils.joinText(row);
                    double score = RectUtils.minScore(row);
                    groups.add(new CardResult(number, label, text, union, row, score));
                } else {
                    Log.e("imghp=" + h, "ytop=" + y);
                }
            }
        }
        return groups;
    }
}
