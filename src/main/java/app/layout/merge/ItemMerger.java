/*
 * Collapses every item whose play matches a direction key into one CardResult, one key per call.
 * Matching is done by DirectionKeyMatcher.matchesDirectionKey. Items that do not match keep their
 * order, and the merged item is appended last. The combined methods chain mergeGroup, so each pass
 * works on the previous pass's output.
 */
package app.layout.merge;

import android.graphics.RectF;
import android.util.Log;

import app.detect.geometry.RectUtils;
import app.group.direction.DirectionKeyMatcher;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class ItemMerger {
    /**
     * 合并组：left/right/pop/MySp → 一次合并成一条 CardResult
     */
    public static List<CardResult> mergeGroup(List<CardResult> items, String dirWords) {
        List<CardResult> Items = new ArrayList<>();
        StringBuilder play = new StringBuilder();
        StringBuilder txt = new StringBuilder();
        List<RectF> rects = new ArrayList<>();
        List<TextBlock> children = new ArrayList<>();
        int number = 0;
        boolean found = false;

        for (CardResult item : items) {
            String pla = item.getPlay();

            if (DirectionKeyMatcher.matchesDirectionKey(dirWords, pla)) {
                // 防止出现底牌的情况
                if (item.getRect().left < 10 && item.getRect().top < 10) {
                    Log.e("判底牌A", "z=" + item.getRect().left + ",t=" + item.getRect().top);
                    continue;
                }

                if (!found) { // 第一次命中
                    found = true;
                    // The merged item's play becomes the key itself, for example "left", instead
                    // of a prefix plus index.
                    play.append(dirWords);
                    txt.append(item.getText());
                    rects.add(item.getRect());
                    children.addAll(item.getChildren());
                    number = item.getNumber();
                } else { // 合并
                    txt.append("+").append(item.getText());
                    rects.add(item.getRect());
                    children.addAll(item.getChildren());
                    number += item.getNumber();
                }
            } else {
                Items.add(item);
            }
        }

        if (found) {
            // The rect is the union of all matched rects, and the score is the minimum over all
            // collected blocks; the block counts add up, so items with 3 and 5 blocks give 8.
            RectF mergedRect = RectUtils.unionRects(rects);
            double miniScore = RectUtils.minScore(children);
            CardResult merged = new CardResult(number, play.toString(), txt.toString(), mergedRect, children, miniScore);
            Items.add(merged);
        }

        return Items;
    }

    /**
     * Passes run left, then right, then MySp, so each group found is appended after the unmatched
     * items in that order.
     */
    public static List<CardResult> mergeLeftRight(List<CardResult> items) {
        List<CardResult> result = items;
        result = mergeGroup(result, "left");
        result = mergeGroup(result, "right");
        result = mergeGroup(result, "MySp");
        return result;
    }

    public static List<CardResult> mergePop(List<CardResult> items) {
        List<CardResult> result = items;
        result = mergeGroup(result, "pop");
        result = mergeGroup(result, "MySp");
        return result;
    }

    public static List<CardResult> mergeAll(List<CardResult> items) {
        List<CardResult> result = items;
        result = mergeGroup(result, "left");
        result = mergeGroup(result, "right");
        result = mergeGroup(result, "pop");
        result = mergeGroup(result, "MySp");
        return result;
    }
}
