/*
 * Drops grouped items whose average width per text block is too large, logging each removal under
 * the given tag, and returns the same list with those items removed.
 */
package app.layout.merge;

import android.util.Log;

import app.ocr.model2.CardResult;

import java.util.Iterator;
import java.util.List;

public class ItemFilter {
    /**
     * 过滤平均每张牌宽度过大的分组
     */
    public static List<CardResult> filterOversized(List<CardResult> items, String tag) {
        try {
            if (items.size() > 0) {
                for (Iterator<CardResult> itemIter = items.iterator(); itemIter.hasNext();) {
                    CardResult item = itemIter.next();
                    Integer num = item.getNumber();

                    // Items with one block are always kept, since a per-block width needs at least
                    // two blocks.
                    if (num > 1) {
                        float z_width = item.getRect().right - item.getRect().left;
                        // For example, a width of 300 over 4 blocks truncates to 75 px. That is
                        // removed under the default 50 limit but kept for a MySp item, whose limit
                        // is 80.
                        int pps = (int) (z_width / num);
                        int MaxPx = 50;
                        String pla = item.getPlay();
                        if (pla.contains("MySp")) {
                            MaxPx = 80;
                        }

                        if (pps > MaxPx) {
                            itemIter.remove();
                            Log.e(tag + "-牌ot=" + num, "距离=" + pps + "," + z_width + ",num=" + num + ",txt=" + item.getText());
                        }
                    }
                }
            }

            return items;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
