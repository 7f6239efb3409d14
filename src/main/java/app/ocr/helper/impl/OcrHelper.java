/*
 * Static helpers used by CharCorrector to judge Tesseract results. readWords drains and clears the
 * engine's results. matchWordSize and matchBoxHeight call it and test each box against the
 * expected character box. positionMark applies the same size test to a single box the caller
 * already has, and symbolForSize maps one element to its text or a marker. The is* helpers report
 * whether a string contains either of two letters.
 */
package app.ocr.helper.impl;

import android.graphics.Rect;
import android.util.Log;

import com.googlecode.tesseract.android.ResultIterator;
import com.googlecode.tesseract.android.TessBaseAPI;

import java.util.ArrayList;
import java.util.List;

import app.ocr.result.WordResult;

public class OcrHelper {
    /**
     * Case order: width below w1 or height at most h1 gives "!". For y 0, confidence 70 or less
     * gives "$", and anything higher goes through the height bands. For y above 0, confidence
     * under 70 with baseX over 100, x to the right of baseX and height under boxheight/1.8 gives
     * "，". E.g. baseX 120, x 130, boxheight 45 and height 20 (under 25) give "，".
     */
    public static String symbolForSize(int baseX ,double acc,int x,int y,int width,int height,int w1,int h1,int  boxheight,String word)//w1 h1 为一般情况下的字符宽高
    {
        String magicWord = "";
        int sym = 0;
        if (width < w1 || height <= h1) {
            sym = 4;
            Log.e("w=" + width + ",h=" + height, "w1=" + w1 + ",h1=" + h1);
        }
        else {

                if (y == 0) {
                    if (!(acc > 70)) {
                        sym = 1;
                    }
                    else {
                        sym = 2;
                    }
                }
                else {
                    sym= 2;
                    if (acc <70 &&  baseX > 100)
                    {
                        if (height < boxheight / 1.8 && x > baseX)
{
                            sym = 3;
}
                    }

                }
        }
        if(sym ==2) {

            // Height bands, e.g. boxheight 45: above 22 (integer 45/2) keeps word. Above 18.75
            // keeps it only if it has E or F, otherwise "-". Lower heights give "F" for text with
            // "B", otherwise "@".
            if (height > boxheight/2) {
                magicWord += word;
            }
           else if (height > boxheight/2.4) {
               if(isEorF(word))
                   magicWord += word;
               else  magicWord += "-";
            }
            else {
                if (word.contains("B"))
                    magicWord += "F";
                else magicWord += "@";
            }

        }
        else if(sym == 4)
        {
            magicWord += "!";
        }
        else if(sym == 1)
        {
            magicWord += "$";
        }
        else
            magicWord += "，";
        return  magicWord;
    }
    /**
     * Judges one known box without touching the engine. It returns "—" unless x and y are both
     * positive, and "~" when the box is not strictly between the w1/h1 minimum and the
     * boxWid/boxHeight maximum. Otherwise, under the left-plus-markers filename, widths over 18
     * give "2" and narrower ones "F"; any other filename gets oldWord.
     */
    public static String positionMark(int x,int y,int width,int height,String fileName,int w1,int h1,int boxWid,int boxHeight,String oldWord)
    {
        String magicWord = "—";
        try {

            if (y > 0 && x > 0) {
                if (width < boxWid && height < boxHeight && width > w1 && height > h1) {
                    if (fileName.contains("left") && fileName.contains("微乐") && fileName.contains("够级")) {
                        if (width > 18) {
                            magicWord = "2";
                        }
                        else {
                            magicWord = "F";
                        }
                    }
                    else {
                          magicWord = oldWord;
                    }

                } else magicWord = "~";
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return  magicWord;
    }

    /**
     * Applies the positionMark rules to every element read from bapi. Each element with positive x
     * and y overwrites the result, so the last such element decides, and "—" means none qualified.
     */
    public static String matchWordSize(TessBaseAPI bapi,String fileName,int w1,int h1,int boxWid,int boxHeight,String oldWord)
    {
        String magicWord = "—";
        try {
            List<WordResult> words = readWords(bapi, fileName);
            if (words.size() > 0) {
                for (int idx = 0; idx < words.size(); idx++) {
                    int x = words.get(idx).getBounds().left;
                    int y = words.get(idx).getBounds().top;
                    int width = words.get(idx).getBounds().width();
                    int height = words.get(idx).getBounds().height();
                    if (y > 0 && x > 0)
                    {
                        if (width < boxWid && height< boxHeight && width > w1 && height > h1)
                        {
                            if (fileName.contains("left") && fileName.contains("微乐") && fileName.contains("够级")) {
                                if (width > 18) {
                                    magicWord = "2";
                                }
                                else {
                                    magicWord = "F";
                                }
                            }
                            else {
                                magicWord = oldWord;
                            }
                        }
                        else magicWord = "~";
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return  magicWord;
    }


    /**
     * Each element at iterator level 4 becomes a WordResult holding its confidence, UTF-8 text and
     * a Rect built from left, top, right and bottom. Exceptions are printed and the list gathered
     * so far is returned.
     */
    public static List<WordResult> readWords(TessBaseAPI bapi,String fileName) {
        List<WordResult> words = new ArrayList<>();
        try {
            if (bapi != null) {
                ResultIterator resultIt = bapi.getResultIterator();
                resultIt.begin();
                do {
                    double accuracy = resultIt.confidence(4);
                    String text = resultIt.getUTF8Text(4);
                    int[] bbox = resultIt.getBoundingBox(4);
                    Rect lastWordBox = new Rect(bbox[0], bbox[1], bbox[2], bbox[3]);
                    words.add(new WordResult(text, accuracy, lastWordBox));
                }
                while (resultIt.next(4));
                resultIt.delete();
            }
            // clear() runs after every read, so each helper in a call chain consumes the engine's
            // results. With a null bapi this call throws into the catch, giving an empty list.
            bapi.clear();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return words;
    }
    /**
     * True when the string contains "E" or "F" anywhere, so text like "FE" or "E1" also matches.
     * word must be non-null.
     */
    public static  boolean isEorF(String word)
    {
        return  word.contains("E") || word.contains("F");
    }
    /**
     * Uses the same position and size limits as matchWordSize. Within them, a box keeps oldWord
     * only when its height is at least boxHeight/1.5 and below boxHeight/1.05 and its width is
     * under boxWid/2.5; otherwise it gives "^". Exceptions reach the caller, where correctText
     * catches them.
     */
    public static String matchBoxHeight(TessBaseAPI bapi,String fileName,int w1,int h1,int boxWid,int boxHeight,String oldWord)
    {
        String magicWord = "—";
        List<WordResult> words = readWords(bapi, fileName);
        if (words.size() > 0) {
            for (int idx = 0; idx < words.size(); idx++) {
                int x = words.get(idx).getBounds().left;
                int y = words.get(idx).getBounds().top;
                int width = words.get(idx).getBounds().width();
                int height = words.get(idx).getBounds().height();
                if (y > 0 && x > 0)
                {
                    if (width < boxWid && height< boxHeight && width > w1 && height > h1)
                    {
                        if ((height >= boxHeight / 1.5))
                        {
                            if (height < boxHeight / 1.05 && width < boxWid/2.5)
                            {
                                magicWord = oldWord;
                            }
                            else
                                magicWord = "^";
                        }
                        else
                            magicWord = "^";
                    }
                    else magicWord = "~";
                }
            }
        }
        return magicWord;
    }
    /**
     * True when the text contains "H" or "S" anywhere. textStr must be non-null.
     */
    public static boolean isHorS(String textStr)
    {
        return  textStr.contains("H") || textStr.contains("S");
    }
    /**
     * True when the text contains "Z" or "X" anywhere. textStr must be non-null.
     */
    public static boolean isZorX(String textStr)
    {
        return  textStr.contains("Z") || textStr.contains("X");
    }
}
