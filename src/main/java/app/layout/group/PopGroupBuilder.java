/*
 * Builds labelled CardResults from BoxSorter-sorted OCR rows. It separates the lower MySp_ rows
 * from the rest, then uses the centre and top of each row's union rect to pick one of seven
 * prefixes. Centred rows are split into oPop_ or Self_ by height. Off-centre rows are split into
 * Pop_ or o forms for the left and right sides, using a he/2 line. Each card carries the joined
 * text, the block count and the minimum score of its row.
 */
package app.layout.group;

import android.graphics.RectF;

import app.detect.geometry.RectUtils;
import app.ocr.layout2.BoxSorter;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class PopGroupBuilder {
    public static List<CardResult> createLabeledItems(List<List<TextBlock>> rowsHits, int wd, int he) {
        List<CardResult> Items = new ArrayList<>();
        List<List<TextBlock>> rows = BoxSorter.sortRows(rowsHits);
        // The flags live outside the loop but are reassigned for every row before being read;
        // MySp_ rows never read them.
        boolean isYou = false;
        boolean isMid = false, isOth1 = false, isOth2 = false;

        if (rows.size() > 0) {
            int half = (wd / 2);
            for (int k = 0; k < rows.size(); k++) {
                List<TextBlock> boxes = rows.get(k);
                RectF rect1st = boxes.get(0).getRect();
                RectF rect = RectUtils.unionBounds(boxes);

                // The same he/1.7 cut-off as the corner builder, applied only when he is greater
                // than 500.
                isYou = (he > 500) && (rect1st.top > he / 1.7) ? false : true;
                String tx = "";

                if (isYou) {
                    float top = rect1st.bottom;

                    float midX = (rect.left + rect.right) / 2;
                    double d_mid = (double) midX;
                    isMid = (d_mid > wd / 2.6) && (d_mid < wd / 1.66);
                    isOth1 = (rect.top < he / 3.5d) ? true : false;
                    // he / 2 is integer division, so for odd heights the line rounds down, for
                    // example 500 when he=1001.
                    isOth2 = (rect.top < he / 2) ? true : false;

                    String tx1 = "Self_"; // 自己的
                    String pl1 = "";

                    // A centred row whose union top is above he/3.5 (about 285.7 for he=1000)
                    // becomes oPop_; a lower centred row becomes Self_.
                    if (isMid) {
                        if (isOth1)
                            pl1 = "oPop_";
                        else
                            pl1 = tx1;
                    } else {
                        // Off-centre rows choose a side by the integer half width, then use the
                        // he/2 line to choose between the Pop_ and o forms.
                        if (midX < half) {
                            if (isOth2)
                                pl1 = "Pop_left_";
                            else
                                pl1 = "oLeft_";
                        } else {
                            if (isOth2)
                                pl1 = "Pop_right_";
                            else
                                pl1 = "oRight_";
                        }
                    }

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
