/*
 * Builds one CardResult per row after BoxSorter puts the rows in order. Each result holds the
 * row's union box, its block count, the joined text and the lowest block score, and its label
 * carries the row's index in the sorted order.
 */
package app.filter.noise;

import android.graphics.RectF;

import app.detect.geometry.RectUtils;
import app.ocr.layout2.BoxSorter;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class GroupBuilder {
    public static List<CardResult> buildGroups(List<List<TextBlock>> rows, int w, int h) {
        List<CardResult> groups = new ArrayList<>();
        List<List<TextBlock>> rs = BoxSorter.sortRows(rows);
        if (rs.size() > 0) {
            for (int i = 0; i < rs.size(); i++) {
                List<TextBlock> row = rs.get(i);
                // The union box also sets the label: a row whose top is below y = 3 becomes
                // "Self_i", and any other row becomes "Out_i". For example, top 2.5 at index 0
                // gives "Out_0".
                RectF union = RectUtils.unionBounds(row);
                //region 设置label名称
                String label = union.top > 3.0f ? "Self_" + i : "Out_" + i;
                //endregion
                int number = row.size();
                String text = RectUtils.joinText(row);
                double score = RectUtils.minScore(row);
                groups.add(new CardResult(number, label, text, union, row, score));
            }
        }
        return groups;
    }


}
