/*
 * Prints a list of cards to standard output: a count line with the tag, one numbered line per card
 * built from its getters, then a fixed separator line.
 */
package app.recognition.log;

import app.ocr.model2.CardResult;

import java.util.List;

public class CardLogger{
    /**
     * 打印牌列表的基本信息
     */
    public static void printCards(List<CardResult> list, String tag) {
        System.out.println(tag + "-MLText-grouped=" + list.size());

        int i = 0;
        for (CardResult card : list) {
            i++;
            System.out.println("i=" + i + "， play= " + card.getPlay() +",num= "+ card.getNumber()+",donf= " + card.getConfidence()+",Rect=" + card.getRect()+"，txt: " + card.getText()+"");
        }

        System.out.println("************3*********");
    }
}
