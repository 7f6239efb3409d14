/*
 * Turns Tesseract results into single output strings by checking each result box's size, position
 * and confidence. readWords copies the engine's iterator results into WordResult objects.
 * matchBoxHeight calls readWords and checks those boxes against the expected character box.
 * symbolForSize classifies one element that has already been read, returning either its text or a
 * marker character. Every readWords call clears the engine afterwards, so the engine's current
 * results can be read only once.
 */
package app.ocr.basic;

import android.graphics.Rect;
import android.util.Log;

import com.googlecode.tesseract.android.ResultIterator;
import com.googlecode.tesseract.android.TessBaseAPI;

import java.util.ArrayList;
import java.util.List;

import app.ocr.result.WordResult;

public class BasicOcrHelper {
    /**
     * Picks a case code first, then builds the string. An undersized box (width below w1 or height
     * at most h1) gives "!". A box at the top edge (y 0) gives "$" unless confidence exceeds 70. A
     * lower, low-confidence box to the right of baseX gives "，" when baseX is over 100 and the box
     * is shorter than boxheight/1.8. Every other box goes through the height bands.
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

            // Height bands, e.g. boxheight 48: above 24 keeps word, above 20 gives "-", and
            // anything lower gives "F" when word has "B", otherwise "@". boxheight/2 is integer
            // division, but boxheight/2.4 is not.
            if (height > boxheight/2) {
                magicWord += word;
            }
            else if (height > boxheight/2.4) {
                magicWord += "-";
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
     * The default "—" survives when no element has positive x and y. Otherwise each such element
     * overwrites the result, so the last one decides.
     */
    public static String matchBoxHeight(TessBaseAPI bapi,String fileName, int w1, int h1, int boxWid, int boxHeight, String oldWord)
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
                        // E.g. boxHeight 60, boxWid 50: a height from 40 up to just under 57.1
                        // with a width under 20 keeps oldWord. Other boxes inside the limits give
                        // "^", and boxes outside the min/max limits give "~".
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
     * Collects each element at iterator level 4 with its confidence, text and
     * left/top/right/bottom box. Exceptions are printed, and the list gathered so far is returned,
     * so a null bapi yields an empty list.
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
                // The native iterator is freed before clear() releases the engine's results.
                resultIt.delete();
            }
            bapi.clear();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return words;
    }


}
