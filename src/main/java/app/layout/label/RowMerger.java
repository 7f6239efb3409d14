/*
 * Builds unlabelled CardResults from sorted OCR rows and merges neighbouring ones. buildItems
 * makes one item per row. mergeAdjacent orders the items with sortItems, then walks them once. It
 * folds each item into the previous kept item when their tops are within 50 px and one spans the
 * other horizontally, so the kept item grows in place.
 */
package app.layout.label;

import android.graphics.RectF;

import app.detect.geometry.RectUtils;
import app.ocr.layout2.BoxSorter;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RowMerger {

    /**
     * Every item gets the same play "Nlt", so any positional label must be set afterwards, for
     * example by PositionLabeler.labelItems.
     */
    public static List<CardResult> buildItems(List<List<TextBlock>> results) {
        List<CardResult> Items = new ArrayList<>();
        List<List<TextBlock>> rows = BoxSorter.sortRows(results);
        String play = "Nlt";
        if (rows.size() > 0) {
            for (int k = 0; k < rows.size(); k++) {
                List<TextBlock> boxes = rows.get(k);
                RectF rect = RectUtils.unionBounds(boxes);
                int num = boxes.size();
                String txt = RectUtils.joinText(boxes);
                double score = RectUtils.minScore(boxes);
                CardResult card = new CardResult(num, play, txt, rect, boxes, score);
                Items.add(card);
            }
        }
        return Items;
    }

    // 两区域在水平方向上是否一方包含另一方
    public static boolean overlaps(RectF r1, RectF r2) {
        // Containment is tested on x only, and equal edges count. For example, 0–100 and 20–80
        // overlap, while 0–100 and 50–150 do not, because partial overlap is not enough.
        boolean inRange1 = (r1.left <= r2.left) && (r1.right >= r2.right);
        boolean inRange2 = (r1.left >= r2.left) && (r1.right <= r2.right);
        return (inRange1 || inRange2);
    }

    // 按区域进行排序
    public static List<CardResult> sortItems(List<CardResult> Items) {
        // Sorts the passed list in place and returns it. Items are ordered by top, then each item
        // moves ahead of its neighbours while their tops differ by under 10 px and it lies further left.
        if (Items.size() > 0) {
            // 按行排序，同一行内按左边排序
            Collections.sort(Items, new Comparator<CardResult>() {
                @Override
                public int compare(CardResult o1, CardResult o2) {
                    // For tops 100 (left 200) and 105 (left 50), this order puts the first item
                    // ahead, and the pass below then swaps them because 5 < 10 and 50 < 200.
                    int c = Float.compare(o1.getRect().top, o2.getRect().top);
                    return c != 0 ? c : Float.compare(o1.getRect().left, o2.getRect().left);
                }
            });
            for (int i = 0; i < Items.size() - 1; i++) {
                for (int j = i; j >= 0; j--) {
                    RectF a = Items.get(j).getRect();
                    RectF b = Items.get(j + 1).getRect();
                    // The inner loop stops at the first neighbour that fails the test, so an item
                    // only moves back across a contiguous run of near-equal tops.
                    if (Math.abs(b.top - a.top) < 10 && b.left < a.left) {
                        Collections.swap(Items, j, j + 1);
                    } else {
                        break;
                    }
                }
            }
        }
        return Items;
    }

    // 相邻区域合并
    public static List<CardResult> mergeAdjacent(List<CardResult> Items) {
        if (Items.size() > 0) {
            List<CardResult> sorts = sortItems(Items);
            List<CardResult> merge = new ArrayList<>();
            // sortItems sorts in place, so the caller's list is reordered, and its first item
            // seeds the merged output.
            merge.add(sorts.get(0));
            RectF last_rect = null;
            boolean merged = false;

            for (int i = 1; i < sorts.size(); ++i) {
                CardResult it = sorts.get(i);
                CardResult last = merge.get(merge.size() - 1);

                // After a merge, the next comparison uses the rect of the item just absorbed, not
                // the grown union, so a chain is judged against its latest member.
                float last_top = merged ? last_rect.top : last.getRect().top;
                float dy = it.getRect().top - last_top;

                // 若在同一行，添加到当前行
                boolean overlaps = overlaps(it.getRect(), merged ? last_rect : last.getRect());
                // For example, a kept item with top 100 spanning x 10–200 absorbs one with top 140
                // spanning x 50–120.
                if (Math.abs(dy) <= 50 && overlaps) {
                    RectF nRect = new RectF();
                    // The union uses last's current rect, which already includes any earlier
                    // merges.
                    nRect.set(Math.min(it.getRect().left, last.getRect().left), Math.min(it.getRect().top, last.getRect().top), Math.max(it.getRect().right, last.getRect().right), Math.max(it.getRect().bottom, last.getRect().bottom));
                    last.setRect(nRect);

                    int num = it.getNumber() + last.getNumber();
                    String txt = last.getText() + "+" + it.getText();
                    List<TextBlock> tmp = it.getChildren();
                    // The stored block list starts with the new item's blocks, followed by those
                    // of the kept item.
                    tmp.addAll(last.getChildren());

                    last.setNumber(num);
                    last.setText(txt);
                    last.setChildren(tmp);

                    merged = true;
                    last_rect = it.getRect();
                } else {
                    merge.add(it);
                    merged = false;
                }
            }

            return merge;
        }

        // Empty input yields null rather than an empty list.
        return null;
    }
}
