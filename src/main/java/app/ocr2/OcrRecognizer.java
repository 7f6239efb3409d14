/*
 * Reads a single text line from a bitmap with Tesseract and, when the engine's mean confidence is
 * low, rewrites the result through TextSizeConfig. The constructor either copies the model assets,
 * when ModelFileHelper reports them invalid, or creates and configures the API, never both. After
 * a copy, tessApi stays null and recognize returns the empty string for that instance. recognize
 * sets the image, reads the text and mean confidence, strips newlines and spaces, and then picks
 * the single-character or line corrector.
 */
package app.ocr2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.googlecode.tesseract.android.TessBaseAPI;

import app.ocr.data.ModelFileHelper;
import app.ocr.engine.TextSizeConfig;

/*************************************************************************************************************************************
 ** 文本行识别类
 **
 ** 本类提供一个函数接口：
 ** recognize：  --- 识别主函数
 **
 *************************************************************************************************************************************/
public class OcrRecognizer {
    // 定义在外部的函数参数
    private String language = "";               // 语言
    private Context context;                    // 上下文
    private TessBaseAPI tessApi;                // Tesseract API
    private String dataPath;                    // 模型数据位置
    private TextSizeConfig corrector;                // 辅助修正类

    // 初始化外部变量、模型文件检测和Tesseract API对象
    public OcrRecognizer(String _lang, Context _context, String _path, String model) {
        // 处理顺次
        String procRes = "初始化_";

        try {
            // 初始化必要的外部变量
            this.context = _context;
            language = _lang;
            dataPath = _path;

            // 检测模型文件是否存在？
            boolean valid = ModelFileHelper.isDataValid(language, context, dataPath);
            if (!valid) {
                ModelFileHelper.copyModelAssets(language, context, dataPath);  // 复制资源文件
            } else {
                tessApi = new TessBaseAPI();  // 创建API
                tessApi.init(dataPath, language, 3);  // 引擎模式3
                // Mode 7 treats the image as one text line, which the line correctors rely on.
                tessApi.setPageSegMode(7);  // 页面分割模式7：单行文本
                // Blacklisting "*" keeps that character out of every result.
                tessApi.setVariable("tessedit_char_blacklist", "*");  // 黑名单
            }

            procRes += "succ_";
            // corrector is built even when the API was not, using model as the size string.
            this.corrector = new TextSizeConfig("", "", model);
        } catch (Exception ex) {
            procRes += "fail_" + ex;
            ex.printStackTrace();
        }

    }

    // 主识别函数：格式化展示
    public String recognize(Bitmap mBitmap, String optimize, String pdkMeta, int pdkType, int sizeCalc) {
        String result = "";

        try {
            // 初始化参数
            if (mBitmap == null) { return result; }
            int width = mBitmap.getWidth();      // 获取图像宽度
            int height = mBitmap.getHeight();    // 获取图像高度

            // 图片识别
            if (tessApi != null) {
                // 识别当前图像 ----------------------------------------------------------
                tessApi.setImage(mBitmap);                          // 将图片给OCR

                // 获取识别结果
                String recognizedText = tessApi.getUTF8Text().trim();  // 获取识别字符串(去空格)
                double confidence = tessApi.meanConfidence();             // 识别可信度
                // Newlines and spaces are removed so that length counts only the visible
                // characters; e.g. "A B" becomes "AB", length 2, and takes the line path.
                String subResult0 = recognizedText.replaceAll("\n", "");
                subResult0 = subResult0.replaceAll(" ", "");  // 去除回车和空格
                subResult0 = subResult0.trim();

                // 必要的手动更改 -------------------------------------------------------
                String subResult1 = "";
                int length = subResult0.length();
                if (length > 0) {
                    // 识别字符可信度较高
                    if (confidence > 90) { subResult1 = subResult0; }
                    // 识别字符可信度一般
                    else {
                        // 识别结果为一个字符
                        if (length == 1) {
                            // The mean confidence of the whole image is passed as the confidence
                            // of the single character.
                            subResult1 = corrector.recognizeChar(tessApi, subResult0, confidence, width, height, optimize);
                        }
                        // 返回结果为多个字符
                        else {
                            // 按行修正
                            if (pdkMeta.contains("s3")) {
                                // pdkMeta containing "s3" selects recognizeLine, otherwise
                                // containing "s4_四副牌" selects recognizeDigitLine; any other value
                                // leaves the result empty. sizeCalc becomes refHeight.
                                subResult1 = corrector.recognizeLine(tessApi, optimize, width, height, sizeCalc);
                            }
                            // 按字符宽度修正
                            else if (pdkMeta.contains("s4_四副牌")) {
                                subResult1 = corrector.recognizeDigitLine(tessApi, optimize, width, height, sizeCalc);
                            }
                        }
                    }
                } else {
                    // "+" marks empty OCR text, distinct from "&" for an empty element list and ""
                    // for an unmatched pdkMeta.
                    subResult1 = "+";  // 未识别到结果返回+符号！！！
                }

                result = subResult1;
                // Logs only when a correction changed the text.
                if (!result.equals(subResult0)) { Log.e("Ocr可信度=" + confidence, "res=" + result + ",len=" + result.length() + ",txt=" + subResult0); }

            }

            // 画面参数清空
            tessApi.clear();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

}
