/*
 * Holds several alternative routes from OCR text blocks to card results. Each route sorts the
 * blocks with BoxSorter, splits them with ListSplitter and labels the groups with a route-specific
 * strategy against the screenshot size. It then merges them with DirectionMerger or
 * SizedDirectionMerger and ends with TextFilter.filterWideBlocksLogged under its own tag. The
 * routes share no state and can be called in any order. runRoute3_2 also checks each step, logs
 * how far it got when no cards result, and returns null if a step throws.
 */
package app.ocr.grouping;

import android.util.Log;

import app.column.labels.LabelStrategies;
import app.column.labels.PopLabeler;
import app.column.labels.SideLabeler;
import app.group.direction.DirectionMerger;
import app.group.direction.SizedDirectionMerger;
import app.model.ListSplitter;
import app.ocr.layout2.BlockGrouper;
import app.ocr.layout2.BoxSorter;
import app.ocr.layout2.TextFilter;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class PipelineRouterA {
    // 路线一
    public static List<CardResult> runRoute1(List<TextBlock> mlKitTextList, int screenshotWidth, int screenshotHeight) {
        List<CardResult> CardResultList = new ArrayList<>();

        // An empty block list skips every step, so this route returns an empty list rather than
        // null.
        if (mlKitTextList.size() > 0) {
            // 一 对文字进行排序
            List<TextBlock> sortList2 = BoxSorter.sortByPosition(mlKitTextList);

            //二 找出下注和数字所在的列
            List<List<TextBlock>> xSoProList = ListSplitter.split(sortList2);

            //三 比对xy轴，算出谁能跟谁匹配
            //五 合并下注和数字
            CardResultList = DirectionMerger.mergePop(PopLabeler.labelColumns(xSoProList, screenshotWidth, screenshotHeight));

            // The merged list is filtered only when it is not null; a null from the merger is
            // returned unchanged.
            if (CardResultList != null) {
                // 根据pai中text的大小进行过滤状况2
                CardResultList = TextFilter.filterWideBlocksLogged(CardResultList, "out1");
            }
        }
        return CardResultList;
    }

    //路线2
    public static List<CardResult> runRoute2(List<TextBlock> mlKitTextList, int screenshotWidth, int screenshotHeight) {
        List<CardResult> CardResultList = new ArrayList<>();
        if (mlKitTextList.size() > 0) {
            // 一 对文字进行排序
            List<TextBlock> sortList2 = BoxSorter.sortByPosition(mlKitTextList);

            //二 找出下注和数字所在的列
            List<List<TextBlock>> xSoProList = ListSplitter.split(sortList2);

            //三 比对xy轴，算出谁能跟谁匹配
            //五 合并下注和数字
            CardResultList = DirectionMerger.mergeLeftRight(SideLabeler.labelColumns(xSoProList, screenshotWidth, screenshotHeight));

            if (CardResultList != null) {
                // 根据pai中text的大小进行过滤状况2
                CardResultList = TextFilter.filterWideBlocksLogged(CardResultList, "out2_1");
            }
        }
        return CardResultList;
    }

    //路线3_1
    public static List<CardResult> runRoute3_1(List<TextBlock> mlKitTextList, int screenshotWidth, int screenshotHeight) {
        List<CardResult> CardResultList = new ArrayList<>();
        if (mlKitTextList.size() > 0) {
            List<TextBlock> sortList2 = BoxSorter.sortByPosition(mlKitTextList);

            List<List<TextBlock>> xSoProList = ListSplitter.split(sortList2);

            //三 创建有位置的数据
            List<CardResult> mergeAllDir = DirectionMerger.mergeAllDirections(LabelStrategies.labelSidePop(xSoProList, screenshotWidth, screenshotHeight));

            CardResultList = mergeAllDir;

            if (CardResultList != null) {
                // 根据pai中text的大小进行过滤状况2
                CardResultList = TextFilter.filterWideBlocksLogged(CardResultList, "out3_1");
            }
        }
        return CardResultList;
    }

    //路线3_2
    public static List<CardResult> runRoute3_2(List<TextBlock> mlKitTextList, int screenshotWidth, int screenshotHeight) {
        // 记录处理进行到第几步，结果为空时写入日志
        int h = 1;
        // Any exception from a step is caught and printed, and the method then returns null
        // instead of a list, so callers of this route must handle null.
        try {
            List<CardResult> CardResultList = new ArrayList<>();
            if (mlKitTextList.size() > 0) {
                List<TextBlock> sortList2 = BoxSorter.sortByPosition(mlKitTextList);

                // Each passing check increments h. The log shows 1 when sorting returned nothing,
                // 2 when splitting gave no groups, 4 when the merge gave nothing, and 5 when
                // merged cards were then all filtered away.
                if (sortList2.size() > 0) {
                    h++;
                    List<List<TextBlock>> xSoProList = ListSplitter.split(sortList2);

                    if (xSoProList.size() > 0) {
                        h++;
                        //三 创建有位置的数据
                        List<CardResult> centorList = LabelStrategies.labelCenterPop(xSoProList, screenshotWidth, screenshotHeight);

                        if (xSoProList.size() > 0) {
                            h++;
                            List<CardResult> mergeAllDir = DirectionMerger.mergeAllDirections(centorList);
                            if (mergeAllDir.size() > 0) {
                                h++;
                                CardResultList = mergeAllDir;

                                if (CardResultList != null) {
                                    // 根据pai中text的大小进行过滤状况2
                                    CardResultList = TextFilter.filterWideBlocksLogged(CardResultList, "out3_2");
                                }
                            }

                        }
                    }

                }
                // Logs only for non-empty input that produced no cards; the log tag carries h, and
                // the message holds the raw blocks and the empty result.
                if (CardResultList.size() < 1) {
                    Log.e("h出牌=" + h, "a=" + mlKitTextList + "，noew=" + CardResultList);
                }
            }
            return CardResultList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //路线3_3
    public static List<CardResult> runRoute3_3(List<TextBlock> mlKitTextList, int screenshotWidth, int screenshotHeight, int isCx) {
        List<CardResult> CardResultList = new ArrayList<>();
        if (mlKitTextList.size() > 0) {
            List<TextBlock> sortList2 = BoxSorter.sortByPosition(mlKitTextList);

            List<List<TextBlock>> xSoProList = ListSplitter.split(sortList2);

            //三 创建有位置的数据
            //六 合并下注和数字后，所有的方位塞进全
            List<CardResult> mergeAllDir = DirectionMerger.mergeAllDirections(
                    BlockGrouper.groupByLabel(LabelStrategies.labelWithLogging(xSoProList, screenshotWidth, screenshotHeight)));

            CardResultList = mergeAllDir;

            if (CardResultList != null) {
                // 根据pai中text的大小进行过滤状况2
                CardResultList = TextFilter.filterWideBlocksLogged(CardResultList, "out3_3");
            }
        }
        return CardResultList;
    }

    //路线3_5
    public static List<CardResult> runRoute3_5(List<TextBlock> mlKitTextList, int screenshotWidth, int screenshotHeight) {
        List<CardResult> CardResultList = new ArrayList<>();
        if (mlKitTextList.size() > 0) {
            List<TextBlock> sortList2 = BoxSorter.sortByPosition(mlKitTextList);

            List<List<TextBlock>> xSoProList = ListSplitter.split(sortList2);

            //三 创建有位置的数据
            //六 所有的方位塞进全
            List<CardResult> mergeAllDir = DirectionMerger.mergeAllDirections(LabelStrategies.labelWithPopFlag(xSoProList, screenshotWidth, screenshotHeight));

            CardResultList = mergeAllDir;

            if (CardResultList != null) {
                // 根据pai中text的大小进行过滤状况2
                CardResultList = TextFilter.filterWideBlocksLogged(CardResultList, "out3_5");
            }
        }
        return CardResultList;
    }


    //路线3_3
    public static List<CardResult> runRoute3_3Alt(List<TextBlock> mlKitTextList, int screenshotWidth, int screenshotHeight) {
        List<CardResult> CardResultList = new ArrayList<>();
        if (mlKitTextList.size() > 0) {
            List<TextBlock> sortList2 = BoxSorter.sortByPosition(mlKitTextList);
            List<List<TextBlock>> xSoProList = ListSplitter.split(sortList2);

            //三 创建有位置的数据
            //六 所有的方位塞进全
            List<CardResult> mergeAllDir = DirectionMerger.mergeAllDirections(LabelStrategies.labelWithLogging(xSoProList, screenshotWidth, screenshotHeight));

            CardResultList = mergeAllDir;

            if (CardResultList != null) {
                // 根据pai中text的大小进行过滤状况2
                CardResultList = TextFilter.filterWideBlocksLogged(CardResultList, "out3_3");
            }
        }
        return CardResultList;
    }

    //路线3_6
    public static List<CardResult> runRoute3_6(List<TextBlock> mlKitTextList, int screenshotWidth, int screenshotHeight) {
        List<CardResult> CardResultList = new ArrayList<>();
        if (mlKitTextList.size() > 0) {
            List<TextBlock> sortList2 = BoxSorter.sortByPosition(mlKitTextList);
            List<List<TextBlock>> xSoProList = ListSplitter.split(sortList2);

            //三 创建有位置的数据
            //六 所有的方位塞进全
            List<CardResult> mergeAllDir = SizedDirectionMerger.mergeAllDirectionsSized(
                    LabelStrategies.labelWithLogging(xSoProList, screenshotWidth, screenshotHeight), screenshotWidth, screenshotHeight);

            CardResultList = mergeAllDir;

            if (CardResultList != null) {
                // 根据pai中text的大小进行过滤状况2
                CardResultList = TextFilter.filterWideBlocksLogged(CardResultList, "out3_6");
            }
        }
        return CardResultList;
    }


}
