/*
 * Wraps the base recognizer so that each result is also saved as a debug image and written to the
 * log. The image path groups saved files by type, result length and result text.
 */
package mm.qmt.com.spring.xjp.ocr;

import android.content.Context;
import android.graphics.Bitmap;

import mm.qmt.com.spring.screenlibrary.shots.a.BitmapRotator;

/**
 * OCR 引擎：
 * 识别 → 保存调试图 → 日志记录 的完整流水线。
 * <p>
 * 实际识别核心逻辑由 {@link OcrEngineBase} 提供。
 */
public class OcrEngine extends OcrEngineBase {

    public OcrEngine(String tags, Context context) {
        super(tags, context);
    }

    /**
     * max and differ go straight to recognizeHand, which sets the minimum accepted text length to
     * max - differ.
     */
    public String recognizeAndSave(Bitmap bitmap, String type, int max, int differ, String add) {
        String result = recognizeHand(bitmap, type, max, differ, add);
        // 识别并保存图片
        BitmapRotator.saveBitmap(bitmap, "ocd/p1/" + type + "/" + result.length() + "/" + result + "/");
        logResult(result, type, bitmap.getWidth());
        return result;
    }

    public String recognizeAndSaveText(Bitmap bitmap, String type, String add) {
        String result = recognizeOut(bitmap, type, add);
        // 识别并保存图片
        BitmapRotator.saveBitmap(bitmap, "ocd/p1/" + type + "/" + result.length() + "/" + result + "/");
        logResult(result, type, bitmap.getWidth());
        return result;
    }
}
