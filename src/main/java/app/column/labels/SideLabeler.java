/*
 * Tags each sorted column by horizontal position only. A column is Self_ when its center lies
 * between w/2.6 and w/1.7, otherwise Left_ or Right_, split at integer w/2. Each column is wrapped
 * in a CardResult with its union box, joined text and minScore value. Vertical position matters
 * only for skipping columns that start below h/1.7 in images taller than 500.
 */
package app.column.labels;

import android.graphics.RectF;

import app.detect.geometry.RectUtils;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;
import app.ocr.layout2.BoxSorter;

import java.util.ArrayList;
import java.util.List;

public class SideLabeler {
    public static List<CardResult> labelColumns(
            List<List<TextBlock>> columns,
            int w,int h
    ) {
        List<CardResult> out = new ArrayList<>();

        List<List<TextBlock>> cols = BoxSorter.sortRows(columns);
        if(cols.size() > 0) {
            int middleW = w / 2;
            for (int i = 0; i < cols.size(); i++) {
                List<TextBlock> column = cols.get(i);
                // get(0) requires each sorted column to hold at least one block.
                RectF itemRow = column.get(0).getRect();
                //skip columns that start in the lower part of a tall image
                if(!(h>500 && itemRow.top>h/1.7)){
                    float startY = itemRow.bottom;
                    {
                        String tag = "";
                        RectF box = RectUtils.unionBounds(column);

                        boolean self = false;
                        float ctx = (box.left + box.right)/2;
                        int d = w;
                        // Example with w=1000: the band is (384.6, 588.2), so ctx 450 gives Self_.
                        // ctx 600 falls outside the band and, being past 500, gives Right_.
                        if(ctx>d/2.6 && ctx<d/1.7){//中部
                            self = true;
                        }
                        if(self){
                            tag = "Self_" + i;
                        }else {
                            tag = ctx < middleW ? "Left_" + i : "Right_" + i;
                        }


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
