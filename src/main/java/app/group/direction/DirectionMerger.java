/*
 * Collapses all groups whose play string matches a direction key into one combined CardResult per
 * key, and passes every other group through unchanged. Each pass over the list handles a single
 * key, and its output feeds the next pass. DirectionKeyMatcher decides membership, and RectUtils
 * unions the boxes and takes the lowest score among the children.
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
public class DirectionMerger {


    /**
     * Runs three passes in the order left, right, pop. Each pass appends its merged group to the
     * end of the list, so combined groups end up after all the untouched ones, in that order.
     */
    public static List<CardResult> mergeAllDirections(List<CardResult> groups) {

        //正排序，依次是左牌，右牌，出牌

        groups = mergeDirectionByKey(groups, "left");
        groups = mergeDirectionByKey(groups, "right");
        groups = mergeDirectionByKey(groups, "pop");


        return groups;
    }


    /**
     * Matching groups are collected in input order. Their texts are joined with "+", their boxes
     * and child blocks are gathered, and their counts are summed. For example, matches with text
     * "a" (3 cards) and "b" (4 cards) become one result with text "a+b" and number 7, labelled
     * with cardType itself. If nothing matches, the input order is kept and nothing is added.
     */
    public static List<CardResult> mergeDirectionByKey(List<CardResult> groups, String cardType) {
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
                // A matching group whose box starts within 10 px of both the left and top edges is
                // logged and skipped. It is neither merged nor passed through, so it disappears
                // from the output.
                if (groupResult.getRect().left < 10 && groupResult.getRect().top < 10) {
                    Log.e("判底牌A", "z=" + groupResult.getRect().left + ",t=" + groupResult.getRect().top);
                    continue;
                }
                // The first accepted match sets the label and the starting count, and later
                // matches only append to what it began.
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
        // The merged group is appended once, after all the pass-through groups. Its score is the
        // minimum over every child block that was gathered.
        if (flag) {
            RectF union = RectUtils.unionRects(rects);
            double score = RectUtils.minScore(children);

            merged.add(new CardResult(num, cardLabels.toString(), curcardResults.toString(), union, children, score));
        }

        return merged;
    }




    /**
     * A single pop pass, with the same corner skip as the full merge.
     */
    public static List<CardResult> mergePop(List<CardResult> groups) {
        return mergeDirectionByKey(groups, "pop");
    }


    /**
     * Runs the left and right passes in the same order as mergeAllDirections, but without pop.
     */
    public static List<CardResult> mergeLeftRight(List<CardResult> groups) {
        groups = mergeDirectionByKey(groups, "left");
        groups = mergeDirectionByKey(groups, "right");
        return groups;
    }


}
