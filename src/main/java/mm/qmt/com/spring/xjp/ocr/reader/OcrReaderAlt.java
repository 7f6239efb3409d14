package mm.qmt.com.spring.xjp.ocr.reader;

import android.content.Context;
import android.graphics.Bitmap;

import app.ocr.PlateOcrEngine;
import com.spring.app.StoragePaths;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapRotator;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.UpdatePrefs;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;

/**
 * 备用 OCR 识别器，使用 PlateOcrEngine 进行识别。
 */
public class OcrReaderAlt {
    private String tag = "ocr_test_jj";
    private Context context;
    private PlateOcrEngine engine;
    private boolean debugEnabled = false;

    /**
     * 初始化备用 OCR 引擎（PlateOcrEngine）。
     *
     * @param n 标签名称
     * @param c Android 上下文
     */
    public OcrReaderAlt(String n, Context c) {
        // The order matches OcrReader: the model files are checked before the engine is created.
        this.tag = n;
        this.context = c;
        String cncRoot = StoragePaths.getCncRoot(context);
        ModelFileChecker.checkModelWithCode(tag, c, cncRoot);
        engine = new PlateOcrEngine(tag, c, cncRoot, "");
        UpdatePrefs.getImgDebug(c);
        // 调试打开
        debugEnabled = true;
    }

    /**
     * 使用备用引擎执行 OCR 识别。
     *
     * @param b 待识别的位图图像
     * @param type 识别类型标识，传给 OCR 引擎
     * @param code 游戏代码，用于图像保存路径和日志
     * @param room 游戏名称，传给 OCR 引擎
     * @param code2 附加参数，传给 OCR 引擎
     * @return 识别出的文字结果
     */
    public String recognize(Bitmap b, int type, String code, String room, String code2) {
        // The last engine argument is fixed at 25 here. recognizeWithKey passes the code string in
        // that position instead. Images go to the same ocd/p6 tree as
        // OcrReader.recognizeWithParam.
        String result = engine.recognize(b, type, room, code2, 25);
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
        // Only non-empty results are written. A null result throws here.
        if (result.length() > 0 && debugEnabled) {
            FileLogger.writeInfoLog("debug-" + code + "=" + result + "-Len=" + result.length() + "-W=" + width);
        }
    }

    /**
     * 使用备用引擎执行 OCR 识别，并把游戏代码一并传给引擎。
     *
     * @param b 待识别的位图图像
     * @param type 识别类型标识，传给 OCR 引擎
     * @param code 游戏代码，用于图像保存路径、日志，并传给引擎
     * @param room 游戏名称，传给 OCR 引擎
     * @param code2 附加参数，传给 OCR 引擎
     * @return 识别出的文字结果
     */
    public String recognizeWithKey(Bitmap b, int type, String code, String room, String code2) {
        // code is used three times: it is passed to the engine, used in the save path, and used in
        // the log line.
        String result = engine.recognize(b, type, room, code2, code);
        BitmapRotator.saveBitmap(b, "ocd/p6/" + code + "/" + result.length() + "/" + result + "/");
        logResult(result, code, b.getWidth());
        return result;
    }
}
