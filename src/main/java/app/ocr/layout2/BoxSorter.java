/*
 * Orders text blocks by screen position. sortByPosition treats a flat list as lines read top to
 * bottom, each line left to right. sortRows orders each row that is already grouped by left edge
 * only. Both sort the lists they are given in place and return the same objects.
 */
package app.ocr.layout2;

import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BoxSorter {


    /**
     * sort the blocks from top to bottom, and from left to right within a line
     */
    public static List<TextBlock> sortByPosition(List<TextBlock> list) {

        if (list.size() > 0) {

            // First pass: a stable sort by top edge, so blocks with equal tops keep their relative
            // order.
            Collections.sort(list, new Comparator<TextBlock>() {
                @Override
                public int compare(final TextBlock l1, final TextBlock l2) {


                    return Float.compare(l1.getRect().top, l2.getRect().top);

                }
            });

            // blocks whose tops step down by under 10 form one line; each line is ordered by left
            List<TextBlock> sorted = new ArrayList<TextBlock>();
            int start = 0;
            for (int i = 1; i <= list.size(); i++) {
                // Reaching the end of the list closes the final line. The gap is measured from the
                // previous block, not from the start of the line, so tops 0, 8 and 16 form one
                // line, while tops 5, 12, 30 and 33 form two lines.
                if (i == list.size() || list.get(i).getRect().top - list.get(i - 1).getRect().top >= 10) {
                    List<TextBlock> row = new ArrayList<TextBlock>(list.subList(start, i));
                    Collections.sort(row, new Comparator<TextBlock>() {
                        @Override
                        public int compare(final TextBlock l1, final TextBlock l2) {
                            return Float.compare(l1.getRect().left, l2.getRect().left);
                        }
                    });
                    sorted.addAll(row);
                    start = i;
                }
            }
            // The ordered blocks are written back into the caller's list; sorted always has the
            // same size as the list.
            for (int i = 0; i < sorted.size(); i++) {
                list.set(i, sorted.get(i));
            }

        }
        return list;
    }

    /**
     * Only each inner list is reordered, so every inner list must be mutable; an empty outer list
     * is returned as it is.
     */
    public static List<List<TextBlock>> sortRows(List<List<TextBlock>> lists) {

        if (lists.size() > 0) {

            for(List<TextBlock> list:lists) {
                Collections.sort(list, new Comparator<TextBlock>() {
                    @Override
                    public int compare(final TextBlock l1, final TextBlock l2) {

                        // 只比较left
                        return Float.compare(l1.getRect().left, l2.getRect().left);

                    }


                });

            }

        }
        return lists;
    }




}
