/*
 * Adds card-layout recognition on top of OcrTextClient. Each method runs recognizeFiltered, where
 * the number passed selects the outlier filter, then hands the surviving boxes and the bitmap size
 * to a pipeline stage or router that groups them into CardResult lists. Models load in the
 * constructor. Every method returns null when detection finds nothing, when no branch matches, or
 * when any step throws.
 */
package app.ocr.client;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import app.ocr.filter.PipelineStage1;
import app.ocr.filter.PipelineStage2;
import app.ocr.filter.PipelineStage3;
import app.ocr.filter.PipelineStage5;
import app.ocr.filter.PipelineStage6;
import app.ocr.grouping.PipelineRouterA;
import app.ocr.grouping.PipelineRouterC;
import app.ocr.grouping.PipelineRouterD;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.List;

public class OcrTypedClient extends OcrTextClient {

    /**
     * init runs synchronously here, including its short sleep, before the constructor returns.
     */
    public OcrTypedClient(Context context, Activity activity, String model, String model_config, String model_path) {
        super(context, activity);
        init(model, model_config, model_path);
    }
    private String logTag2="Yov5st";
    /**
     * type picks both the filter (below 4 small-box, 4 A4, above 4 A5) and the pipeline; dh_hf2
     * goes to the stages for types up to 4, and line_hf only to type 4.
     */
    public List<CardResult> recognizeByType(Bitmap bitmap, String debug, int splen, int type, int dh_hf1, int dh_hf2, int line_hf) {
        List<CardResult> ret = null;
        try {
            List<TextBlock> all = recognizeFiltered(bitmap, debug, type);
            if (all != null && all.size() > 0) {
                int rw = bitmap.getWidth();
                int rh = bitmap.getHeight();
                // 按type选择处理流程
                if(type<3) {
                    ret = PipelineStage1.run(all, rw, rh, dh_hf2);
                } else if(type==3) {
                    ret = PipelineStage2.run(all, rw, rh, dh_hf2);
                }else if(type==4) {
                    ret = PipelineStage3.run(all, rw, rh, dh_hf2, line_hf);
                }
                else if(type==5) {
                    ret = PipelineStage5.run(all, rw, rh);
                }
                else if(type==6) {
                    ret = PipelineStage6.run(all, rw, rh);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 1.识别手牌列方式
     * @param bitmap
     * @param debug
     * @param type
     * @return
     */
    public List<CardResult> recognizeColumns(Bitmap bitmap, String debug, int type) {

        List<CardResult> ret = null;
        try {
            // The filter type is fixed at 2, selecting the small-box filter that drops off-size
            // boxes near the top before runRoute1 groups them.
            List<TextBlock> all = recognizeFiltered(bitmap, debug, 2);
            if (all != null && all.size() > 0) {
                int rw = bitmap.getWidth();
                int rh = bitmap.getHeight();
                // 1.列分组
                ret = PipelineRouterA.runRoute1(all, rw, rh);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public List<CardResult> recognizeBlocks(Bitmap bitmap, String debug, int type) {
        List<CardResult> ret = null;
        try {
            // Fixed filter type 3 also lands in the small-box filter, the same one
            // recognizeColumns uses, before runRoute2 groups the boxes.
            List<TextBlock> all = recognizeFiltered(bitmap,debug, 3);
            if (all != null && all.size() > 0) {
                int rw = bitmap.getWidth();
                int rh = bitmap.getHeight();
                // 1.列分组
                ret = PipelineRouterA.runRoute2(all, rw, rh);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * @param bitmap
     * @param debug
     * @param type
     * @return
     */
    public List<CardResult> recognizeCells(Bitmap bitmap, String debug, int type) {
        List<CardResult> ret = null;
        try {

            // Filter type 4 selects the A4 filter, whose narrow-box cut-off is a width below 24
            // rather than 26.
            List<TextBlock> all = recognizeFiltered(bitmap, debug, 4);
            if (all != null && all.size() > 0) {
                int rw = bitmap.getWidth();
                int rh = bitmap.getHeight();
                // 1.列分组
                ret = PipelineRouterA.runRoute3_3Alt(all, rw, rh);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 手牌识别路线5
     * @param bitmap
     * @param debug
     * @param type
     */
    public List<CardResult> recognizeLines(Bitmap bitmap, String debug, int type){
        List<CardResult> ret = null;
        try {
            // Filter type 5 selects the A5 filter, which cuts narrow boxes below width 22.
            List<TextBlock> all = recognizeFiltered(bitmap, debug, 5);
            if (all != null && all.size() > 0) {
                int rw = bitmap.getWidth();
                int rh = bitmap.getHeight();
                // 1.列分组
                ret = PipelineRouterC.runRoute5( all,rw, rh);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
        return ret;

    }




    /**
     * 手牌识别路线6
     * @param bitmap
     * @param debug
     * @param type
     */
    public List<CardResult> recognizeWords(Bitmap bitmap, String debug, int type){
        List<CardResult> ret = null;
        try {
            // Filter type 6 also falls into the A5 branch, since every type above 4 uses filterA5.
            List<TextBlock> all = recognizeFiltered(bitmap, debug, 6);
            if (all != null && all.size() > 0) {
                int rw = bitmap.getWidth();
                int rh = bitmap.getHeight();
                // 1.列分组
                ret = PipelineRouterD.runRoute6(all,rw, rh);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;

    }
}
