/*
 * Turns detected boxes into dash-joined label strings or card results. Each public method calls
 * recognize with debug as the label and type as the split length, passes the boxes through a
 * selector, and prints the assembled string and elapsed time to DebugLog and Logcat. Exceptions
 * are caught and printed, so callers get a partial or empty string, or a null list, instead of an
 * error.
 */
package app.ocr.client;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.detect.select.ListBlockSelector;
import app.detect.select.SpecialBlockTagger;
import app.detect.select.TitleBlockSelector;
import app.dialog.DebugLog;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.List;

public class OcrTextClient extends OcrClient {

    public OcrTextClient(Context context, Activity activity) {
        super(context, activity);
    }

    private String logTag="Yov5s_a";
    /**
     * Builds a string such as "-a-b" from the boxes TitleBlockSelector picks. A label containing
     * "@" is kept only when the block count equals type, or when type exceeds 28 and the box is
     * narrower than 35; otherwise it becomes "-@".
     */
    public String recognizeText(Bitmap bitmap, String debug, int type) {
        long ta1 = System.currentTimeMillis();
        String txt="";
        String ra="";
        try {
            List<TextBlock> elist = recognize(bitmap, debug, type);
            if(elist!=null) {
                List<TextBlock> fullbox = TitleBlockSelector.selectTitleBlock(elist, bitmap.getWidth(), bitmap.getHeight());
                int dens = fullbox.size();
                // 组合表数据

                if (dens > 0) {
                    for (int i = 0; i < dens; i++) {
                        TextBlock row = fullbox.get(i);
                        String tag = row.getLabel();
                        // Example: labels "x" and "y@" with dens 2 and type 2 give "-x-y@"; with
                        // type 3 the result is "-x-@", and index 1 is logged as an error.
                        if (tag.contains("@")){
                            //框数等于type，或type大于28且框宽小于35时保留标签
                            if(dens==type||(type>28&&row.getRect().width()<35))
                                ra = ra + "-" + tag;
                            else{
                                ra = ra + "-@";
                                txt="手牌识别错误A="+i;
                                Log.e(txt,""+row);
                            }
                        } else
                            ra = ra + "-" + tag;
                    }
                }
                // This overwrites the error text set in the loop, so only a summary of ra, the
                // block count and type is printed.
                txt ="-htxt1=" +ra+",num="+dens+",splen="+type;
            }else
                txt ="-htxt1=" +"nulls";

            txt = debug+txt;
            DebugLog.print(txt+",ta1="+(System.currentTimeMillis()-ta1));
            Log.e(logTag, txt);

        } catch (Exception e) {
            e.printStackTrace();

            DebugLog.print(debug+"-htxt1=" +"异常="+e.getMessage());
        }
        // On an exception, ra holds whatever was appended before the failure.
        return ra;
    }


    /**
     * Same assembly as recognizeText but through ListBlockSelector, and every label containing "@"
     * becomes "-@" regardless of count or width.
     */
    public String recognizeTextSimple(Bitmap bitmap, String debug, int type) {
        String txt="";
        String ra="";
        try {
            long ta1 = System.currentTimeMillis();
            List<TextBlock> elist = recognize(bitmap, debug, type);
            if(elist!=null) {
                List<TextBlock> fullbox = ListBlockSelector.selectTitleBlock(elist, bitmap.getWidth(), bitmap.getHeight());
                int dens = fullbox.size();
                // 组合表数据

                if (dens > 0) {
                    for (int i = 0; i < dens; i++) {
                        String tag = fullbox.get(i).getLabel();
                        if (tag.contains("@"))
                            ra = ra + "-@";
                        else
                            ra = ra + "-" +  fullbox.get(i).getLabel();
                    }
                }
                txt ="-h2txt=" +ra+",num="+dens+",splen="+type;
            }else
                txt ="-h2txt=" +"nulls";

            txt = debug+txt;
            DebugLog.print(txt+",ta1="+(System.currentTimeMillis()-ta1));
            Log.e (logTag,txt);

        } catch (Exception e) {
            e.printStackTrace();

            DebugLog.print(debug+"-h2txt=" +"异常="+e.getMessage());
        }
        return ra;
    }

    /**
     * Returns null unless detection yields more than 20 blocks; those blocks go to
     * SpecialBlockTagger with the image size.
     */
    public List<CardResult> recognizeRows(Bitmap bitmap, String debug, int type) {

        List<CardResult> ls =null;
        try {
            List<TextBlock> blocks = recognize(bitmap, debug, type);
            if (blocks != null && blocks.size() > 20) {
                ls = SpecialBlockTagger.tagSpecialBlocks(blocks, bitmap.getWidth(), bitmap.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ls;
    }

}
