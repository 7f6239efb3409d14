/*
 * Relabels existing CardResults by where their rects lie in a w by h image. regionName turns a
 * rect into a Chinese region name using edge distances and image-size-to-centre ratios.
 * labelPrefix maps that name to an ASCII prefix. labelItems writes the prefix plus the item's
 * index back into each item, changing the items in the given list.
 */
package app.layout.label;

import android.graphics.RectF;

import app.ocr.model2.CardResult;

import java.util.List;

public class PositionLabeler {
    private static String regionName(float cx, float cy, RectF rect, int w, int h, int n) {
        // xx and yy are the image size divided by the centre coordinate, so 2 means the centre
        // sits at half the dimension and larger values mean nearer the left or the top.
        float xx = (float) w / cx;
        float yy = (float) h / cy;
        String tx = "";
        // The edge checks come before the ratios. A top under 35 gives 顶部, a top from 35 to 79
        // gives 上部, and a bottom within 30 px of h gives 底部.
        if (rect.top < 80) {
            if (rect.top < 35) {
                tx = "顶部_对家";
            } else {
                tx = "上部_对家";
            }
        } else if (h - rect.bottom < 30) {
            tx = "底部_自家";
        } else if (xx > 1.65 && xx < 2.3) {
            if (yy > 2.2f) {
                tx = "中间_对家";
            } else {
                tx = "中间_自家";
            }
        } else if (xx > 2f && yy >= 2f) {
            tx = "左_上";
        } else if (xx > 2f && yy < 2f) {
            tx = "左_下";
        } else if (xx < 2f && yy >= 2f) {
            tx = "右_上";
        } else {
            tx = "右_下";
        }

        return tx;
    }

    /**
     * 对家 and 自家 are tested before 左 and 右, and a name that matches none of them yields an empty
     * prefix.
     */
    public static String labelPrefix(String tx) {
        String play = "";

        if (tx.contains("对家")) {
            if (tx.contains("顶部"))
                play = "aPop_";
            else if (tx.contains("上部"))
                play = "bPop_";
            else
                play = "cPop_";
        } else if (tx.contains("自家")) {
            if (tx.contains("底部"))
                play = "aSelf_";
            else
                play = "cSelf_";
        } else if (tx.contains("左")) {
            if (tx.contains("上"))
                play = "Left_Top_";
            else
                play = "Left_Bot_";
        } else if (tx.contains("右")) {
            if (tx.contains("上"))
                play = "Right_Top_";
            else
                play = "Right_Bot_";
        }
        return play;
    }

    /**
     * An item at index 3 whose region is 左_下 gets the play Left_Bot_3.
     */
    public static List<CardResult> labelItems(List<CardResult> result_cards, int w, int h) {
        String play = "";
        for (int k = 0; k < result_cards.size(); k++) {
            RectF rect = result_cards.get(k).getRect();
            String tx = regionName((float) (rect.left + rect.right) / 2, (float) (rect.top + rect.bottom) / 2, rect, w, h, result_cards.get(k).getNumber());
            play = labelPrefix(tx);

            CardResult item = result_cards.get(k);
            item.setPlay(play + k);
            result_cards.set(k, item);
        }

        return result_cards;
    }
}
