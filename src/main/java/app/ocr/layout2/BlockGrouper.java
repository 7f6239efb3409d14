/*
 * Sorts cards into left, right and pop groups by a case-insensitive substring of their play label.
 * Each group is thinned with mergeByTop, and the three results are joined in that fixed order.
 * Cards whose label is null or matches none of the three are dropped, and this includes labels
 * such as "Self_0".
 */
package app.ocr.layout2;

import android.graphics.RectF;

import app.ocr.model2.CardResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlockGrouper {


    public static List<CardResult> groupByLabel(List<CardResult> list)
    {

        List<CardResult> listLeft = new ArrayList<>();
        List<CardResult> listRight = new ArrayList<>();
        List<CardResult> listPop = new ArrayList<>();


        Iterator<CardResult> iterator = list.iterator();
        while (iterator.hasNext()) {
            CardResult cardResult =  iterator.next();
            if(cardResult.getPlay()==null)
                continue;

            // The tests run in order, so a label holding both "left" and "right" goes only to the
            // left group.
            if(cardResult.getPlay().toLowerCase().contains("left"))
                listLeft.add(cardResult);

            else if(cardResult.getPlay().toLowerCase().contains("right"))
                listRight.add(cardResult);
            else if(cardResult.getPlay().toLowerCase().contains("pop"))
                listPop.add(cardResult);



        }


        // mergeByTop can return null for an empty or rejected group, and flatten skips those.
        List<CardResult> resultsLeft =mergeByTop(listLeft);
        List<CardResult> resultsRight =mergeByTop(listRight);
        List<CardResult> resultsPop =mergeByTop(listPop);




        List<List<CardResult>> resultGroup = new ArrayList<>();
        resultGroup.add(resultsLeft);
        resultGroup.add(resultsRight);
        resultGroup.add(resultsPop);

        List<CardResult> resultFinal = flatten(resultGroup);

        return resultFinal;
    }




    /**
     * Keeps a null or empty list as null, keeps a single card only if its height is at least 30,
     * and thins longer lists pair by pair.
     */
    public static List<CardResult> mergeByTop(List<CardResult> list){


        List<CardResult> results = new ArrayList<>();

        if(list==null)
            return null;


        if(list.size()<1) {

         return null;
        }else if(list.size()<2){


            if(list.get(0).getRect().height()<30){

             return null;
            }

            return list;
        }else {

            for (int i = 0; i < list.size() - 1; ++i) {


                RectF rectF = list.get(i).getRect();
                RectF rectF1 = list.get(i+1).getRect();

                float distance = 90 ;
                // Neighbours whose tops differ by at most 90 count as one line; example with tops
                // 100, 150 and 400 and heights 40, 50 and 60: the first pair keeps card 0, and the
                // second pair is too far apart and keeps the taller card 2, so card 1 is dropped.
                if (Math.abs(rectF.top-rectF1.top)<=distance) {


                    // This check avoids adding the same card twice when the previous pair already
                    // chose it as its second card.
                    if (results.isEmpty() || results.get(results.size() - 1) != list.get(i)) {
                        results.add(list.get(i));
                    }
                    /**
                     * 最后一个单独添加进入
                     */
                    if(i==(list.size()-2)){
                        results.add(list.get(i+1));
                    }

                    continue;
                }



                // For a pair far apart, the upper card wins only when its top is larger and it
                // holds more than 4 blocks; otherwise the taller card wins, and a tie goes to the
                // second.
                if(rectF.top>rectF1.top &&  list.get(i).getNumber()>4){
                    results.add(list.get(i));
                }else {

                    /**
                     * 选取高度较大的结果
                     */

                    if(rectF.height() >rectF1.height() ){
                        results.add(list.get(i));
                    }else{

                        results.add(list.get(i+1));
                    }

                }

            }


            // The thinned list replaces the input only on this path; the single-card path returns
            // the caller's own list.
            list = results;
        }
        return list;

    }

    /**
     * Builds a new list with the sublists' elements in outer order and skips null sublists.
     */
    public static <T> List<T> flatten(final List<List<T>> ll) {
        final List<T> list = new ArrayList<>();
        for (final List<T> l : ll) {
            if (l != null) {
                list.addAll(l);
            }
        }
        return list;
    }



}
