/*
 * Post-processes Tesseract output for a cropped character region, using minimum character sizes
 * chosen from a size label. correctText handles one string that has already been recognized,
 * together with its confidence. In uncertain cases it rereads the engine through OcrHelper to
 * check box geometry. recognizeLine reads every element of a line itself and builds the result
 * element by element, appending text or marker characters. Both read paths clear the engine, so
 * each recognition pass supports one such read.
 */
package app.ocr.helper.impl;

import android.util.Log;

import com.googlecode.tesseract.android.TessBaseAPI;

import java.util.List;

import app.ocr.result.WordResult;

/**
 * 字符识别结果校准器
 */
public class CharCorrector {
    /**
     * Minimum width and height, passed to OcrHelper as w1/h1. They stay 11 and 15 when the size
     * label matches none of the constructor branches.
     */
    public int minWidth = 11;
    public int minHeight = 15;
    public  CharCorrector(String channelName,String shortName,String size)
    {
        // "XS" is tested first because it also contains "S". Any label containing "L", such as
        // "XL", takes the 11/15 pair, and a null size throws.
        if (size.contains("XS")) {
            minWidth = 7;
            minHeight = 13;
        }
        else if (size.contains("L")) {
            minWidth = 11;
            minHeight = 15;
        }
        else if (size.contains("M")) {
            minWidth = 10;
            minHeight = 14;
        }
        else  if (size.contains("S")) {
            minWidth = 9;
            minHeight = 13;
        }

    }
    /**
     * Confidence above 75 returns textStr unchanged. Lower confidence is sorted by whether the
     * text contains E or F, as below. Any exception returns "".
     */
    public String correctText(TessBaseAPI bapi,String textStr, double accuracy, int boxWid, int boxHeight,String fileName)
    {
        String magicWord = "";
        try {
            if (accuracy > 75)//很准确
            {

            }
            else
            {
                if(fileName.contains("right"))
                Log.e("1-one-txt="+textStr,"pro="+accuracy);
                // Text containing E or F: for filenames containing "left" plus both other markers,
                // the text is kept above 63 and otherwise rechecked by matchWordSize. For any
                // other filename it is kept above 25 and otherwise becomes "?".
                if (OcrHelper.isEorF(textStr)) {//字母EF
                    if (fileName.contains("left") && fileName.contains("微乐") && fileName.contains("够级"))
                    {
                        if (accuracy > 63)
                        {

                        }
                        else
                        {
                            // matchWordSize reads and clears bapi's current results and returns
                            // "2", "F", "~", "—" or textStr itself.
                            textStr = OcrHelper.matchWordSize(bapi, fileName, minWidth, minHeight, boxWid, boxHeight, textStr);
                        }
                    } else {
                        if (accuracy > 25)
                        {

                        }
                        else {
                            textStr = "?";
                        }
                    }
                } else {
                    if (accuracy > 60)
                    {
                         // matchBoxHeight rereads bapi and returns textStr, "^", "~" or "—" from
                         // the box geometry. At 60 or lower the method returns "".
                         textStr = OcrHelper.matchBoxHeight(bapi, fileName, minWidth, minHeight, boxWid, boxHeight, textStr);
                    }
                    else {
                        // low confidence: return empty result
                        return magicWord;
                    }
                }
            }
                // Every non-returning branch arrives here with textStr kept or replaced.
                magicWord = textStr;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return magicWord;
    }
    /**
     * 识别一整行包括多个字符时
     * @param baseX 基准x坐标
     * @param boxWid box宽度
     * @param boxHeight  box高度
     */
    public String recognizeLine(TessBaseAPI bapi, String fileName,int boxWid,int boxHeight,int baseX)
    {
        String magicWord = "";
        try {
            List<WordResult> words = OcrHelper.readWords(bapi, fileName);
            if (words.size() > 0) {
                for (int idx = 0; idx < words.size(); idx++)  {
                    double accuracy = words.get(idx).getConfidence();
                    String textStr = words.get(idx).getText();
                    if (accuracy > 85) {
                        magicWord += textStr;
                    }
                    else
                    {
                        // Between 50 and 85 the text picks a width gate: "B" or "1" needs width
                        // over 10, and "C" or "D" needs over 14. A box that passes is judged by
                        // symbolForSize with w1 6 and h1 10, and a narrower one appends "；".
                        // "B"/"1" wins when both sets match.
                        if (accuracy > 50) {
                            Log.e("more-txt="+textStr,"pro="+accuracy);
                            int x = words.get(idx).getBounds().left;
                            int y = words.get(idx).getBounds().top;
                            int width = words.get(idx).getBounds().width();
                            int height = words.get(idx).getBounds().height();
                            boolean isLetter = false;
                            boolean isAccurate = false;
                            if (textStr.contains("B") || textStr.contains("1"))
                            {
                                isLetter = true;
                            }
                            if (textStr.contains("C") || textStr.contains("D"))
                            {
                                isAccurate = true;
                            }
                            if (isLetter)
                            {
                                if(width >10)//正常字符宽度
                                {
                                    magicWord += OcrHelper.symbolForSize(baseX,accuracy,x, y, width, height, 6, 10, boxHeight,textStr);
                                    // continue skips the "；" append below.
                                    continue;
                                }
                                magicWord += "；";
                            }
                            else
                            {
                                if(isAccurate)
                                {
                                    if(width >14)
                                    {
                                        magicWord += OcrHelper.symbolForSize(baseX,accuracy,x, y, width, height, 6, 10, boxHeight,textStr);
                                        continue;
                                    }
                                    magicWord += "；";
                                }
                                else
                                {
                                    // Elements with "E" use positionMark on this element's own box
                                    // for the marker filenames at confidence 63 or less. Text with
                                    // none of the checked letters goes to symbolForSize with no
                                    // width gate.
                                    if (textStr.contains("E"))
                                    {
                                        if (fileName.contains("left") && fileName.contains("微乐") && fileName.contains("够级"))
                                        {
                                            if (accuracy > 63)
                                            {

                                            }
                                            else
                                            {
                                                textStr = OcrHelper.positionMark(x,y,width,height,fileName, minWidth, minHeight, boxWid, boxHeight,textStr);
                                            }
                                        } else {
                                            if (accuracy > 25)
                                            {

                                            }
                                            else {
                                                textStr = "?";
                                            }
                                        }
                                        // appends to the text collected so far
                                        magicWord += textStr;
                                    }
                                    else
                                       magicWord += OcrHelper.symbolForSize(baseX,accuracy,x, y, width, height, 6, 10, boxHeight,textStr);

                                }

                            }

                        }
                        else {
                            // Confidence 50 or less: above 40, "H"/"S" text is kept only when its
                            // box bottom is above boxHeight. Text with "Z", "X", "E" or "F" is
                            // always kept, and other text becomes "-". At 40 or below the element
                            // gives "^".
                            if (accuracy > 40){
                                if (OcrHelper.isHorS(textStr)) {
                                    if(words.get(idx).getBounds().bottom < boxHeight)
                                        magicWord += textStr;
                                    else
                                        magicWord += "-";
                                } else {
                                    if (OcrHelper.isZorX(textStr) || OcrHelper.isEorF(textStr)) {
                                        magicWord += textStr;
                                    }
                                    else  magicWord += "-";

                                }
                            }
                            else
                            {
                                magicWord += "^";
                            }
                        }

                    }
                }
            } else {
                // "&" marks a read that returned no elements, including when bapi is null.
                magicWord = "&";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return magicWord;
    }
}
