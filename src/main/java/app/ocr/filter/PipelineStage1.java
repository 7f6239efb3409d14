/*
 * Turns OCR text blocks into card results in one fixed pass. The blocks are sorted by position,
 * split into grouped lists, built into row items and labelled against the screenshot size.
 * ItemMerger.mergePop then merges the labelled items. When isDipai is 1, the merged cards go
 * through BottomCardFilter and are printed. A non-null result is filtered for oversized text, and
 * an empty input returns the fresh empty list.
 */
package app.ocr.filter;

import app.layout.label.RowMerger;
import app.layout.label.PositionLabeler;
import app.layout.merge.ItemFilter;
import app.layout.merge.ItemMerger;
import app.model.ListSplitter;
import app.ocr.layout2.BoxSorter;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;
import app.recognition.filter.BottomCardFilter;
import app.recognition.log.CardLogger;

import java.util.ArrayList;
import java.util.List;

public class PipelineStage1 {
    public static List<CardResult> run(List<TextBlock> mlKitTextList, int screenshotWidth, int screenshotHeight, int isDipai) {
        List<CardResult> CardResultList = new ArrayList<>();

        if (mlKitTextList.size() > 0) {
            // 一 对文字进行排序
            List<TextBlock> sortList2 = BoxSorter.sortByPosition(mlKitTextList);

            //二 找出下注和数字所在的列
            List<List<TextBlock>> xSoProList = ListSplitter.split(sortList2);

            //三 先把xy轴找到
            //五 合并下注和数字
            CardResultList = ItemMerger.mergePop(PositionLabeler.labelItems(RowMerger.buildItems(xSoProList), screenshotWidth, screenshotHeight));

            // Only the value 1 turns on bottom-card marking and the extra log print; any other
            // value leaves the merged list untouched by them.
            if (isDipai == 1) {
                // 底牌过滤
                CardResultList = BottomCardFilter.filterBottomCards(CardResultList, screenshotWidth, screenshotHeight);
                CardLogger.printCards(CardResultList, "r2_p5_dp");
            }
            if (CardResultList != null) {
                // 根据pai中text的大小进行过滤状况2
                CardResultList = ItemFilter.filterOversized(CardResultList, "out1");
            }
        }
        return CardResultList;
    }
}
