/*
 * Combines all cards whose play label contains "Self" or "self" into one card. Every other card
 * passes through in its original order. The combined card goes last, with its texts joined in
 * order, its rectangles united, its block counts added and its lowest block score. mergeSelf uses
 * "Self" as the combined label.
 */
package app.ocr.layout2;

import android.graphics.RectF;

import app.detect.geometry.RectUtils;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelfMerger {


    public static List<CardResult> mergeSelf(List<CardResult> list){
        String label = "Self";
        return mergeWithLabel(list,label);
    }


    /**
     * Blocks whose play name holds Self or self are merged into one; the others pass unchanged.
     */
    public static List<CardResult> mergeWithLabel(List<CardResult> list,String label){

        // Cards that do not match are collected here in their original order.
        List<CardResult> listCardResult = new ArrayList<>();

        // if any are merged, concatenate the play name and create a new out
        StringBuilder outPlay = new StringBuilder();
        StringBuilder outText = new StringBuilder();
        List<RectF> outRects =  new ArrayList<>();
        List<TextBlock> outBlocks = new ArrayList<>();
        int numCard = 0;
        boolean hasSelf = false;

        Iterator<CardResult> iterator = list.iterator();
        while (iterator.hasNext()) {
            CardResult cardBlock = iterator.next();
            // 两个Self 文本合并
            if( cardBlock.getPlay().contains("Self") || cardBlock.getPlay().contains("self")) {

                if (!hasSelf) {
                    // The combined card takes only the label, without any row index from the
                    // matched cards.
                    outPlay.append(label);
                    outText.append(cardBlock.getText());
                    outRects.add(cardBlock.getRect());
                    outBlocks.addAll(cardBlock.getChildren());
                    numCard = cardBlock.getNumber();
                    hasSelf = true;
                } else {
                    // Later texts are joined with "+", so "A" and then "B" become "A+B".
                    outText.append("+").append(cardBlock.getText());
                    outRects.add(cardBlock.getRect());
                    outBlocks.addAll(cardBlock.getChildren());
                    numCard += cardBlock.getNumber();
                }

            }else {

                listCardResult.add(cardBlock);
            }
        }

        // A combined card is created only if at least one card matched; its score is the minimum
        // over all child blocks.
        if (hasSelf) {
            RectF merged = RectUtils.unionRects(outRects);
            double minScore = RectUtils.minScore(outBlocks);
            listCardResult.add(new CardResult(numCard, outPlay.toString(), outText.toString(), merged, outBlocks, minScore));
        }


        return listCardResult;

    }


}
