/*
 * Labels sorted OCR rows as CardResults using only horizontal position once the lower MySp_ rows
 * are set aside. Each row's blocks are folded into one union rect, one joined text, one block
 * count and one minimum score. The row's label is its prefix followed by its index after
 * BoxSorter.sortRows.
 */
package app.layout.group;

import android.graphics.RectF;

import app.detect.geometry.RectUtils;
import app.ocr.layout2.BoxSorter;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class SideGroupBuilder {
    public static List<CardResult> createLabeledItems(List<List<TextBlock>> rowsHits, int wd, int he) {
        List<CardResult> Items = new ArrayList<>();
        List<List<TextBlock>> rows = BoxSorter.sortRows(rowsHits);

        if (rows.size() > 0) {
            int half = (wd / 2);
            for (int k = 0; k < rows.size(); k++) {
                List<TextBlock> boxes = rows.get(k);
                RectF rect1st = boxes.get(0).getRect();
                RectF rect = RectUtils.unionBounds(boxes);

                // MySp_ applies only when he exceeds 500 and the first block's top is below
                // he/1.8.
                boolean isYou = (he > 500) && (rect1st.top > he / 1.8) ? false : true;
                String tx = "";

                if (isYou) {
                    float midX = (rect.left + rect.right) / 2;
                    double dMid = (double) midX;
                    boolean isMid = (dMid > wd / 2.6) && (dMid < wd / 1.7);
                    // Height plays no part here. A centred row is Self_, and others are Left_ or
                    // Right_ by the half width. For example, with wd=1000 a centre at 700 falls
                    // outside 384.6 to 588.2 and is not below 500, so it gets Right_.
                    String pl1 = isMid ? "Self_" : ((midX < half) ? "Left_" : "Right_");
                    tx = pl1 + k;
                } else {
                    String pl0 = "MySp_";
                    tx = pl0 + k;
                }

                int num = boxes.size();
                String txt = RectUtils.joinText(boxes);
                double score = RectUtils.minScore(boxes);
                CardResult card = new CardResult(num, tx, txt, rect, boxes, score);
                Items.add(card);
            }
        }
        return Items;
    }
}
