/*
 * Collapses groups matched by SpKeyMatcher into one combined CardResult per key, running the
 * "sp_pop" pass before the "sp" pass. Each pass passes unmatched groups through and appends its
 * merged group at the end.
 */
package app.group.sp.merge;

import android.graphics.RectF;

import app.detect.geometry.RectUtils;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class SpGroupMerger {
    /**
     * 合并SP技能，先按sp_pop再按sp
     */
    public static List<CardResult> mergeSpAll(List<CardResult> groups) {
        // The key "sp_pop" contains "sp", and SpKeyMatcher tests "sp_pop" first, so each pass uses
        // the intended pattern set. The passes only decide which merged group comes last.
        groups = mergeSpByKey(groups, "sp_pop");
        groups = mergeSpByKey(groups, "sp");
        return groups;
    }

    /**
     * Matches are gathered in input order. Texts are joined with "+", counts are summed, boxes are
     * unioned, and the score is the minimum over all children. The key becomes the label, so a
     * merged opponent group is labelled "sp_pop".
     */
    public static List<CardResult> mergeSpByKey(List<CardResult> groups, String cardType) {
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
            //标签匹配到技能牌
            if (SpKeyMatcher.matchesSpKey(cardType, groupResult.getPlay())) {
                // The first match sets the label and starting count, and later matches extend the
                // text with "+".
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
        // When nothing matched, no group is added, so the output is the input's groups in their
        // original order.
        if (flag) {
            RectF union = RectUtils.unionRects(rects);
            double score = RectUtils.minScore(children);

            merged.add(new CardResult(num, cardLabels.toString(), curcardResults.toString(), union, children, score));
        }

        return merged;
    }


}
