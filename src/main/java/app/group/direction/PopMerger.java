/*
 * Collapses groups by the five OPopKeyMatcher keys, one pass per key, into one combined CardResult
 * per key. Groups that match no key in a pass go through unchanged. Unlike DirectionMerger, no
 * group is ever skipped by its position.
 */
package app.group.direction;

import android.graphics.RectF;

import app.detect.geometry.RectUtils;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * 出牌合并
 */
public class PopMerger {
    /**
     * Each pass appends its merged group to the end, so the output ends with the combined left,
     * right, pop, popleft and popright groups, in that order, for whichever keys had matches.
     */
    public static List<CardResult> mergeAllPopKeys(List<CardResult> groups) {
        //依次合并left,right,pop,popleft,popright
        groups = mergePopByKey(groups, "left");
        groups = mergePopByKey(groups, "right");
        groups = mergePopByKey(groups, "pop");
        groups = mergePopByKey(groups, "popleft");
        groups = mergePopByKey(groups, "popright");
        return groups;
    }

    /**
     * 出牌合并
     */
    public static List<CardResult> mergePopByKey(List<CardResult> groups, String cardType) {
        // Works like DirectionMerger.mergeDirectionByKey without the corner skip. Matched texts
        // are joined with "+", counts are summed, boxes are unioned, and the score is the lowest
        // among all gathered children. The key name becomes the label.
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
            if (OPopKeyMatcher.matchesOKey(cardType, groupResult.getPlay())) {
                // The first match starts the label, text and count, and each later match adds "+"
                // and its own text.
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
        // Nothing is added when no group matched, so an empty input gives an empty list.
        if (flag) {
            RectF union = RectUtils.unionRects(rects);
            double score = RectUtils.minScore(children);
            merged.add(new CardResult(num, cardLabels.toString(), curcardResults.toString(), union, children, score));
        }

        return merged;
    }
}
