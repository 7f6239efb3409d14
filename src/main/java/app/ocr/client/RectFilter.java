/*
 * Removes outlier text boxes using the width statistics from BoxStats. filterByStats picks one of
 * three variants by type; each copies the list and marks a box as off-size when its width differs
 * from the average by more than 5, or when it is narrow while the widest box is far above average.
 * A marked box is removed only if its top edge lies above y 30. The input list is returned as is
 * when the statistics are not positive or an exception occurs.
 */
package app.ocr.client;

import android.graphics.RectF;
import android.util.Log;

import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 过滤掉干扰的矩形。尺寸大小距离差别较大的
 */
public class RectFilter {

    /**
     * 复制框列表
     * @param ls
     * @return
     */
    public static List<TextBlock> copyBoxes(List<TextBlock> ls) {
        // Each element is rebuilt as a new TextBlock from the same id, label, score, confidence
        // and rect, so removing entries from the result leaves the caller's list intact.
        List<TextBlock> details = new ArrayList<>();
        for (TextBlock r : ls) {
            TextBlock d = new TextBlock(r.getId(),r.getLabel(),r.getScore(),r.getConfidence(),r.getRect());
            details.add(d);
        }
        return details;
    }
    /**
     * 普通卡片的框过滤,移除顶部(top小于30)尺寸异常的框
     *
     * @param avgh 平均卡片高度
     */
    public static List<TextBlock> filterSmallBoxes(List<TextBlock> ls, float avgw, float minw, float maxw, float avgh, float minh, float maxh) {
        try {
            // Zero statistics, which BoxStats returns for fewer than two boxes, skip filtering and
            // return the original list.
            if (avgw > 0 && maxw > 0 && minw > 0) {
                List<TextBlock> details = copyBoxes(ls);
                Iterator<TextBlock> it = details.iterator();
                while (it.hasNext()) {//会有几个相差巨大的框,都是干扰范围
                    RectF r = it.next().getRect();
                    float w = r.width();
                    float h = r.height();
                    //过滤大小和平均大小相差较大的框
                    boolean d1 =( (Math.abs(w - avgw) > 5));
                    // Example: avgw 30, maxw 45, a box 25 wide. d1 is false since the gap is
                    // exactly 5, but 15 exceeds 9 and 25 is below 26, so d2 marks it; at top 10 it
                    // is removed, at top 40 it stays.
                    boolean d2 =( (maxw - avgw) > 9 &&w<26);//误差极大的框

                    if ((d1 || d2) && r.top < 30) {
                        it.remove();
                    }
                }
                return details;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return ls;
    }

    /**
     * 进行统计过滤,
     * A4框和A5框均要进行处理，直接处理
     * @param n
     * @param stats 平均宽度，最小宽度 ，最大宽度，平均高度，最小高度，最大高度
     * @return
     */
    public static List<TextBlock> filterByStats(List<TextBlock> n,float[] stats, int type){
        // stats must hold the six values computeBoxStats produces; a shorter array throws inside
        // the try, and the list is returned unfiltered.
        try {
            float avgw=stats[0];//平均容器宽度
            float minw=stats[1];
            float maxw=stats[2];

            float avgh=stats[3];//平均高
            float minh=stats[4];
            float maxh=stats[5];

            // type below 4 uses a narrow-box width cut-off of 26, exactly 4 uses 24, and anything
            // above 4 uses 22.
            if (avgw > 0 && maxw > 0 && minw > 0) {
                if (type < 4)//普通卡片条件检测过滤
                    n =filterSmallBoxes(n, avgw, minw, maxw, avgh, minh, maxh);
                else if (type == 4)//A4纸
                    n = filterA4(n, avgw, minw, maxw, avgh, minh, maxh);
                else //A5纸
                    n =filterA5(n, avgw, minw, maxw, avgh, minh, maxh);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return n;
    }

    /**
     * 执行过滤判断
     * @param ls
     * @param avgw
     * @param minw
     * @param maxw
     * @param avgh
     * @param minh
     * @param maxh
     * @return
     */
    public static List<TextBlock> filterA4(List<TextBlock> ls
            , float avgw, float minw, float maxw, float avgh, float minh, float maxh) {
        try {
            // The 25-wide box from the example with avgw 30 and maxw 45 survives here, since 25 is
            // not below 24 and the gap to the average is only 5.
            if (avgw > 0 && maxw > 0 && minw > 0) {
                List<TextBlock> details = copyBoxes(ls);
                Iterator<TextBlock> it = details.iterator();
                while (it.hasNext()) {//会有几个相差巨大的框,都是干扰范围
                    TextBlock d = it.next();
                    RectF r = d.getRect();
                    float w = r.width();
                    float h = r.height();
                    //过滤大小和平均大小相差较大的框
                    boolean d1 =( (Math.abs(w - avgw) > 5));
                    boolean d2 =( (maxw - avgw) > 9 &&w<24);//误差极大的框

                    // Boxes within tolerance skip the logging, so only marked boxes are logged,
                    // whether removed or not, with a showing whether removal happened.
                    if (!d1 && !d2) {
                        continue;
                    }
                    boolean y = false;
                    if (r.top < 30) {
                        it.remove();
                        y = true;
                    }
                    Log.e("A4筛选值C=" + d.getLabel(),",a="+y+",d1="+d1+",d2="+d2+"，w="+w+",h="+h+",top="+r.top+",left="+r.left);
                }
                return details;
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return ls;
    }

    /**
     * 执行过滤判断,基础数据不变，只修改参数
     * @param ls
     * @param avgw
     * @param minw
     * @param maxw
     * @param avgh
     * @param minh
     * @param maxh
     * @return
     */
    public static List<TextBlock> filterA5(List<TextBlock> ls
            , float avgw, float minw, float maxw, float avgh, float minh, float maxh) {
        try {
            // Same steps as filterA4, but the narrow-box cut-off is lowered to 22, so d2 marks
            // only boxes under 22 wide when the widest box is more than 9 above average.
            if (avgw > 0 && maxw > 0 && minw > 0) {
                List<TextBlock> details = copyBoxes(ls);
                Iterator<TextBlock> it = details.iterator();
                while (it.hasNext()) {//会有几个相差巨大的框,都是干扰范围
                    TextBlock d = it.next();
                    RectF r = d.getRect();
                    float w = r.width();
                    float h = r.height();
                    //过滤大小和平均大小相差较大的框
                    boolean d1 =( (Math.abs(w - avgw) > 5));
                    boolean d2 =( (maxw - avgw) > 9 &&w<22);//误差极大的框

                    if (!d1 && !d2) {
                        continue;
                    }
                    // Marked boxes with a top of 30 or more stay in the result and are only
                    // logged.
                    boolean y = false;
                    if (r.top < 30) {
                        it.remove();
                        y = true;
                    }
                    Log.e("A5筛选值C=" + d.getLabel(),",a="+y+",d1="+d1+",d2="+d2+"，w="+w+",h="+h+",top="+r.top+",left="+r.left);
                }
                return details;
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return ls;
    }
}
