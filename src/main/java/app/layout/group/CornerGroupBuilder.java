/*
 * Labels sorted OCR rows as CardResults in the same way as the centre builder, but with a he/1.7
 * cut-off for MySp_ and a three-way split by horizontal position. Centred rows become Self_. Other
 * rows are sent left or right by comparing their centre with the image's half width. Their prefix
 * switches between the Pop_ and the o forms depending on how high the union rect starts. Each
 * label ends with the row's index after BoxSorter.sortRows.
 */
package app.layout.group;

import android.graphics.RectF;

import app.detect.geometry.RectUtils;
import app.ocr.layout2.BoxSorter;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class CornerGroupBuilder {

    public static List<CardResult> createLabeledItems(List<List<TextBlock>> rowsHits, int wd, int he) {
        List<CardResult> Items = new ArrayList<>();
        List<List<TextBlock>> rows = BoxSorter.sortRows(rowsHits);

        if (rows.size() > 0) {
            int half = (wd / 2);
            for (int k = 0; k < rows.size(); k++) {
                List<TextBlock> boxes = rows.get(k);
                RectF rect1st = boxes.get(0).getRect();
                RectF rect = RectUtils.unionBounds(boxes);

                // A row becomes MySp_ only when he exceeds 500 and the first block's top lies
                // below he/1.7, for example below about 588.2 when he=1000.
                boolean isYou = (he > 500) && (rect1st.top > he / 1.7) ? false : true;
                String tx = "";

                if (isYou) {
                    float top = rect1st.bottom;
                    float midX = (rect.left + rect.right) / 2;
                    double d_mid = (double) midX;
                    // The centred band is wd/2.6 to wd/1.66, which is 384.6 to 602.4 when wd=1000.
                    boolean isMid = (d_mid > wd / 2.6) && (d_mid < wd / 1.66);
                    boolean isOth1 = (rect.top < he / 3.5d) ? true : false;
                    // isOth2 holds when the union top is above he/2.06, about 485.4 for he=1000;
                    // such off-centre rows get Pop_left_ or Pop_right_, and lower ones get oLeft_
                    // or oRight_.
                    boolean isOth2 = (rect.top < he / 2.06d) ? true : false;

                    String tx1 = "Self_"; // 自己的
                    String txt2 = "";
                    if (isOth2)
                        txt2 = "Pop_left_";
                    else
                        txt2 = "oLeft_";

                    String txt3 = "";
                    if (isOth2)
                        txt3 = "Pop_right_";
                    else
                        txt3 = "oRight_";

                    String pl1 = "";

                    // Centred rows take Self_ whatever their height; otherwise midX is compared
                    // with the integer half width, so a centre exactly on half goes to the right
                    // label.
                    if (isMid)
                        pl1 = tx1;
                    else if (midX < half)
                        pl1 = txt2;
                    else
                        pl1 = txt3;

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
