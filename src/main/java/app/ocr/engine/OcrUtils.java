/*
 * Corrects Tesseract output for one text line element by element. getWords walks the API's result
 * iterator at level 4 and packs each element's text, confidence and box into a WordResult list,
 * then clears the API, so it must run after an image has been set and only once per image.
 * classifyChar turns one element into its text or a marker character from its confidence, box
 * position and size relative to the image height. findSymbol applies a size window to every
 * element, and the last qualifying element decides the result. The has* helpers are plain
 * substring tests.
 */
package app.ocr.engine;

import android.graphics.Rect;
import android.util.Log;

import com.googlecode.tesseract.android.ResultIterator;
import com.googlecode.tesseract.android.TessBaseAPI;

import app.ocr.result.WordResult;

import java.util.ArrayList;
import java.util.List;

/*************************************************************************************************************************************
 ** 识别辅助函数类
 **
 ** 本类提供以下函数接口：
 ** classifyChar：   --- 按位置和尺寸修正字符
 ** findSymbol：     --- 单个字符的尺寸判断
 ** getWords：       --- 提取单词
 ** hasEF、hasHS、hasZX：--- 判断是否包含指定字母
 **
 *************************************************************************************************************************************/
public class OcrUtils {

    // 按可信度、位置和尺寸修正字符
    public static String classifyChar(int refHeight, double conf, int left, int top, int w, int h, int charWidth, int charHeight, int height, String text) {
        // 输出结果
        String res = "";

        // 判断类别
        int category = 0;
        // The box must be at least charWidth wide and strictly taller than charHeight, otherwise
        // it is category 4 and yields "!"; e.g. with 11 and 15, a box of w=11, h=16 passes but
        // h=15 fails.
        if (w >= charWidth && h > charHeight) {
            // A box touching the top edge counts as a character only above confidence 70;
            // otherwise it is category 1 and yields "$".
            if (top == 0) {
                if (conf > 70) category = 2;   // 字符
                else category = 1; // 贴顶边且可信度低
            } else {
                // Category 3, which yields "，", needs all four conditions at once; e.g. with image
                // height 90 the box must be under 50 px tall (90/1.8), and it must start to the
                // right of refHeight.
                if (conf < 70 && refHeight > 100 && h < (height/1.8) && left > refHeight) {
                    category = 3;    // 可信度低且高度偏小
                } else category = 2;    // 判定为字符
            }
        } else {
            category = 4;   // 尺寸过小
            Log.e("w=" + w + ",h=" + h, "w1=" + charWidth + ",h1=" + charHeight);
        }


        // -----------------------------------------------------------------------------
        // 若为字符
        if (category == 2) {
            // 高度超过一半直接添加--------------------------------------------------
            if (h > (height / 2)) { res += text; }
            else {
                // 中等高度--------------------------------------------------
                if (h > (height / 2.4)) {
                    // 含E或F时保留，否则-
                    if (hasEF(text)) { res += text; }
                    else { res += "-"; }
                } else {
                    // 高度较小
                    if (text.contains("B")) { res += "F"; }
                    else { res += "@"; }
                }
            }

        // 尺寸过小 -------------------------------------------------------------------------
        } else if (category == 4) {
            res += "!";

        } else {
            // Only categories 1 and 3 reach this branch; category 0 is never left standing.
            if (category == 1) {
                res += "$";
            } else {
                res += "，";
            }
        }

        // For category 2 the output is tiered by height: with height 48, h above 24 (integer
        // height/2) keeps the text; h above 20 (48/2.4) keeps E/F text and gives "-" otherwise;
        // smaller boxes give "F" when the text has B and "@" otherwise.
        return res;
    }

    // 单个字符按位置和尺寸判断↓↓↓
    public static String findSymbol(TessBaseAPI tessApi, String optimize, int charWidth, int charHeight, int width, int height, String char1) {
        // 初始化
        String symbol = "—";

        // 文本行识别 -----------------------------------------------------------------
        List<WordResult> words = getWords(tessApi, optimize);

        // 每个字符判断 ---------------------------------------------------------
        if (words.size() > 0) {
            // Each qualifying element overwrites symbol, so only the last element with positive
            // left and top counts; if none qualifies, the initial dash is returned.
            for (int j=0; j<words.size(); j++) {
                // 识别结果文本框位置
                int left = words.get(j).getBounds().left;
                int top = words.get(j).getBounds().top;
                int w = words.get(j).getBounds().width();
                int h = words.get(j).getBounds().height();

                // Boxes touching the left or top image edge (coordinate 0) are ignored.
                if (top > 0 && left > 0) {
                    // 符号判断
                    boolean isChar =  (w < width) && (h < height);
                    // The box must be strictly larger than the minimum glyph size and strictly
                    // smaller than the image; failing either check gives "~".
                    boolean isChar2 =  (w > charWidth) && (h > charHeight);
                    if (!isChar || !isChar2) {
                        symbol = "~";  // 尺寸不符
                    } else {
                        // 高度和宽度符合时保留char1
                        if (h >= (height / 1.5) && h < (height / 1.05) && w < (width / 2.5)) {
                            // char1 survives only when h is in [height/1.5, height/1.05) and w is
                            // under width/2.5; e.g. for a 40x60 image, h must be 40 to 57 and w
                            // below 16.
                            symbol = char1;
                        } else { symbol = "^"; }
                    }
                }
            }
        }
        return symbol;
    }

    // 配套WordResult使用的单词提取函数
    public static List<WordResult> getWords(TessBaseAPI tessApi, String optimize) {
        // The list stays empty when tessApi is null or iteration throws; callers treat an empty
        // list as "no result".
        List<WordResult> words = new ArrayList<>();
        try {
            if (null != tessApi) {
                // ☆☆☆☆☆ 存储提取后的文本框和可信度集合
                ResultIterator ri = tessApi.getResultIterator();
                // The same level 4 is used for confidence, text and box, so the three values in
                // each entry describe the same element.
                ri.begin();

                // 循环（迭代级别4）
                do {
                    double confidence = ri.confidence(4);
                    String text = ri.getUTF8Text(4);
                    int[] bounds = ri.getBoundingBox(4);
                    // getBoundingBox gives left, top, right, bottom in the order that Rect's
                    // constructor takes.
                    int left = bounds[0], top = bounds[1], right = bounds[2], bottom = bounds[3];
                    Rect rect = new Rect(left, top, right, bottom);

                    words.add(new WordResult(text, confidence, rect));
                } while (ri.next(4));

                ri.delete();
            }
            // clear discards the recognition results, so the caller must set the image again
            // before this can return anything new.
            tessApi.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return words;
    }

    // 成员函数功能实现：包含EF -----------------------------
    public static boolean hasEF(String text) { return text.contains("E") || text.contains("F"); }
    public static boolean hasHS(String text) { return text.contains("H") || text.contains("S"); }
    public static boolean hasZX(String text) { return text.contains("Z") || text.contains("X"); }

}
