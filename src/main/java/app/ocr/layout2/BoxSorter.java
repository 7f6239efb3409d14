package app.ocr.layout2;

import app.ocr.model2.TextBlock;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BoxSorter {


    /**
     * sort the blocks from top to bottom, and from left to right within a line
     */
    public static List<TextBlock> sortByPosition(List<TextBlock> list) {

        if (list.size() > 0) {

            Collections.sort(list, new Comparator<TextBlock>() {
                @Override
                public int compare(final TextBlock l1, final TextBlock l2) {


                    float l1PS;
                    float l2PS;

                    if ((Math.abs((l1.getRect().top - l2.getRect().top)) < 10)) {
                        l1PS = l1.getRect().left;
                        l2PS = l2.getRect().left;
                    }else {
                        l1PS = l1.getRect().top;
                        l2PS =  l2.getRect().top;
                    }

                    return Float.compare(l1PS, l2PS);

                }
            });

        }
        return list;
    }

    /**
     * Sorts each inner list in place by left edge only, and returns the same outer list.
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
