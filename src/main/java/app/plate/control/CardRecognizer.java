/*
 * Turns a bitmap into either a dash-joined label string or a list of CardResult objects, using the
 * recognizer inherited from RecognizerController. Each method makes one recognition call on the
 * image with the given filter string. It then narrows or routes the returned TextBlock list
 * through the selector, filter or pipeline router chosen for that method, passing the image width
 * and height along. The string methods write each block as "-label" and reduce any label
 * containing "@" to "-@"; an empty string means nothing was kept, the count cap was hit, or an
 * exception came before any joining. The list methods return null when recognition gives nothing
 * usable or fails.
 */
package app.plate.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.detect.select.ListBlockSelector;
import app.detect.select.AltTitleSelector;
import app.detect.select.SpecialBlockTagger;
import app.detect.select.TitleBlockSelector;
import app.filter.noise.NoiseFilter;
import app.dialog.DebugLog;
import app.model.text.OccurrenceCounter;
import app.ocr.client.BoxStats;
import app.ocr.grouping.PipelineRouterA;
import app.ocr.grouping.PipelineRouterB;
import app.ocr.grouping.PipelineRouterC;
import app.ocr.grouping.PipelineRouterD;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.List;

/**
 * Apart from logTag it keeps no fields of its own, so each result depends only on the arguments
 * and the inherited recognizer.
 */
public class CardRecognizer extends RecognizerController {

    /**
     * Prefix for the Log.e tags in recognizeWithFill and recognizeDebugText; the filter name is
     * appended so output from different filters can be told apart.
     */
    private String logTag="Yov5s";

    /**
     * Hands the model name, config and path to initOnce right after the superclass constructor,
     * before this instance can be used for recognition.
     */
    public CardRecognizer(Context context, Activity activity, String model, String model_config, String model_path)
    {
        super(context, activity);
        this.initOnce(model,model_config,model_path);

    }


    /**
     * Returns every block kept by TitleBlockSelector in list order, with no cap on the count; for
     * labels "a", "x@y", "b" the result is "-a-@-b".
     */
    public  String recognizeLines(Bitmap img, String filter, int target) {

        String iTxt="";
        // Start time for the ta1 figure in the debug line, which covers recognition, selection and
        // joining in milliseconds.
        long currentTimeMillisBeforeWorker = System.currentTimeMillis();

        try {
            List<TextBlock> textBlockList = recognizer.recognize(img, filter);
            if (textBlockList != null) {
                // Replaces the raw list, so the count used below is that of the selected blocks,
                // not of everything recognized.
                textBlockList = TitleBlockSelector.selectTitleBlock(textBlockList,img.getWidth(),img.getHeight());

                int number = textBlockList.size();
                if(number>0) {

                    // join the labels, masking those that contain "@"
                    for (int index=0;index<number;index++){
                        if (textBlockList.get(index).getLabel().contains("@")) {
                            iTxt+="-@";
                        }else {
                            iTxt += "-" + textBlockList.get(index).getLabel();
                        }
                    }

                }

                // Written even when no block survived selection, with an empty txt and num 0;
                // target appears only in this log and does not limit the output here.
                DebugLog.print(filter + "-txt=" + iTxt+",num="+ number+",len="+target+",ta1="+(System.currentTimeMillis()-currentTimeMillisBeforeWorker));

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return iTxt;
    }


    /**
     * Same join as recognizeLines, but the text is left empty when the selected count reaches
     * target*4. Placeholder "-plai" entries may be appended when the count falls just short of
     * ignoreX.
     */
    public  String recognizeWithFill(Bitmap i, String filter, int target,int ignoreX) {

        String iTxt="";


        try {
            List<TextBlock> textBlockList = recognizer.recognize(i, filter);
            // Declared outside the null check so the fill step below sees 0 when recognition
            // returned null.
            int number=0;
            if (textBlockList != null) {
                textBlockList = TitleBlockSelector.selectTitleBlock(textBlockList,i.getWidth(),i.getHeight());

                number = textBlockList.size();
                if (number>0) {

                    // too many blocks means the result is unreliable
                    if(number<target*4) {

                        // Worked cap: target 3 allows up to 11 blocks; with 12 or more this loop
                        // is skipped and iTxt stays empty, though the log below still reports the
                        // count.
                        for (int index = 0; index < number; index++) {
                            if (textBlockList.get(index).getLabel().contains("@")) {
                                iTxt += "-@";
                            } else {
                                iTxt += "-" + textBlockList.get(index).getLabel();
                            }
                        }

                    }
                    Log.e(logTag+"-"+filter, "txt=" + iTxt + ",num=" + number+",len="+target);


                }

            }

            // True only for number from ignoreX-3 to ignoreX-1, so the difference is always 1, 2
            // or 3 and one branch below always matches.
            if(number<ignoreX&&number>ignoreX-4) { //監測到漏捕
                // The fill is added only when the first selected block starts less than 100 pixels
                // from the left edge; with ignoreX 5, number 3 and a first left of 40 the result
                // ends in "-plai-plai".
                if(textBlockList.get(0).getRect().left<100) { //補內容（捕頭）
                    if (ignoreX - number == 1) {
                        iTxt += "-plai";
                    } else if (ignoreX - number == 2) {
                        iTxt += "-plai-plai";
                    } else if (ignoreX - number == 3) {
                        iTxt += "-plai-plai-plai";
                    }
                }
            }

        } catch (Exception e) {
            // Any exception is printed and whatever text was built before it is returned, so a
            // failure after the join still yields the joined labels.
            e.printStackTrace();
        }

        return iTxt;
    }


    /**
     * Same join and target*4 cap as recognizeWithFill, but selection goes through
     * ListBlockSelector, there is no fill step, and the log tag carries "-BH-".
     */
    public  String recognizeDebugText(Bitmap img, String filter, int target) {

        String iTxt="";


        try {
            List<TextBlock> textBlockList = recognizer.recognize(img, filter);

            if (textBlockList != null) {
                textBlockList = ListBlockSelector.selectTitleBlock(textBlockList,img.getWidth(),img.getHeight());

                if(textBlockList.size()>0) {
                    int number = textBlockList.size();

                    if(number<target*4) {


                        for (int index=0;index<number;index++){
                            if (textBlockList.get(index).getLabel().contains("@")) {
                                iTxt+="-@";
                            }else {
                                iTxt += "-" + textBlockList.get(index).getLabel();
                            }
                        }

                    }
                    // Logged whenever at least one block was selected, even if the cap left the
                    // text empty.
                    Log.e(logTag+"-BH-"+filter, "txt=" + iTxt+",num="+ number+",len="+target);

                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return iTxt;
    }


    /**
     * Joins blocks chosen by AltTitleSelector under the target*4 cap. When fewer than ignoreX
     * blocks were selected, it may prepend one extra "-pdg" or "-pxg" entry, based on large blocks
     * near the bottom of the image.
     */
    public  String recognizeCardsWithHint(Bitmap img, String filter, int target,int ignoreX) {

        String iTxt="";


        try {
            List<TextBlock> textBlockList = recognizer.recognize(img, filter);
            // Set only inside the join loop, so they stay false when the cap skips it.
            boolean pdg=false,pxg=false;

            if (textBlockList != null) {
                textBlockList = AltTitleSelector.selectTitleBlock(textBlockList,img.getWidth(),img.getHeight());
                int number=0;
                if(textBlockList.size()>0) {
                    number = textBlockList.size();

                    if(number<target*4) {
                        for (int i = 0; i < number; i++) {

                            TextBlock textBlock = textBlockList.get(i);

                            String lab=textBlock.getLabel();
                            // remember tall pdg/pxg blocks in the lower part of the image
                            if(lab.contains("pdg")||lab.contains("pxg")){
                                // A block qualifies when its top lies below 64% of the image
                                // height and it is taller than 72 pixels; on a 1000-pixel-high
                                // image, a pdg block with top 700 and height 80 sets pdg, while
                                // one with top 600 does not.
                                if(lab.contains("pdg")&&textBlock.getRect().top>img.getHeight()*0.64&&textBlock.getRect().height()>72){
                                    pdg=true;
                                }
                                if(lab.contains("pxg")&&textBlock.getRect().top>img.getHeight()*0.64&&textBlock.getRect().height()>72){
                                    pxg=true;
                                }
                                // Printed for every pdg or pxg block, whether or not it qualified.
                                Log.e("王牌",""+textBlock.getRect());


                            }
                                // The "@" check runs after the flag checks, so a label holding
                                // both "@" and "pdg" can set the flag yet appear only as "-@" in
                                // the text.
                                if (lab.contains("@")) {
                                    iTxt += "-@";
                                } else {
                                    iTxt += "-" + lab;
                                }

                        }
                    }
                    // Runs even when the cap left iTxt empty; then neither string is found and
                    // only the log line is written.
                    if(number<ignoreX){
                        if(iTxt.contains("pdg")||iTxt.contains("pxg")){

                            // The prepend below needs a count of exactly one (a>0&&a<2); two or
                            // more occurrences leave the text unchanged.
                            int a=OccurrenceCounter.countOccurrences(iTxt,"pdg");
                            int b=OccurrenceCounter.countOccurrences(iTxt,"pxg");

                            // pdg is checked first, so when both qualify only "-pdg" is added.
                            // Example: "-3-pdg-5" with pdg set becomes "-pdg-3-pdg-5".
                            if(a>0&&a<2&&pdg){ //補手牌
                                iTxt="-pdg"+iTxt;
                            }else if(b>0&&b<2&&pxg){
                                iTxt="-pxg"+iTxt;
                            }

                        }

                        Log.e("掼蛋手牌="+number,""+iTxt);
                    }

                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return iTxt;
    }


    /**
     * Tags blocks through SpecialBlockTagger only when recognition returned more than 20 blocks;
     * 20 or fewer, a null list, or an exception all give null.
     */
    public List<CardResult> detectLargeBoxes(Bitmap src, String oFile, int debugMode) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognize(src, oFile);


            if (blocks != null && blocks.size() > 20) {

                 combinedResults = SpecialBlockTagger.tagSpecialBlocks(blocks, src.getWidth(), src.getHeight());


            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }


    /**
     * Uses the recognizeTagged pass and is the only list method here that hands its dir argument
     * on, to runRoute3_3; a null or empty block list gives null.
     */
    public List<CardResult> detectByIndex(Bitmap src, String oFile, int debugMode, int dir) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognizeTagged(src, oFile);


            if (blocks != null && blocks.size() > 0) {
                combinedResults = PipelineRouterA.runRoute3_3(blocks, src.getWidth(), src.getHeight(), dir);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }

    /**
     * Runs BoxStats.filterBoxes with 3 and then checks the filtered list again for null or empty,
     * so runRoute2 is reached only when something survives the filter.
     */
    public List<CardResult> detectTopBoxes(Bitmap src, String filter, int dir) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognizeTagged(src, filter);


            if (blocks != null) {
                blocks = BoxStats.filterBoxes(blocks, 3);

                if (blocks != null && blocks.size() > 0) {
                    combinedResults = PipelineRouterA.runRoute2(blocks, src.getWidth(), src.getHeight());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }

    /**
     * Same route as detectTopBoxes but without the filterBoxes step, so every tagged block reaches
     * runRoute2.
     */
    public List<CardResult> detectRows(Bitmap src, String filter, int dir) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognizeTagged(src, filter);


            if (blocks != null && blocks.size() > 0) {
                combinedResults = PipelineRouterA.runRoute2(blocks, src.getWidth(), src.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }

    /**
     * Sends the tagged blocks to runRoute1; a null or empty list or an exception gives null.
     */
    public List<CardResult> detectColumns(Bitmap src, String filter, int dir) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognizeTagged(src, filter);


            if (blocks != null && blocks.size() > 0) {
                combinedResults = PipelineRouterA.runRoute1(blocks, src.getWidth(), src.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }

    /**
     * Routes tagged blocks through runRoute3_1, passing only the blocks and the image size.
     */
    public List<CardResult> detectClusters(Bitmap src, String filter, int mode) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognizeTagged(src, filter);


            if (blocks != null && blocks.size() > 0) {
                combinedResults = PipelineRouterA.runRoute3_1(blocks, src.getWidth(), src.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }

    /**
     * The only method here routed through PipelineRouterB, via runRoute4_2.
     */
    public List<CardResult> detectGroups(Bitmap src, String filter, int mode) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognizeTagged(src, filter);


            if (blocks != null && blocks.size() > 0) {
                combinedResults = PipelineRouterB.runRoute4_2(blocks, src.getWidth(), src.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }

    /**
     * Shares runRoute3_2 with detectNested and detectMerged; unlike detectNested, it routes the
     * blocks unfiltered.
     */
    public List<CardResult> detectSorted(Bitmap src, String filter, int mode) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognizeTagged(src, filter);


            if (blocks != null && blocks.size() > 0) {
                combinedResults = PipelineRouterA.runRoute3_2(blocks, src.getWidth(), src.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }

    public List<CardResult> detectNested(Bitmap src, String filter, int mode) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognizeTagged(src, filter);


            if (blocks != null && blocks.size() > 0) {
                // Removing wide blocks is the only step that differs from detectSorted; the size
                // check above applies to the list before removal, so the router may receive fewer
                // blocks than were recognized.
                blocks = NoiseFilter.removeWideItems(blocks, src.getWidth(), src.getHeight());

                combinedResults = PipelineRouterA.runRoute3_2(blocks, src.getWidth(), src.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }

    /**
     * Uses runRoute3_3Alt, which takes only the blocks and image size, unlike the runRoute3_3 call
     * in detectByIndex that also receives dir.
     */
    public List<CardResult> detectFiltered(Bitmap src, String filter, int mode) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognizeTagged(src, filter);


            if (blocks != null && blocks.size() > 0) {
                combinedResults = PipelineRouterA.runRoute3_3Alt(blocks, src.getWidth(), src.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }

    /**
     * Routes tagged blocks through runRoute3_5; null for an empty or null list or on an exception.
     */
    public List<CardResult> detectSpatial(Bitmap src, String filter, int mode) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognizeTagged(src, filter);


            if (blocks != null && blocks.size() > 0) {
                combinedResults = PipelineRouterA.runRoute3_5(blocks, src.getWidth(), src.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }

    /**
     * Routes tagged blocks through runRoute3_6, with the same null handling as the other list
     * methods.
     */
    public List<CardResult> detectArranged(Bitmap src, String filter, int mode) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognizeTagged(src, filter);


            if (blocks != null && blocks.size() > 0) {
                combinedResults = PipelineRouterA.runRoute3_6(blocks, src.getWidth(), src.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }

    /**
     * Routes through PipelineRouterC.runRoute5; detectCodeBoxes uses the same route on
     * recognizeVariant output instead of recognizeTagged.
     */
    public List<CardResult> detectColumnArranged(Bitmap src, String filter, int dir) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognizeTagged(src, filter);


            if (blocks != null && blocks.size() > 0) {
                combinedResults = PipelineRouterC.runRoute5(blocks, src.getWidth(), src.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }

    /**
     * Routes through PipelineRouterD.runRoute6; detectBoxesAlt applies the same route to
     * recognizeVariant output.
     */
    public List<CardResult> detectLayout(Bitmap src, String filter, int dir) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognizeTagged(src, filter);


            if (blocks != null && blocks.size() > 0) {
                combinedResults = PipelineRouterD.runRoute6(blocks, src.getWidth(), src.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }

    /**
     * Same steps as detectSorted: tagged recognition, then runRoute3_2 on the unfiltered list.
     */
    public List<CardResult> detectMerged(Bitmap src, String filter, int dir) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognizeTagged(src, filter);


            if (blocks != null && blocks.size() > 0) {
                combinedResults = PipelineRouterA.runRoute3_2(blocks, src.getWidth(), src.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }

    /**
     * Switches the recognition pass to recognizeVariant while keeping the runRoute5 routing of
     * detectColumnArranged.
     */
    public List<CardResult> detectCodeBoxes(Bitmap src, String filter, int dir) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognizeVariant(src, filter);


            if (blocks != null && blocks.size() > 0) {
                combinedResults = PipelineRouterC.runRoute5(blocks, src.getWidth(), src.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }

    /**
     * recognizeVariant output routed through runRoute6, matching detectLayout apart from the
     * recognition pass.
     */
    public List<CardResult> detectBoxesAlt(Bitmap src, String filter, int dir) {

        List<CardResult> combinedResults = null;
        try {


            List<TextBlock> blocks = recognizer.recognizeVariant(src, filter);


            if (blocks != null && blocks.size() > 0) {
                combinedResults = PipelineRouterD.runRoute6(blocks, src.getWidth(), src.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return combinedResults;

    }

}
