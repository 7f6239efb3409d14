/*
 * Merges groups by direction key like DirectionMerger, but first drops groups whose box position
 * and average card width suggest they are not part of a hand. The passes run left, right and pop,
 * and each pass feeds its list to the next. w is the image width used for the right-edge test, and
 * h plays no part in any decision.
 */
package app.group.direction;

import android.graphics.RectF;
import android.util.Log;

import app.detect.geometry.RectUtils;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * 牌的方向合并
 */
public class SizedDirectionMerger {


    /**
     * As in DirectionMerger, each pass appends its merged group at the end, so the combined left,
     * right and pop groups come last.
     */
    public static List<CardResult> mergeAllDirectionsSized(List<CardResult> groups, int w, int h) {

        //依次是左牌，右牌，出牌
        groups = mergeSizedByKey(groups, "left", w, h);
        groups = mergeSizedByKey(groups, "right", w, h);
        groups = mergeSizedByKey(groups, "pop", w, h);


        return groups;
    }


    /**
     * Only groups that match the key are tested by the two position rules. A group that fails a
     * rule is logged and removed entirely. All other groups pass through unchanged.
     */
    public static List<CardResult> mergeSizedByKey(List<CardResult> groups, String cardType, int w, int h) {
        List<CardResult> merged = new ArrayList<>();
        //当前要合并的key字母串
        StringBuilder cardLabels = new StringBuilder();
        //当前cardResult的字母串
        StringBuilder curcardResults = new StringBuilder();
        List<RectF> rects = new ArrayList<>();
        List<TextBlock> children = new ArrayList<>();
        boolean flag = false;
        int num = 0;
        for (CardResult groupResult : groups) {
            //标签匹配到当前key
            if (DirectionKeyMatcher.matchesDirectionKey(cardType, groupResult.getPlay())) {
                RectF rect = groupResult.getRect();
                double height = rect.bottom - rect.top;
                // This is the average width per card. For example, a box 60 px wide with 4 cards
                // gives 15. A count of 0 yields infinity or NaN, neither of which compares below
                // 20, so rule 2 cannot fire for it.
                double width = (double) (rect.right - rect.left) / groupResult.getNumber();
                //规则1：左边和上边都在距离图片10以内的视为底牌，而非手牌
                boolean isM = rect.left < 10 && rect.top < 10;
                /*规则2、牌的宽度除以数量即为平均宽度
                平均宽度小于20，并且牌的左边或右边在距离图片15的距离以内，则为拿牌，而非手牌
                 */
                boolean isZ = width < 20 && (rect.left < 15 || rect.right > w - 15);
                // Example for rule 2 with w = 1080: a group averaging 15 px per card whose right
                // edge is at 1070 (> 1065) is dropped, and the same group with its right edge at
                // 900 and its left edge at 300 is kept. The height is used only in the log.
                if (isM || isZ) {
                    Log.e("判底牌B=" + isM, "z=" + isZ + ",A=" + rect.left + ",h=" + height + ",aw=" + width);
                    Log.e("判底牌A", "z=" + rect.left + ",t=" + rect.top);
                    continue;
                }
                // The accumulation that follows matches DirectionMerger: texts are joined with
                // "+", counts are summed, and the first match sets the label to cardType.
                if (!flag) {
                    cardLabels.append(cardType);
                    curcardResults.append(groupResult.getText());
                    rects.add(groupResult.getRect());
                    children.addAll(groupResult.getChildren());
                    num = (groupResult.getNumber());
                    flag = true;
                } else {
                    curcardResults.append("+").append(groupResult.getText());
                    rects.add(groupResult.getRect());
                    children.addAll(groupResult.getChildren());
                    num = (num + groupResult.getNumber());
                }
            } else {
                merged.add(groupResult);
            }
        }
        // The surviving matches are unioned into one box, and the lowest score among their
        // children becomes the group's score.
        if (flag) {
            RectF union = RectUtils.unionRects(rects);
            double score = RectUtils.minScore(children);

            merged.add(new CardResult(num, cardLabels.toString(), curcardResults.toString(), union, children, score));
        }

        return merged;
    }


}
