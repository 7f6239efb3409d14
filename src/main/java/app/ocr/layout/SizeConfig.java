/*
 * Holds a font size and line height chosen from a size label, and uses them to post-process
 * Tesseract output by confidence. Both methods keep high-confidence text unchanged and pass
 * middle-confidence text to BasicOcrHelper along with fontSize and lineHeight. Low-confidence text
 * is dropped or marked.
 */
package app.ocr.layout;

import com.googlecode.tesseract.android.TessBaseAPI;

import app.ocr.basic.BasicOcrHelper;
import app.ocr.result.WordResult;

import java.util.List;

public class SizeConfig
{

    public int fontSize = 11; //字体大小
    public int lineHeight = 15;//分行行高

    /**
     * XS is tested before S because "XS" also contains "S". The tests are case-sensitive substring
     * checks, so "XL" takes the L values, and a label matching none keeps the defaults 11 and 15.
     */
    public SizeConfig(String Brand, String Model, String size)
    {
        if (size.contains("XS"))
        {
            fontSize = 7;
            lineHeight = 13;
        }
        else if (size.contains("L"))
        {
            fontSize = 11;
            lineHeight = 15;
        }
        else if (size.contains("M"))
        {
            fontSize = 10;
            lineHeight = 14;
        }
        else if (size.contains("S"))
        {
            fontSize = 9;
            lineHeight = 13;
        }
    }

    /**
     * 自适应矫正、补充识别结果
     */
    public String extractText(TessBaseAPI tessApi, String text, double confidence, int errorStart, int errorEnd, String image)
    {
        String finalText = "";

        // Example: confidence 80 returns text unchanged and 70 goes to matchBoxHeight. A
        // confidence of 60 or less, or an exception in that call, returns an empty string.
        if (confidence > 75)
        {
            finalText = text;
        } else if (confidence > 60)
        {
            try
            {
                finalText = BasicOcrHelper.matchBoxHeight(tessApi, image, fontSize, lineHeight, errorStart, errorEnd, text);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return finalText;
    }

    /**
     * 自适应矫正、补充识别结果
     */
    public String recognizeWords(TessBaseAPI tessApi, String image, int boardWidth, int boardHeight, int boardHeightH){

        String result ="";

        try{
            List<WordResult> wordResults =  BasicOcrHelper.readWords(tessApi, image);

            if( wordResults.size()>0){
                for (int i=0; i<wordResults.size(); i++){

                    double conf = wordResults.get(i).getConfidence();
                    String word = wordResults.get(i).getText();

                    // The boundaries are strict: a confidence of exactly 80 takes the size-based
                    // branch, and exactly 50 becomes "^".
                    if( conf > 80){
                        result+=word;
                    }
                    else if( conf > 50) {
                        int AreaLeft = wordResults.get(i).getBounds().left;
                        int AreaTop = wordResults.get(i).getBounds().top;
                        int AreaWidth = wordResults.get(i).getBounds().width();
                        int AreaHeight = wordResults.get(i).getBounds().height();
                        result+= BasicOcrHelper.symbolForSize(
                                boardHeightH, conf, AreaLeft,  AreaTop,  AreaWidth,  AreaHeight,
                                fontSize, lineHeight, boardHeight, word
                        );
                    }
                    else{
                        result+="^";
                    }
                }
            }
            else{
                // "&" marks that no word was found at all, while "^" stands for one low-confidence
                // word. An exception partway through keeps whatever was appended so far.
                result="&";
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }


}
