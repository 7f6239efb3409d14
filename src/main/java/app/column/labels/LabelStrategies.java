/*
 * Holds five variants of one column-tagging loop. Each variant sorts the columns with
 * BoxSorter.sortRows and drops columns whose first block starts below h/1.7 in images taller than
 * 500. It then builds one CardResult per remaining column from its union box, joined text and
 * RectUtils.minScore value. The variants differ only in how the tag is chosen from the box's
 * horizontal center ctx and top edge: which band counts as middle, what top threshold marks Pop_,
 * and whether off-center columns can also be Pop_. They share no state, so any can be called
 * alone. Tag suffixes are indices into the sorted list, with gaps where columns were skipped, and
 * empty input yields an empty list.
 */
package app.column.labels;

import android.graphics.RectF;
import android.util.Log;

import app.detect.geometry.RectUtils;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;
import app.ocr.layout2.BoxSorter;

import java.util.ArrayList;
import java.util.List;

public class LabelStrategies {

    /**
     * Middle columns become Pop_ when their box top is under a fixed 80 pixels, whatever h is, and
     * Self_ otherwise. Off-center columns are only ever Left_ or Right_, split at w/2.
     */
    public static List<CardResult> labelSidePop(
            List<List<TextBlock>> columns,
            int w,int h
    ) {
        List<CardResult> out = new ArrayList<>();

        List<List<TextBlock>> cols = BoxSorter.sortRows(columns);
        if(cols.size() > 0) {
            int middleW = w / 2;
            for (int i = 0; i < cols.size(); i++) {
                List<TextBlock> column = cols.get(i);
                // Every sorted column needs at least one block, since get(0) is read before any
                // other check.
                RectF itemRow = column.get(0).getRect();
                //skip columns that start in the lower part of a tall image
                if(!(h>500 && itemRow.top>h/1.7)){
                    float startY = itemRow.bottom;
                    {
                        String tag = "";
                        RectF box = RectUtils.unionBounds(column);
                        boolean self = false;
                        float ctx = (box.left + box.right)/2;
                        int d = w;
                        // With w=1000 the middle band is ctx in (384.6, 588.2); the upper bound
                        // d/1.7 is narrower than the d/1.66 used by labelSideOrPop.
                        if(ctx>d/2.6 && ctx<d/1.7){//中部
                            self = true;
                        }

                        boolean pop = false;
                        if(box.top<80){
                            //上部
                            pop = true;
                        }
                        if(self){
                            if(pop) {
                                tag = "Pop_" + i;
                            }else{
                                tag = "Self_" + i;
                            }
                        }else{
                            // middleW is integer w/2, so for odd w the split point rounds down;
                            // for example, w=999 gives 499.
                            if(ctx<middleW){
                                tag = "Left_"+i;
                            }else{
                                tag = "Right_"+i;
                            }
                        }


                        CardResult r = new CardResult(
                                column.size(),
                                tag,
                                RectUtils.joinText(column),
                                box,
                                column,
                                RectUtils.minScore(column)
                        );
                        out.add(r);
                    }
                }
            }
        }

        return out;
    }

    /**
     * Works like labelSidePop, except that the band's right edge is d/1.66 and the Pop_ test
     * depends on image height: the box top must lie above half of h.
     */
    public static List<CardResult> labelSideOrPop(
            List<List<TextBlock>> columns,
            int w,int h
    ) {
        List<CardResult> out = new ArrayList<>();

        List<List<TextBlock>> cols = BoxSorter.sortRows(columns);
        if(cols.size() > 0) {
            int middleW = w / 2;
            for (int i = 0; i < cols.size(); i++) {
                List<TextBlock> column = cols.get(i);
                // get(0) requires a non-empty column.
                RectF itemRow = column.get(0).getRect();
                //skip columns that start in the lower part of a tall image
                if(!(h>500 && itemRow.top>h/1.7)){
                    float startY = itemRow.bottom;
                    {
                        String tag = "";
                        RectF box = RectUtils.unionBounds(column);
                        boolean self = false;
                        float ctx = (box.left + box.right)/2;
                        int d = w;
                        if(ctx>d/2.6 && ctx<d/1.66){//中部
                            self = true;
                        }

                        boolean pop = false;
                        // h/2 is integer division, so h=901 gives 450, and a top of 450.5 is then
                        // not Pop_.
                        if(box.top<h/2){
                            pop = true;
                        }
                        if(self){
                            if(pop) {
                                tag = "Pop_" + i;
                            }else{
                                tag = "Self_" + i;
                            }
                        }else{
                            if(ctx<middleW){
                                tag = "Left_"+i;
                            }else{
                                tag = "Right_"+i;
                            }
                        }


                        CardResult r = new CardResult(
                                column.size(),
                                tag,
                                RectUtils.joinText(column),
                                box,
                                column,
                                RectUtils.minScore(column)
                        );
                        out.add(r);
                    }
                }
            }
        }

        return out;
    }

    /**
     * Counts a column as middle if any of three band tests passes, then splits middle columns into
     * Pop_ and Self_ at h/2.1. All other columns are Left_ or Right_.
     */
    public static List<CardResult> labelCenterPop(
            List<List<TextBlock>> columns,
            int w,int h
    ) {
        List<CardResult> out = new ArrayList<>();

        List<List<TextBlock>> cols = BoxSorter.sortRows(columns);
        if(cols.size() > 0) {
            int middleW = w / 2;
            for (int i = 0; i < cols.size(); i++) {
                List<TextBlock> column = cols.get(i);
                // get(0) requires a non-empty column.
                RectF itemRow = column.get(0).getRect();
                //skip columns that start in the lower part of a tall image
                if(!(h>500 && itemRow.top>h/1.7)){
                    float startY = itemRow.bottom;
                    {
                        String tag = "";
                        RectF box = RectUtils.unionBounds(column);
                        boolean self = false;//中间片区固定范围
                        float ctx = (box.left + box.right)/2;
                        int d = w;
                        if(ctx>d/2.6 && ctx<d/1.66){
                            self = true;
                        }
                        boolean self1 = false;
                        // self1 widens the band leftwards to d/3.1 but requires the box's left
                        // edge to be past a fixed 160 pixels. self2 reaches right to d/1.6 but
                        // needs the left edge past d/2.4, so a wide box starting near the left
                        // side cannot qualify through it.
                        if(ctx>=d/3.1 && ctx<=d/1.65 && box.left>160){
                            self1 = true;
                        }
                        boolean self2 = false;
                        if(ctx>=d/2.6 && ctx<=d/1.6 && box.left>d/2.4){
                            self2 = true;
                        }

                        boolean self3 = false;
                        // self3 compares the union box's top, not the first block's, against
                        // h/2.1; for h=1000 the threshold is 476.2.
                        if(box.top<h/2.1){
                            self3 = true;
                        }
                        // Example with w=1000 and h=1000: a box from x=200 to 460 with top 400 has
                        // ctx 330. That is outside self's band (384.6..602.4) but inside self1's
                        // [322.6, 606.1], with left 200 > 160, so the column is middle. Since 400
                        // < 476.2, it is tagged Pop_i.
                        if(self || (self1||self2)){
                            if(self3) {
                                tag = "Pop_" + i;
                            }else{
                                tag = "Self_" + i;
                            }
                        }else{
                            if(ctx<middleW){
                                tag = "Left_"+i;
                            }else{
                                tag = "Right_"+i;
                            }
                        }


                        CardResult r = new CardResult(
                                column.size(),
                                tag,
                                RectUtils.joinText(column),
                                box,
                                column,
                                RectUtils.minScore(column)
                        );
                        out.add(r);
                    }
                }
            }
        }

        return out;
    }

    /**
     * Uses a middle band of (d/2.7, d/1.64) and marks middle columns Pop_ when they start above
     * h/2. Off-center columns can still be Pop_ if their box top is under 80 pixels and ctx lies
     * between integer w/5 and d/1.27. Off-center columns near the top are logged at error level.
     */
    public static List<CardResult> labelWithLogging(
            List<List<TextBlock>> columns,
            int w,int h
    ) {
        List<CardResult> out = new ArrayList<>();

        List<List<TextBlock>> cols = BoxSorter.sortRows(columns);
        if(cols.size() > 0) {
            int middleW = w / 2;
            for (int i = 0; i < cols.size(); i++) {
                List<TextBlock> column = cols.get(i);
                // get(0) requires a non-empty column.
                RectF itemRow = column.get(0).getRect();
                //skip columns that start in the lower part of a tall image
                if(!(h>500 && itemRow.top>h/1.7)){
                    float startY = itemRow.bottom;
                    {
                        String tag = "";
                        RectF box = RectUtils.unionBounds(column);
                        boolean self = false;//中间片区固定范围
                        float ctx = (box.left + box.right)/2;
                        int d = w;
                        if(ctx>d/2.7 && ctx<d/1.64){
                            self = true;
                        }
                        boolean self1 = false;
                        // self1 is the vertical test here: it picks Pop_ over Self_ for middle
                        // columns, using integer h/2.
                        if(box.top<h/2){
                            self1 = true;
                        }
                        boolean pop = false;
                        // Example with w=1000: pop needs ctx in (200, 787.4) and a top under 80. A
                        // box centered at 700 with top 50 is therefore tagged Pop_, even though it
                        // lies right of the middle band (370.4..609.8).
                        if(box.top<80 && ctx>w/5 && ctx<d/1.27){
                            pop = true;
                        }
                        if(self){
                            if(self1) {
                                tag = "Pop_" + i;
                            }else{
                                tag = "Self_" + i;
                            }
                        }else{
                            // The log fires for every off-center column whose top is under 80,
                            // whether or not pop then holds.
                            if(box.top<80){
                                Log.e("point-pop  w="+w,"ctx="+ctx);
                            }
                            if(pop){
                                tag = "Pop_" + i;
                            } else {
                                if (ctx < middleW) {
                                    tag = "Left_" + i;
                                } else {
                                    tag = "Right_" + i;
                                }
                            }
                        }


                        CardResult r = new CardResult(
                                column.size(),
                                tag,
                                RectUtils.joinText(column),
                                box,
                                column,
                                RectUtils.minScore(column)
                        );
                        out.add(r);
                    }
                }
            }
        }

        return out;
    }

    /**
     * Decides Pop_ mainly from the top edge (above h/1.9). Middle membership comes from either a
     * ctx band or a band on the box's left edge. Off-center columns fall back to the same fixed
     * 80-pixel Pop_ test as labelWithLogging.
     */
    public static List<CardResult> labelWithPopFlag(
            List<List<TextBlock>> columns,
            int w,int h
    ) {
        List<CardResult> out = new ArrayList<>();

        List<List<TextBlock>> cols = BoxSorter.sortRows(columns);
        if(cols.size() > 0) {
            int middleW = w / 2;
            for (int i = 0; i < cols.size(); i++) {
                List<TextBlock> column = cols.get(i);
                // get(0) requires a non-empty column.
                RectF itemRow = column.get(0).getRect();
                //skip columns that start in the lower part of a tall image
                if(!(h>500 && itemRow.top>h/1.7)){
                    float startY = itemRow.bottom;
                    {
                        String tag = "";
                        RectF box = RectUtils.unionBounds(column);
                        float ctx = (box.left + box.right)/2;
                        boolean pop = false;
                        if(box.top < h/1.9){
                            pop = true;
                        }
                        boolean cxTag1 = false;
                        // cxTag1 can only be true when pop is, so a column that counts as middle
                        // through its left edge alone is always tagged Pop_, never Self_.
                        if(pop && box.left < w/1.7 && box.left > w/2.2){
                            cxTag1 = true;
                        }
                        boolean cxTag2 = false;
                        // cxTag2 is the usual center band, here (w/2.7, w/1.7); for w=1000 that is
                        // (370.4, 588.2).
                        if(ctx>w/2.7 && ctx<w/1.7){
                            cxTag2 = true;
                        }
                        boolean popOther = false;
                        if(box.top<80 && ctx>w/5 && ctx<w/1.27){
                            popOther = true;
                        }
                        // Every column passing the pop test is logged at error level with w, h,
                        // its center, its left edge and both band flags, before the tag is chosen.
                        if(pop){
                            Log.e("point-pop1  w="+w+",h="+h+",cx="+ctx,"x="+box.left+",cx1="+cxTag2+",cx2="+cxTag1);
                        }
                        // Example with w=1000 and h=1000: a box from x=460 to 900 with top 300 has
                        // ctx 680, outside cxTag2's band. However, 300 < 526.3 sets pop, and the
                        // left edge 460 lies in (454.5, 588.2), so cxTag1 holds and the tag is
                        // Pop_i.
                        if(cxTag2 || cxTag1){
                            if(pop) {
                                tag = "Pop_" + i;
                            }else{
                                tag = "Self_" + i;
                            }
                        }else{
                            if(box.top<80){
                                Log.e("point-pop2  w="+w,"ctx="+ctx);
                            }
                            // popOther uses a fixed 80-pixel top and a ctx range of (integer w/5,
                            // w/1.27), independent of h.
                            if(popOther){
                                tag = "Pop_" + i;
                            } else {
                                if (ctx < middleW) {
                                    tag = "Left_" + i;
                                } else {
                                    tag = "Right_" + i;
                                }
                            }
                        }


                        CardResult r = new CardResult(
                                column.size(),
                                tag,
                                RectUtils.joinText(column),
                                box,
                                column,
                                RectUtils.minScore(column)
                        );
                        out.add(r);
                    }
                }
            }
        }

        return out;
    }
}
