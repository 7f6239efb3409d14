/*
 * Picks minimum glyph width and height thresholds from a size string and uses them to rewrite
 * low-confidence Tesseract results. recognizeChar handles a one-character result from the
 * confidence alone, or hands it to OcrUtils.findSymbol. recognizeLine and recognizeDigitLine fetch
 * elements with OcrUtils.getWords and append one output piece per element, using marker characters
 * where the text is not kept. Every corrector reads the results for the image currently set on the
 * passed API. getWords clears those results, so only one corrector call can be made per recognized
 * image.
 */
package app.ocr.engine;

import com.googlecode.tesseract.android.TessBaseAPI;

import app.ocr.result.WordResult;

import java.util.List;

/*************************************************************************************************************************************
 ** 识别辅助修正类
 **
 ** 提供内容：
 ** 1、按尺寸设定字符宽高阈值
 ** 2、识别后修正
 **
 *************************************************************************************************************************************/
public class TextSizeConfig {
    // 字符宽度阈值
    public int charWidth = 11;
    /**
     * Both thresholds keep 11 and 15 when the size string matches no branch.
     */
    public int charHeight = 15;

    // 搭配参数的构造函数
    public TextSizeConfig(String title, String model, String size) {
        // XS is tested first because it also contains S; the order of the branches decides the
        // match, e.g. "XL" gets 11x15. size must not be null.
        if (size.contains("XS")) { charWidth = 7; charHeight = 13; }
        else if (size.contains("L")) { charWidth = 11; charHeight = 15; }
        else if (size.contains("M")) { charWidth = 10; charHeight = 14; }
        else if (size.contains("S")) { charWidth = 9; charHeight = 13; }
    }

    // 单个字符的修正
    public String recognizeChar(TessBaseAPI tessApi, String char1, double confidence, int width, int height, String optimize) {
        // 初始化
        String res = "";
        // Confidence tiers: above 75 keeps char1; E/F text is kept above 25 and becomes "?" at or
        // below it; other text goes to findSymbol only above 60, so e.g. "A" at confidence 50
        // returns the empty string.
        try {
            // 字符识别
            if (confidence > 75) { res = char1; }
            else {
                // 含E或F的字符
                if (OcrUtils.hasEF(char1)) {
                    if (confidence > 25) { res = char1; } else { res = "?"; }
                }
                // 其他字符按位置和尺寸判断
                else {
                    if (confidence > 60) {
                        // findSymbol receives the configured minimum size, with the image size as
                        // the upper bound.
                        res = OcrUtils.findSymbol(tessApi, optimize, charWidth, charHeight, width, height, char1);
                    }
                }
            }
        }
        catch (Exception ex) { ex.printStackTrace(); }

        return res;
    }

    // 按行逐字符修正 --------------------------------
    public String recognizeLine(TessBaseAPI tessApi, String optimize,int width, int height, int refHeight) {
        // 初始化
        String res = "";

        // Elements above confidence 85 are copied as they are; those above 50 and up to 85 go
        // through classifyChar with the configured thresholds; 50 or below become "^". An empty
        // element list makes the whole result "&".
        try {
            // ☆☆☆☆☆ 文本行识别
            List<WordResult> words = OcrUtils.getWords(tessApi, optimize);

            // 每个字符可信度判断
            if (words.size() > 0) {
                for (int j=0; j<words.size(); j++) {
                    // 识别结果文本框位置和可信度
                    double conf = words.get(j).getConfidence();
                    String text = words.get(j).getText();

                    if (conf > 85) { res += text; }
                    else if (conf > 50) {
                        int left = words.get(j).getBounds().left;
                        int top = words.get(j).getBounds().top;
                        int w = words.get(j).getBounds().width();
                        int h = words.get(j).getBounds().height();
                        // refHeight is passed through to classifyChar, where it is both a size
                        // gate and the minimum left offset for category 3.
                        res += OcrUtils.classifyChar(refHeight, conf, left, top, w, h, charWidth, charHeight, height, text);
                    }
                    // 不识别
                    else { res += "^"; }
                }
            } else { res = "&"; };

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return res;
    }

    // 按行逐字符修正，考虑字符宽度 --------------------------------
    public String recognizeDigitLine(TessBaseAPI tessApi, String optimize,int width, int height, int refHeight) {

        // 初始化
        String res = "";
        List<WordResult> words;
        try {
            // ☆☆识别单词 -----------------------------------------------------
            words = OcrUtils.getWords(tessApi, optimize);

            // ☆☆未识别到结果 -----------------------------------------------------
            if (words.size() <= 0) { return "&"; }
        } catch (Exception ex) {
            ex.printStackTrace();
            // An exception here returns the empty string, which is distinct from "&" for an empty
            // element list.
            return res;
        }
        res = "";

        // ☆☆分别识别每个字符 -------------------------------------------------------------------------------
        try {
            for (int j=0; j<words.size(); j++) {
                // 识别结果文本框位置和可信度
                double conf = words.get(j).getConfidence();
                String text = words.get(j).getText();

                if (conf > 85) { res += text; }
                else if (conf > 50) {
                    int left = words.get(j).getBounds().left;
                    int top = words.get(j).getBounds().top;
                    int w = words.get(j).getBounds().width();
                    int h = words.get(j).getBounds().height();

                    // 含B或1、含C或D的字符需检查宽度 ======================================================
                    boolean isCharB = text.contains("B") || text.contains("1");
                    // B or 1 is tested before C or D, so text containing both, e.g. "1C", takes
                    // the B branch.
                    boolean isCharCD = text.contains("C") || text.contains("D");

                    // B字符处理 ↓↓↓
                    if (isCharB) {
                        // B or 1 must be wider than 10 px and C or D wider than 14 px, else the
                        // result is "；"; classifyChar is then called with a fixed 6x10 minimum
                        // instead of the configured thresholds.
                        if (w > 10) { res += OcrUtils.classifyChar(refHeight, conf, left, top, w, h, 6, 10, height, text); }
                        else { res += "；"; }  // 宽度不足
                    }
                    // C字符处理 ↓↓↓
                    else if (isCharCD) {
                        if (w > 14) { res += OcrUtils.classifyChar(refHeight, conf, left, top, w, h, 6, 10, height, text); }
                        else { res += "；"; }  // 宽度不足
                    }
                    // 不特殊处理
                    else { res += OcrUtils.classifyChar(refHeight, conf, left, top, w, h, 6, 10, height, text); }

                }
                else if (conf > 40) {
                    // Between confidence 40 and 50, H or S text is kept only when its box ends
                    // above the bottom edge; Z, X, E or F text is always kept; anything else
                    // becomes "-".
                    if (OcrUtils.hasHS(text)) {
                        if (words.get(j).getBounds().bottom < height) { res += text; } // 下边界在图像内
                        else { res += "-"; }
                    } else if (OcrUtils.hasZX(text) || OcrUtils.hasEF(text)) { res += text; }
                    // 不识别
                    else { res += "-"; }
                } else {
                    // 可信度过低
                    res += "^";
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return res;
    }

}
