/*
 * Tags each sorted column with a position label and wraps it in a CardResult, using two top-edge
 * thresholds. Middle columns, with a center in (w/2.6, w/1.66), become oPop_ when the box starts
 * above h/3.5 and Self_ otherwise. Columns left or right of w/2 become Pop_left_ or Pop_right_
 * above h/2, and oLeft_ or oRight_ below it. Columns whose first block starts below h/1.7 in
 * images taller than 500 get no result, and the suffix is the sorted index.
 */
package app.column.labels;

import android.graphics.RectF;

import app.detect.geometry.RectUtils;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;
import app.ocr.layout2.BoxSorter;

import java.util.ArrayList;
import java.util.List;

public class OutsidePopLabeler {
    public static List<CardResult> labelOutsidePop(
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
                        boolean self = false;//中间片区固定范围
                        float ctx = (box.left + box.right)/2;
                        int d = w;
                        if(ctx>d/2.6 && ctx<d/1.66){
                            self = true;
                        }
                        boolean pop = false;
                        // pop applies only to middle columns, and its threshold is stricter than
                        // popLeftRight's: h/3.5 rather than h/2.
                        if(box.top<h/3.5){
                            pop = true;
                        }
                        boolean popLeftRight = false;
                        // h/2 is integer division, unlike h/3.5. Example with h=700: a middle box
                        // with top 250 misses 200 and is Self_, while a side box with the same top
                        // is under 350 and is Pop_left_ or Pop_right_.
                        if(box.top<h/2){
                            popLeftRight = true;
                        }
                        if(self){
                            if(pop){
                                tag = "oPop_" + i;
                            }else {
                                tag = "Self_" + i;
                            }
                        }else{
                            if(ctx<middleW){
                                if(popLeftRight) {
                                    tag = "Pop_left_" + i;
                                }else{
                                    tag = "oLeft_"+i;
                                }
                            }else{
                                if(popLeftRight) {
                                    tag = "Pop_right_" + i;
                                }else{
                                    tag = "oRight_"+i;
                                }
                            }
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
