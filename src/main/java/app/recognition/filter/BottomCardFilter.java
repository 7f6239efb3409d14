/*
 * Marks likely bottom cards in place rather than removing them. Qualifying cards are numbered 1 to
 * 4 and either reach a side edge of the screen or sit near the top inside a central band. They get
 * play "dipai" and a log line, and the same list object comes back.
 */
package app.recognition.filter;

import android.graphics.RectF;
import android.util.Log;

import app.ocr.model2.CardResult;

import java.util.ArrayList;
import java.util.List;

public class BottomCardFilter {

    /**
     * 过滤底牌：点数在 1~4 之间，且靠左、靠右或位于顶部中间的牌标记为 "dipai"
     *
     * @param CardResultList 待检查的牌列表
     * @param width          截图宽度
     * @param height         截图高度
     * @return 原列表；出错时返回 null
     */
    public static List<CardResult> filterBottomCards(List<CardResult> CardResultList, int width, int height) {
        List<CardResult> newPaiList = new ArrayList<>();
        try {
            if (CardResultList.size() > 0) {
                for (int i = 0; i < CardResultList.size(); i++) {
                    CardResult p = CardResultList.get(i);

                    double labMinNum = 0;
                    Integer num = p.getNumber();
                    RectF rect = p.getRect();

                    // Number and rectangle are read without null checks; a card with a null number
                    // or rect throws, and the catch then makes the whole call return null.
                    if (num > labMinNum && num < 5) {
                        double x = (rect.left + rect.right) / 2;
                        boolean isDelete = true;
                        // With width 1080 the central band runs from about 415.4 to 635.3, so a
                        // card centred at 540 with top 40 is marked. Any card with left under 15
                        // or a right edge within 30 px of the width is marked too.
                        boolean isCenterWide = x > width / 2.6 && x < width / 1.7;
                        boolean left = rect.left < 15;
                        boolean right = (width - rect.right) < 30;
                        isDelete = left || right || (rect.top < 50 && isCenterWide);
                        if (isDelete) {
                            p.setPlay("dipai");
                            String msg = "-删除底牌=" + num;
                            String detail = "距离=" + left + "," + right + "," + (rect.top < 50 && isCenterWide) + ",num=" + num + ",txt=" + p.getText();
                            Log.e(msg, detail);
                        }
                    }
                }
                return CardResultList;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return CardResultList;
    }
}
