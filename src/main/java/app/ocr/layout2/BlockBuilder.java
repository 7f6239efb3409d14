/*
 * Turns rows of text blocks into one CardResult per row. It labels each row by where the centre of
 * its union rectangle falls across the width w. Rows keep their incoming order, and each label
 * ends with the row's index.
 */
package app.ocr.layout2;

import android.graphics.RectF;

import app.detect.geometry.RectUtils;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class BlockBuilder {


    public static List<CardResult> buildBlocks(List<List<TextBlock>> lists,int w, int h){

        List<CardResult> resultList = new ArrayList<>();
        // sortRows orders the blocks inside each row by left edge, in place; the order of the rows
        // is unchanged.
        List<List<TextBlock>> sortedRow = BoxSorter.sortRows(lists);
        if(sortedRow.size()>0){
            int mid = w/2;
            for(int i=0;i<sortedRow.size();++i){

                // Each row must hold at least one block, because the next line reads the first
                // block.
                List<TextBlock> row =  sortedRow.get(i);

             float row_final_top = row.get(0).getRect().bottom;

                // 生成一个卡牌
                /**
                 * 每列的所有文本以及Box统一到一个集合中，
                 *  生成一个合并Box，以及取其中最小的置信度。
                 *  对齐列中的所有文本
                 */
                RectF unionRect = RectUtils.unionBounds(row);

                float centerX = (unionRect.left+unionRect.right)/2;
                // 中间的区域的
                String play = "";

                // The middle band is checked first, so it wins over the plain half split; with w =
                // 1080 it covers centres between about 415 and 635, so a centre of 300 gives Left_
                // and 700 gives Right_.
                if( (centerX>w/2.6 && centerX<w/1.7 )){
                  play ="Self_";
                }else if(centerX<mid ){
                    play ="Left_";
                }else{
                    play="Right_";
                }

                // The row index makes each label unique, for example "Left_2".
                String row_play =play+i;

                int num = row.size();

                String row_text = RectUtils.joinText(row);

                // The card's confidence is the lowest score among its blocks.
                double row_conf =  RectUtils.minScore(row);

                CardResult cardResult = new CardResult (num,row_play,row_text,unionRect,row,row_conf );

                resultList.add(cardResult);
            }
        }
        return resultList;
    }
}
