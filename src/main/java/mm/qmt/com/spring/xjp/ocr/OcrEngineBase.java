/*
 * Runs Tesseract over a bitmap and rebuilds weak results word by word. When the whole-page
 * confidence is below 70, each word is kept, replaced by a marker ("-", "$" or "#"), or kept after
 * a "-". The choice depends on the word's own confidence, whether it contains E or F, and how its
 * width compares with the average word width. recognizeHand applies these rules only when the text
 * is at least max - differ characters long. recognizeOut applies them to any non-empty text.
 */
package mm.qmt.com.spring.xjp.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.List;

import app.ocr.model.OcrResult;
import app.ocr.model.OcrWord;
import app.ocr.wrapper.TesseractOcr;
import com.spring.app.StoragePaths;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.UpdatePrefs;

public class OcrEngineBase {
    protected Context context;
    protected String tag = "djl_test_jj";
    /**
     * Created once in the constructor on the directory from StoragePaths and shared by both
     * recognize methods.
     */
    protected TesseractOcr engine;
    protected boolean enabled = false;

    public OcrEngineBase(String tags, Context context) {
        tag = tags;
        this.context = context;
        // 识别引擎使用的目录
        String dirFile0 = StoragePaths.getCncRoot(context);
        engine = new TesseractOcr(dirFile0, context, tag);
        System.out.println(engine.initialized ? "加载成功" : "加载失败");
        UpdatePrefs.getImgDebug(context);
        // 调试日志始终开启
        enabled = true;
    }

    public void logResult(String result, String type, int wid) {
        // Empty results are never logged.
        if (result.length() > 0 && enabled) {
            FileLogger.writeInfoLog("debug-" + type + "=" + result + "-Len=" + result.length() + "-W=" + wid);
        }
    }

    public boolean isValidCode(String text) {
        // 是否含有 E 或 F
        return (text.contains("E") || text.contains("F"));
    }

    /**
     * Returns "" when scan gives null. Text that is too short is returned raw, and so is text
     * whose overall confidence is 70 or more. Example: with max 13 and differ 4, a 7-character
     * result is returned unchanged.
     */
    public String recognizeHand(Bitmap bitmap, String type, int max, int differ, String add) {
        OcrResult result;
        // 识别
        String resultStr = "";
        result = engine.scan(bitmap);
        int minLen = max - differ;
        if (result != null) {
            resultStr = result.getText();
            if (resultStr.length() >= minLen) {
                StringBuilder resultBuilder = new StringBuilder();
                double conf = result.getConfidence();
                double avgX = result.getAverageWidth();
                System.out.println("手牌=" + resultStr.length() + ",a=" + max + ",minconf=" + conf);
                // From here each word is judged on its own, and the output is built only from
                // words and markers. This means the returned string can differ in length from the
                // raw text.
                if (conf < 70) {
                    List<OcrWord> ocrWords = result.getWords();
                    if (ocrWords.size() > 0) {
                        for (int i = 0; i < ocrWords.size(); i++) {
                            OcrWord ocrWord = ocrWords.get(i);
                            String wordStr = ocrWord.getText();
                            double wordConf = ocrWord.getConfidence();
                            Rect rect = ocrWord.getBounds();
                            if (wordConf > 70) {
                                resultBuilder.append(wordStr);
                            } else {
                                // 置信度低时
                                if (isValidCode(wordStr)) {
                                    if (wordConf > 35) {
                                        resultBuilder.append(wordStr);
                                    } else {
                                        resultBuilder.append("-");
                                    }
                                } else {
                                    // A word whose confidence is no better than the overall
                                    // confidence becomes "$".
                                    if (!(wordConf > conf)) {
                                        resultBuilder.append("$");
                                    } else {
                                        if (rect.width() > avgX) {
                                            resultBuilder.append(wordStr);
                                        } else {
                                            // A word up to 10 pixels narrower than the average is
                                            // kept, after a "-", only if the text built so far
                                            // already contains B or J. For example, with an
                                            // average width of 20, a 15-pixel word goes through
                                            // this test, while an 8-pixel word becomes "#".
                                            if (rect.width() > avgX - 10) {
                                                String leadStr = resultBuilder.toString();
                                                if (leadStr.contains("B") || leadStr.contains("J")) {
                                                    resultBuilder.append("-");
                                                    resultBuilder.append(wordStr);
                                                } else {
                                                    resultBuilder.append("#");
                                                }
                                            } else {
                                                resultBuilder.append("#");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    System.out.println("手牌原始=" + resultStr + ",处理后" + resultStr.length() + ",处理后" + resultBuilder);
                    resultStr = resultBuilder.toString();
                }
            } else {
                System.out.println("0000000000000000000");
            }
        }
        return resultStr;
    }


    /**
     * Follows the same word rules as recognizeHand, but any non-empty text is processed, because
     * there is no length floor.
     */
    public String recognizeOut(Bitmap bitmap, String type, String add) {
        OcrResult result;
        // 识别
        String resultStr = "";
        result = engine.scan(bitmap);
        if (result != null) {
            resultStr = result.getText();
            if (resultStr.length() > 0) {
                StringBuilder resultBuilder = new StringBuilder();
                double conf = result.getConfidence();
                double avgX = result.getAverageWidth();
                System.out.println("出牌=" + resultStr.length() + ",minconf=" + conf);
                if (conf < 70) {
                    List<OcrWord> ocrWords = result.getWords();
                    if (ocrWords.size() > 0) {
                        for (int i = 0; i < ocrWords.size(); i++) {
                            OcrWord ocrWord = ocrWords.get(i);
                            String wordStr = ocrWord.getText();
                            double wordConf = ocrWord.getConfidence();
                            Rect rect = ocrWord.getBounds();
                            if (wordConf > 70) {
                                resultBuilder.append(wordStr);
                            } else {
                                // 置信度低时
                                if (isValidCode(wordStr)) {
                                    if (wordConf > 35) {
                                        resultBuilder.append(wordStr);
                                    } else {
                                        resultBuilder.append("-");
                                    }
                                } else {
                                    if (!(wordConf > conf)) {
                                        resultBuilder.append("$");
                                    } else {
                                        if (rect.width() > avgX) {
                                            resultBuilder.append(wordStr);
                                        } else {
                                            if (rect.width() > avgX - 10) {
                                                String leadStr = resultBuilder.toString();
                                                if (leadStr.contains("B") || leadStr.contains("J")) {
                                                    resultBuilder.append("-");
                                                    resultBuilder.append(wordStr);
                                                } else {
                                                    resultBuilder.append("#");
                                                }
                                            } else {
                                                resultBuilder.append("#");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    System.out.println("出牌原始=" + resultStr + ",处理后" + resultBuilder);
                    resultStr = resultBuilder.toString();
                }
            } else {
                System.out.println("0000000000000000000");
            }
        }
        return resultStr;
    }


}
