/*
 * Builds card results from OCR text blocks. The blocks are sorted by position and split into
 * grouped lists, then SideGroupBuilder turns the groups into positioned items using the screenshot
 * size. ItemMerger.mergeLeftRight merges those items. Bottom-card marking runs only when isDipai
 * is 1, and the oversized-text filter runs last under the tag out2_1. An empty input yields an
 * empty list.
 */
package app.ocr.filter;

import app.layout.group.SideGroupBuilder;
import app.layout.merge.ItemFilter;
import app.layout.merge.ItemMerger;
import app.model.ListSplitter;
import app.ocr.layout2.BoxSorter;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;
import app.recognition.filter.BottomCardFilter;

import java.util.ArrayList;
import java.util.List;

public class PipelineStage2 {
    public static List<CardResult> run(List<TextBlock> mlKitTextList, int screenshotWidth, int screenshotHeight, int isDipai) {
        List<CardResult> CardResultList = new ArrayList<>();

        if (mlKitTextList.size() > 0) {
            // 一 对文字进行排序
            List<TextBlock> sortList2 = BoxSorter.sortByPosition(mlKitTextList);

            //二 对二维数据进行归类
            List<List<TextBlock>> xSoProList = ListSplitter.split(sortList2);

            //三 创建有位置的数据
            //五 合并下注和数字
            CardResultList = ItemMerger.mergeLeftRight(SideGroupBuilder.createLabeledItems(xSoProList, screenshotWidth, screenshotHeight));

            if (isDipai == 1) { //如果有去除底牌
                // 底牌过滤
                CardResultList = BottomCardFilter.filterBottomCards(CardResultList, screenshotWidth, screenshotHeight);
            }
            // filterBottomCards returns null when it catches an exception; this check then hands
            // that null straight back to the caller unfiltered.
            if (CardResultList != null) {
                // 根据pai中text的大小进行过滤状况2
                CardResultList = ItemFilter.filterOversized(CardResultList, "out2_1");
            }
        }
        return CardResultList;
    }
}
