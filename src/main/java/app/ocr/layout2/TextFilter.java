/*
 * Removes, in place, cards whose width split across their block count is more than 50. Cards with
 * a count of 1 or less are kept. The logged variant also writes each removed card to the log under
 * the given tag. If any exception occurs, for example from a null list, the method returns null
 * instead of the list.
 */
package app.ocr.layout2;

import android.util.Log;

import app.ocr.model2.CardResult;

import java.util.Iterator;
import java.util.List;

public class TextFilter {



    public static List<CardResult> filterWideBlocks(List<CardResult> list,String tag){



        try {
            if (list.size() > 0) {



                // 移除每张牌平均宽度大于50的块
                Iterator<CardResult> iteratorBlock = list.iterator();
                while (iteratorBlock.hasNext()) {
                    CardResult block = iteratorBlock.next();
                    int num = block.getNumber();
                    if (num > 1) {

                        // The quotient is truncated: 240 over 4 gives 60 and the card is removed,
                        // while 203 over 4 gives 50 and the card stays.
                        if (((int) (( block.getRect().right -  block.getRect().left) / num)) > 50) {
                            // The card is removed through the iterator, so the caller's list
                            // shrinks and must support removal.
                            iteratorBlock.remove();

                        }
                    }


                }

            }
        }catch (Exception e){

            e.printStackTrace();
            // A failure partway through can leave some cards already removed from the caller's
            // list even though null is returned.
            return null;
        }

        return list;
    }


    /**
     * 同上，并记录被移除的块
     */
    public static List<CardResult> filterWideBlocksLogged(List<CardResult> list,String tag){



        try {
            if (list.size() > 0) {



                // 移除每张牌平均宽度大于50的块
                Iterator<CardResult> iteratorBlock = list.iterator();
                while (iteratorBlock.hasNext()) {
                    CardResult block = iteratorBlock.next();
                    int num = block.getNumber();
                    if (num > 1) {

                        float width = block.getRect().right - block.getRect().left;

                        int lost = (int) (width / num);
                        if (lost > 50) {
                            iteratorBlock.remove();
                            // The log tag combines the caller's tag with the block count.
                            Log.e(tag+"-牌ot="+num,"距离="+lost+","+width+",num="+num+",txt="+block.getText());
                        }
                    }


                }

            }
        }catch (Exception e){

            e.printStackTrace();
            return null;
        }

        return list;
    }






}
