/*
 * Reads a single text line like OcrRecognizer but sends low-confidence results to a SizeConfig
 * corrector. It uses a threshold of 85 instead of 90 and does not dispatch on pdkMeta. recognize
 * sends a one-character result to extractText and a longer one to recognizeWords.
 * recognizeWithOffset skips the length checks and sends any result at or below 85, even an empty
 * one, to recognizeWords. The constructor either copies the model assets or builds the API, so an
 * instance whose assets were just copied has no API and both methods return the empty string.
 */
package app.ocr2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.googlecode.tesseract.android.TessBaseAPI;

import app.ocr.data.ModelFileHelper;
import app.ocr.layout.SizeConfig;

/*************************************************************************************************************************************
 ** 文本行识别类
 **
 ** 本类提供两个函数接口：
 ** recognize：            --- 识别主函数
 ** recognizeWithOffset：  --- 识别函数（不区分结果长度）
 **
 *************************************************************************************************************************************/
public class PdkRecognizer {
    // 定义在外部的函数参数
    private String language = "";              // 语言
    private Context context;                   // 上下文
    private TessBaseAPI tessApi;               // Tesseract API
    private String dataPath;                   // 模型数据位置
    private SizeConfig corrector;              // 识别后处理

    // 初始化外部变量、模型文件检测和Tesseract API对象
    public PdkRecognizer(String _lang, Context _context, String _path, String model) {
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
                tessApi.setPageSegMode(7);  // 页面分割模式7：单行文本
                tessApi.setVariable("tessedit_char_blacklist", "*");  // 黑名单
            }

            procRes += "succ_";
            // corrector is created regardless of which constructor branch ran, with model as its
            // size argument.
            this.corrector = new SizeConfig("", "", model);
        } catch (Exception ex) {
            procRes += "fail_" + ex;
            ex.printStackTrace();
        }
    }

    // 主识别函数：格式化展示
    public String recognize(Bitmap mBitmap, String optimize, String pdkMeta, int pdkType, int sizeCalc) {
        String result8 = "";

        try {
            // 初始化参数
            if (mBitmap == null) { return result8; }
            int width = mBitmap.getWidth();      // 获取图像宽度
            int height = mBitmap.getHeight();    // 获取图像高度

            // 图片识别
            if (tessApi != null) {
                // 识别当前图像 ----------------------------------------------------------
                tessApi.setImage(mBitmap);                          // 将图片给OCR

                // 获取识别结果
                String recognizedText = tessApi.getUTF8Text().trim();  // 获取识别字符串(去空格)
                double confidence = tessApi.meanConfidence();             // 识别可信度
                String result0 = recognizedText.replaceAll("\n", "");
                result0 = result0.replaceAll(" ", "");  // 去除回车和空格
                result0 = result0.trim();

                // 必要的手动更改 -------------------------------------------------------
                int length = result0.length();
                if (length > 0) {
                    // Above 85 the cleaned text is returned unchanged; at or below it, the result
                    // length chooses the corrector.
                    if (confidence > 85) { result8 = result0; }
                    else {
                        // 识别结果为一个字符
                        if (length == 1) {
                            result8 = corrector.extractText(tessApi, result0, confidence, width, height, optimize);
                        }
                        // 返回结果为多个字符
                        else {
                            // sizeCalc is forwarded as the last argument of recognizeWords.
                            result8 = corrector.recognizeWords(tessApi, optimize, width, height, sizeCalc);
                        }
                    }

                } else { result8 = "+"; }
                // Logs only when the corrected result differs from the cleaned OCR text.
                if (!result8.equals(result0)) { Log.e("Pdk可信度=" + confidence, "res=" + result8 + ",len=" + result8.length() + ",txt=" + result0); }

            }

            // 画面参数清空
            tessApi.clear();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result8;
    }

    // 识别函数：可信度不足时按单个字符修正
    public String recognizeWithOffset(Bitmap mBitmap, String optimize, String pdkMeta, int pdkType, int sizeCalc, int iniShift) {
        String result9 = "";

        try {
            // 初始化参数
            if (mBitmap == null) { return result9; }
            int width = mBitmap.getWidth();      // 获取图像宽度
            int height = mBitmap.getHeight();    // 获取图像高度

            // 图片识别
            if (tessApi != null) {
                // 识别当前图像 ----------------------------------------------------------
                tessApi.setImage(mBitmap);                          // 将图片给OCR

                // 获取识别结果
                String recognizedText = tessApi.getUTF8Text().trim();  // 获取识别字符串(去空格)
                double confidence = tessApi.meanConfidence();             // 识别可信度
                String result0 = recognizedText.replaceAll("\n", "");
                result0 = result0.replaceAll(" ", "");  // 去除回车和空格
                // Unlike recognize, this method has no empty-text check, so an empty
                // low-confidence result goes to recognizeWords instead of becoming "+".
                result0 = result0.trim();

                // 必要的手动更改 -------------------------------------------------------
                if (confidence > 85) { result9 = result0; }
                else { result9 = corrector.recognizeWords(tessApi, optimize, width, height, sizeCalc); }
                // The log tag differs from recognize's, so the two paths can be told apart in the
                // log.
                if (!result9.equals(result0)) { Log.e("OcrPdk可信度=" + confidence, "res=" + result9 + ",len=" + result9.length() + ",txt=" + result0); }

            }

            // 画面参数清空
            tessApi.clear();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result9;
    }

}
