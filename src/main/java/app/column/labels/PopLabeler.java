/*
 * Tags each sorted column either Self_ or Pop_ and wraps it in a CardResult. Self_ needs both a
 * middle center, between w/2.6 and w/1.7, and a box top within 150 pixels of the image bottom.
 * Everything else, including every off-center column, is Pop_. Columns starting below h/1.7 in
 * images taller than 500 are skipped, and the tag suffix is the sorted index.
 */
package app.column.labels;

import android.graphics.RectF;

import app.detect.geometry.RectUtils;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;
import app.ocr.layout2.BoxSorter;

import java.util.ArrayList;
import java.util.List;

public class PopLabeler {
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
                        float ctx = (box.left + box.right)/2;
                        int d = w;
                        boolean self1 = false;
                        if(ctx>d/2.6 && ctx<d/1.7){//中部
                            self1 = true;
                        }

                        boolean self2 = false;
                        // Example with h=400: the bottom strip starts at 250, so a middle box with
                        // top 260 is Self_. Because h is at most 500 here, the skip test above
                        // does not apply.
                        if(box.top>h-150){//底部
                            self2 = true;
                        }

                        // Both tests must pass; a bottom column outside the band, or a middle
                        // column higher up, is Pop_.
                        if(self1 && self2){
                            tag = "Self_" + i;
                        }else {
                            tag = "Pop_" + i;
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
