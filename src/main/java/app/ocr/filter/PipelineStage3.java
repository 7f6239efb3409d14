/*
 * Builds card results by sorting OCR blocks and splitting them into grouped lists. The groups are
 * built into row items, and RowMerger.mergeAdjacent merges neighbouring rows before positions are
 * labelled against the screenshot size. ItemMerger.mergeAll then merges the items across all
 * directions. Bottom-card marking follows only when isDipai is 1, and oversized-text filtering
 * runs last under the tag out3_3.
 */
package app.ocr.filter;

import app.layout.label.PositionLabeler;
import app.layout.label.RowMerger;
import app.layout.merge.ItemFilter;
import app.layout.merge.ItemMerger;
import app.model.ListSplitter;
import app.ocr.layout2.BoxSorter;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;
import app.recognition.filter.BottomCardFilter;

import java.util.ArrayList;
import java.util.List;

public class PipelineStage3 {
    public static List<CardResult> run(List<TextBlock> mlKitTextList, int screenshotWidth, int screenshotHeight, int isDipai, int IsCx) {
        List<CardResult> CardResultList = new ArrayList<>();
        if (mlKitTextList.size() > 0) {
            List<TextBlock> sortList2 = BoxSorter.sortByPosition(mlKitTextList);

            List<List<TextBlock>> xSoProList = ListSplitter.split(sortList2);

            //三 创建有位置的数据，合并两个位置接近行
            //五 添加坐标
            //六 所有的方位塞进全
            List<CardResult> mergeAllDirections = ItemMerger.mergeAll(
                    PositionLabeler.labelItems(RowMerger.mergeAdjacent(RowMerger.buildItems(xSoProList)), screenshotWidth, screenshotHeight));

            CardResultList = mergeAllDirections;

            if (isDipai == 1) { //如果有去除底牌
                // 底牌过滤
                CardResultList = BottomCardFilter.filterBottomCards(CardResultList, screenshotWidth, screenshotHeight);
            }

            // filterBottomCards yields null on a caught exception; such a null skips the size
            // filter and is returned as is.
            if (CardResultList != null) {
                // 根据pai中text的大小进行过滤状况2
                CardResultList = ItemFilter.filterOversized(CardResultList, "out3_3");
            }
        }
        return CardResultList;
    }
}
