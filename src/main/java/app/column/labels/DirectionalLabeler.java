/*
 * Turns sorted text columns into tagged CardResult records based on where each column's bounding
 * box sits in a w-by-h image. In images taller than 500, columns whose first block starts below
 * h/1.7 are dropped. A kept column is tagged Self_ when its horizontal center falls in a middle
 * band. Otherwise it is Pop_left_ or Pop_right_ when its box starts above h/2.06, and oLeft_ or
 * oRight_ below that. The numeric suffix is the column's index in the sorted list, so skipped
 * columns leave gaps in the numbering.
 */
package app.column.labels;

import android.graphics.RectF;

import app.detect.geometry.RectUtils;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;
import app.ocr.layout2.BoxSorter;

import java.util.ArrayList;
import java.util.List;

public class DirectionalLabeler {
    public static List<CardResult> labelDirectional(
            List<List<TextBlock>> columns,
            int w,int h
    ) {
        List<CardResult> out = new ArrayList<>();

        // Sorting comes first so that the index i used in every tag follows BoxSorter's order
        // rather than the caller's.
        List<List<TextBlock>> cols = BoxSorter.sortRows(columns);
        if(cols.size() > 0) {
            int middleW = w / 2;
            for (int i = 0; i < cols.size(); i++) {
                List<TextBlock> column = cols.get(i);
                // Each sorted column must hold at least one block, because get(0) is read
                // unconditionally. The skip test uses this first block's top, not the union box;
                // with h=1000 a column is dropped when that top exceeds 588.2.
                RectF itemRow = column.get(0).getRect();
                //skip columns that start in the lower part of a tall image
                if(!(h>500 && itemRow.top>h/1.7)){
                    float startY = itemRow.bottom;
                    {
                        String tag = "";
                        RectF box = RectUtils.unionBounds(column);
                        boolean self = false;//中间片区固定范围
                        float ctx = (box.left + box.right)/2;
                        int d = w;
                        // Middle band: with w=1000, ctx must lie strictly between about 384.6 and
                        // 602.4.
                        if(ctx>d/2.6 && ctx<d/1.66){
                            self = true;
                        }
                        boolean nearTop = box.top<h/3.5;
                        boolean pop = false;
                        if(box.top<h/2.06){
                            pop = true;
                        }
                        if(self){
                            tag = "Self_" + i;
                        }else{
                            // Example with w=1000 and h=1000: a box from x=100 to 300 with top 200
                            // has ctx 200, which is outside the band and left of 500. Since 200 <
                            // 485.4, it becomes Pop_left_i.
                            if(ctx<middleW){
                                if(pop) {
                                    tag = "Pop_left_" + i;
                                }else{
                                    tag = "oLeft_"+i;
                                }
                            }else{
                                if(pop) {
                                    tag = "Pop_right_" + i;
                                }else{
                                    tag = "oRight_"+i;
                                }
                            }
                        }


                        // The result carries the block count, the tag, the text from
                        // RectUtils.joinText, the union box, the column itself and the value from
                        // RectUtils.minScore.
                        CardResult r = new CardResult(
                                column.size(),
                                tag,
                                RectUtils.joinText(column),
                                box,
                                column,
                                RectUtils.minScore(column)
                        );
                        out.add(r);
                    }
                }
            }
        }

        return out;
    }
}
