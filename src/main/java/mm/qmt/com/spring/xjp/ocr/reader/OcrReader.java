package mm.qmt.com.spring.xjp.ocr.reader;

import android.content.Context;
import android.graphics.Bitmap;

import app.ocr.OcrEngine;
import com.spring.app.StoragePaths;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapRotator;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.UpdatePrefs;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;

/**
 * 主 OCR 识别器，封装 OCR 引擎，识别后保存图像并记录日志。
 */
public class OcrReader {
    private String tag = "ocr_test_jj";
    private Context context;
    private boolean debugEnabled = false;

    private OcrEngine engine;

    /**
     * 初始化 OCR 引擎并校验模型文件同步。
     *
     * @param n 标签名称
     * @param c Android 上下文
     */
    public OcrReader(String n, Context c) {
        // The tag is stored first because both the model check and the engine constructor receive
        // it.
        this.tag = n;
        this.context = c;
        String cncRoot = StoragePaths.getCncRoot(context);
        // 先校验一下文件同步了
        ModelFileChecker.checkModelWithCode(tag, c, cncRoot);
        // The engine is built only after the model files under the same storage root have been
        // checked.
        engine = new OcrEngine(tag, c, cncRoot);
        UpdatePrefs.getImgDebug(c);
        // 调试打开
        debugEnabled = true;
    }

    /**
     * 执行默认模式的 OCR 识别。
     *
     * @param b 待识别的位图图像
     * @param type 识别类型标识，传给 OCR 引擎
     * @param code 游戏代码，用于图像保存路径和日志
     * @return 识别出的文字结果
     */
    public String recognize(Bitmap b, int type, String code) {
        String result = engine.recognize(b, type);
        // The engine result must be non-null because length() is called on it. For code "A1" and
        // result "3K" the path is "ocd/p1/A1/2/3K/", so saved images are grouped by result length
        // and then by text. An empty result goes under "ocd/p1/A1/0//".
        BitmapRotator.saveBitmap(b, "ocd/p1/" + code + "/" + result.length() + "/" + result + "/");
        logResult(result, code, b.getWidth());
        return result;
    }

    /**
     * 执行带附加参数的 OCR 识别。
     *
     * @param b 待识别的位图图像
     * @param type 识别类型标识，传给 OCR 引擎
     * @param code 游戏代码，用于图像保存路径和日志
     * @param room 游戏名称，传给 OCR 引擎
     * @return 识别出的文字结果
     */
    public String recognizeWithParam(Bitmap b, int type, String code, String room) {
        String result = engine.recognize(b, type, room);
        // This uses the p6 folder, which OcrReaderAlt also uses, so images from both readers end
        // up in one tree.
        BitmapRotator.saveBitmap(b, "ocd/p6/" + code + "/" + result.length() + "/" + result + "/");
        logResult(result, code, b.getWidth());
        return result;
    }

    /**
     * 打印 OCR 识别结果到日志。
     *
     * @param result 识别出的文字
     * @param code 房间/游戏代码
     * @param width 图像宽度，用于诊断日志
     */
    public void logResult(String result, String code, int width) {
        // Empty results are never logged. For code "A1", result "3K" and width 150 the line is
        // "debug-A1=3K-Len=2-W=150".
        if (result.length() > 0 && debugEnabled)
        FileLogger.writeInfoLog("debug-" + code + "=" + result + "-Len=" + result.length() + "-W=" + width);
    }

    /**
     * 使用引擎的另一种识别方式执行 OCR 识别。
     *
     * @param b 待识别的位图图像
     * @param type 识别类型标识，传给 OCR 引擎
     * @param code 游戏代码，用于图像保存路径和日志
     * @return 识别出的文字结果
     */
    public String recognizeOutput(Bitmap b, int type, String code) {
        // Images are saved under p3out, which keeps them apart from the p3 folder used by
        // recognizeP3.
        String result = engine.recognizeThreeDeck(b, type);
        BitmapRotator.saveBitmap(b, "ocd/p3out/" + code + "/" + result.length() + "/" + result + "/");
        logResult(result, code, b.getWidth());
        return result;
    }

    /**
     * 执行第二模式的 OCR 识别。
     *
     * @param b 待识别的位图图像
     * @param type 识别类型标识，传给 OCR 引擎
     * @param code 游戏代码，用于图像保存路径和日志
     * @return 识别出的文字结果
     */
    public String recognizeP2(Bitmap b, int type, String code) {
        String result = engine.recognizeTwoDeck(b, type);
        BitmapRotator.saveBitmap(b, "ocd/p2/" + code + "/" + result.length() + "/" + result + "/");
        logResult(result, code, b.getWidth());
        return result;
    }


    /**
     * 执行第三模式的 OCR 识别。
     *
     * @param b 待识别的位图图像
     * @param type 识别类型标识，传给 OCR 引擎
     * @param code 游戏代码，用于图像保存路径和日志
     * @return 识别出的文字结果
     */
    public String recognizeP3(Bitmap b, int type, String code) {
        String result = engine.recognizeTwoDeckB(b, type);
        BitmapRotator.saveBitmap(b, "ocd/p3/" + code + "/" + result.length() + "/" + result + "/");
        logResult(result, code, b.getWidth());
        return result;
    }

    /**
     * 执行第四模式的 OCR 识别。
     *
     * @param b 待识别的位图图像
     * @param type 识别类型标识，传给 OCR 引擎
     * @param code 游戏代码，用于图像保存路径和日志
     * @return 识别出的文字结果
     */
    public String recognizeP4(Bitmap b, int type, String code) {
        String result = engine.recognizeFourDeck(b, type);
        BitmapRotator.saveBitmap(b, "ocd/p4/" + code + "/" + result.length() + "/" + result + "/");
        logResult(result, code, b.getWidth());
        return result;
    }
}
