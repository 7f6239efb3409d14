/*
 * Merges groups by the five exact OPopKeyMatcher keys, one pass per key, in the same way as
 * PopMerger. Each key's matches become a single CardResult appended to the end, and unmatched
 * groups go through unchanged.
 */
package app.group.direction;

import android.graphics.RectF;

import app.detect.geometry.RectUtils;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能牌合并
 */
public class TagMerger {
    /**
     * Running popleft and popright after pop has no effect on which groups match, because
     * OPopKeyMatcher checks a separate pattern for each key. The order only fixes where each
     * merged group lands at the tail of the list.
     */
    public static List<CardResult> mergeAllTags(List<CardResult> groups) {
        //先合并left,right,pop
        groups = mergeTagByKey(groups, "left");
        groups = mergeTagByKey(groups, "right");
        groups = mergeTagByKey(groups, "pop");
        //再合并popleft,popright
        groups = mergeTagByKey(groups, "popleft");
        groups = mergeTagByKey(groups, "popright");


        return groups;
    }


    /**
     * Matches are gathered in input order. Texts are joined with "+", counts are summed, boxes are
     * unioned, and the score is the minimum over the gathered children. If there are no matches,
     * the input comes back as a new list in the same order.
     */
    public static List<CardResult> mergeTagByKey(List<CardResult> groups, String cardType) {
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
                // The first match writes the label, which is always the cardType string, and
                // starts the count.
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
        // The merged group is added only after the whole list has been scanned, so it follows
        // every pass-through group.
        if (flag) {
            RectF union = RectUtils.unionRects(rects);
            double score = RectUtils.minScore(children);
            merged.add(new CardResult(num, cardLabels.toString(), curcardResults.toString(), union, children, score));
        }

        return merged;
    }
}
