/*
 * Turns OCR text blocks that are already grouped into rows into labelled CardResult items, using
 * where each row sits on a wd by he image. BoxSorter.sortRows orders the rows first. Each row's
 * blocks are then folded into one union rect, one joined text and one minimum score. The row gets
 * a prefix (MySp_, Self_ or Pop_) followed by its index in the sorted order.
 */
package app.layout.group;

import android.graphics.RectF;

import app.detect.geometry.RectUtils;
import app.ocr.layout2.BoxSorter;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class CenterGroupBuilder {
    public static List<CardResult> createLabeledItems(List<List<TextBlock>> rowsHits, int wd, int he) {
        List<CardResult> Items = new ArrayList<>();
        List<List<TextBlock>> rows = BoxSorter.sortRows(rowsHits);

        if (rows.size() > 0) {
            int half = (wd / 2);
            for (int k = 0; k < rows.size(); k++) {
                List<TextBlock> boxes = rows.get(k);
                // Only the first block's top decides the MySp_ case, and every row must hold at
                // least one block or get(0) throws.
                RectF rect1st = boxes.get(0).getRect();
                RectF rect = RectUtils.unionBounds(boxes);

                // isYou is false only when the image is taller than 500 and the first block starts
                // below he/1.8; with he=1000 the threshold is about 555.6, so a top of 600 gives
                // MySp_.
                boolean isYou = (he > 500) && (rect1st.top > he / 1.8) ? false : true;
                String tx = "";

                if (isYou) {
                    double midX = (double) (rect.left + rect.right) / 2d;
                    // The centred band runs from wd/2.6 to wd/1.7, for example 384.6 to 588.2 when
                    // wd=1000.
                    boolean isMid = (midX > wd / 2.6) && (midX < wd / 1.7);
                    // Self_ needs the union top within 150 px of the bottom edge as well as a
                    // centred position; every other upper row becomes Pop_.
                    boolean isBot = (rect.top > he - 150);
                    String pl1 = (isMid && isBot) ? "Self_" : "Pop_";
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
