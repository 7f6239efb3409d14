package mm.qmt.com.spring.xjp.ocr.reader;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;
import mm.qmt.com.spring.xjp.imagefilter.CvExtraFilters;
import mm.qmt.com.spring.xjp.imagefilter.CvFilters;
import mm.qmt.com.spring.xjp.imagefilter.TextBitmapFilter;

/**
 * 游戏 OCR 会话类，按游戏和房间选择预处理方式并识别文字。
 */
public class GameOcrSession {
    private String tag = "ocr_test_jj";
    private Context context;
    private String gameName;
    private String roomName;
    private OcrReader reader;
    private int cropWidth = 150;
    private String gameKey;

    /**
     * 初始化游戏 OCR 会话，根据游戏和房间名称计算裁剪宽度。
     *
     * @param tag 日志标签
     * @param context Android 上下文
     * @param gameName 游戏名称
     * @param roomName 房间名称
     */
    public GameOcrSession(String tag, Context context, String gameName, String roomName) {
        this.tag = tag;
        this.context = context;
        this.gameName = gameName;
        this.roomName = roomName;
        // The game and room are joined with "+", so a keyword can match in either part. For
        // example, "哈灵+双扣场" matches both 哈灵 and 双扣.
        gameKey = gameName + "+" + roomName;
        // 根据游戏和房间设置裁剪宽度
        if (gameKey.contains("斗棋")) {
            cropWidth = 130;
        } else if (gameKey.contains("哈灵")) {
            if (gameKey.contains("双扣")) {
                cropWidth = 85;
            } else if (gameKey.contains("4人")) {
                cropWidth = 100;
            }
        } else if (gameKey.contains("禅游")) {
            cropWidth = 142;
        } else if (gameKey.contains("长乐斗地主")) {
            // 143 applies only when 2.2 ≤ version < 2.21. Versions 2.19 and 2.21 both get 145.
            cropWidth = MyApp.version >= 2.2 && MyApp.version < 2.21 ? 143 : 145;
        } else if (gameKey.contains("楚天游")) {
            cropWidth = 140;
        } else if (gameKey.contains("哈狗")) {
            cropWidth = 139;
        } else if (gameKey.contains("嘟咪")) {
            cropWidth = 105;
        } else if (gameKey.contains("中至")) {
            if (gameKey.contains("打三片")) {
                cropWidth = 125;
            }
        } else if (gameKey.contains("秦皇岛")) {
            cropWidth = 140;
        }
        reader = new OcrReader(tag, context);
    }
    /**
     * 使用会话裁剪宽度进行预处理，然后执行 OCR 识别。
     *
     * @param b 待识别的位图图像
     * @param flag 游戏标识，用于日志
     * @return 识别结果文本
     */
    public String recognizeDefault(Bitmap b, String flag) {
        // This uses the session width set in the constructor; images are saved under ocd/p1.
        Bitmap croppedBitmap = TextBitmapFilter.cleanTextImageScaled("", b, 0, 0, MyApp.scale, cropWidth);
        return reader.recognize(croppedBitmap, 0, flag);
    }

    /**
     * 根据模式选择不同的 OCR 处理流程。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @param aa 模式（1=按名识别、101=recognizeWithKey、1010=recognizeKeyed，其余为默认）
     * @return 识别结果文本
     */
    public String recognizeByMode(Bitmap b, String othera, int aa) {
        // Any mode other than 1, 101 or 1010 falls through to recognizeDefault, so an unlisted
        // mode still produces a result.
        return aa == 1 ? recognizeByName(b, othera) :
               aa == 101 ? recognizeWithKey(b, othera):
               aa == 1010 ? recognizeKeyed(b, othera) :
               recognizeDefault(b, othera);
    }

    /**
     * 使用指定游戏名称和宽度进行预处理后 OCR。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @param game 游戏名称
     * @param dprintA 裁剪宽度参数
     * @return 识别结果文本
     */
    public String recognizeWithKeyCrop(Bitmap b, String othera, String game, int dprintA) {
        // 1. 裁剪宽度
        Bitmap croppedBitmap = TextBitmapFilter.cleanTextImageNoErode(othera, b, 0, 0, MyApp.scale, game, dprintA);
        return reader.recognize(croppedBitmap, 0, othera);
    }
    /**
     * 根据模式选择不同的游戏识别方式。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @param i 模式（1、2 或其他）
     * @param dprintA 裁剪宽度参数
     * @return 识别结果文本
     */
    public String recognizeByGameMode(Bitmap b, String othera, int i, int dprintA) {
        String result;
        // Mode 1 uses the compact filter, mode 2 uses the P2 engine path, and any other value uses
        // the scaled filter. All of them use the caller's width.
        if (i == 1) {
            result = recognizeSized(b, othera, dprintA);
        } else if (i == 2) {
            result = recognizeWithOtherMode(b, othera, dprintA);
        } else {
            result = recognizeLarge(b, othera, dprintA);
        }
        // The 玉海 substitution runs after whichever mode ran and replaces every occurrence:
        // "7C107C" becomes "A10A".
        if (gameKey.contains("玉海")) {
            result = result.replace("7C", "A");
        }
        return result;
    }

    /**
     * 使用会话裁剪宽度和游戏键进行预处理后 OCR。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @return 识别结果文本
     */
    public String recognizeWithKey(Bitmap b, String othera) {
        Bitmap croppedBitmap = TextBitmapFilter.cleanTextImageAltStyled("", b, 0, 0, MyApp.scale, cropWidth, gameKey);
        return reader.recognize(croppedBitmap, 0, othera);
    }

    /**
     * 根据编号选择不同的识别策略。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @param code 编号（1=按名识别、101=recognizeWithKey、888=recognizeSecond，其余为默认）
     * @return 识别结果文本
     */
    public String recognizeByCode(Bitmap b, String othera, int code) {
        // This is the same as recognizeByMode except that 888 selects recognizeSecond.
        return code == 1 ? recognizeByName(b, othera) :
               code == 101 ? recognizeWithKey(b, othera):
               code == 888 ? recognizeSecond(b, othera) :
               recognizeDefault(b, othera);
    }

    /**
     * 根据编号选择图像预处理策略。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @param code 编号（1、3、5、2002 或其他）
     * @param dprintA 裁剪宽度参数
     * @return 识别结果文本
     */
    public String recognizeByType(Bitmap b, String othera, int code, int dprintA) {
        // For most codes the int is a crop width. For code 5, recognizeEighth passes it to the
        // engine as the recognition type and crops at a fixed 150. The fallback passes gameKey as
        // the game name.
        return code == 1 ? recognizeSixth(b, othera, dprintA) :
               code == 3 ? recognizeAlt(b, othera, dprintA) :
               code == 5 ? recognizeEighth(b, othera, dprintA) :
               code == 2002 ? recognizeFifth(b, othera, dprintA) :
                recognizeWithKeyCrop(b, othera, gameKey, dprintA);
    }

    /**
     * 按游戏键预处理图像，然后执行 OCR；预处理失败时返回空串。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @return 识别结果文本
     */
    public String recognizeKeyed(Bitmap b, String othera) {
        Bitmap croppedBitmap = TextBitmapFilter.cleanTextImageByStyle("", b, 0, 0, MyApp.scale, cropWidth, gameKey);
        // This is the only method that checks for a null filter result; in that case it returns ""
        // and does not call the engine.
        if (croppedBitmap != null) {
            return reader.recognize(croppedBitmap, 0, othera);
        }
        return "";
    }
    /**
     * 对图像进行特定样式预处理并识别。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @param dprintA 裁剪宽度参数
     * @return 识别结果文本
     */
    public String recognizeSized(Bitmap b, String othera, int dprintA) {
        Bitmap croppedBitmap = TextBitmapFilter.cleanTextImageE("", b, 0, 0, MyApp.scale, dprintA, gameKey);
        return reader.recognize(croppedBitmap, 0, othera);
    }

    /**
     * 使用额外滤镜预处理后以另一种方式进行 OCR 识别。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @param mode 模式参数（未使用）
     * @param dprintA 裁剪宽度参数
     * @return 识别结果文本
     */
    public String recognizeOtherReader(Bitmap b, String othera, int mode, int dprintA) {
        Bitmap b2 = CvExtraFilters.filterImage(gameKey, b, 0, 0, MyApp.scale, dprintA,othera);
        // Images are saved under ocd/p3out through recognizeOutput.
        return reader.recognizeOutput(b2, 0, othera);
    }

    /**
     * 根据游戏名称进行 OCR 识别，使用轻量预处理。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @return 识别结果文本
     */
    public String recognizeByName(Bitmap b, String othera) {
        // This uses gameName alone, not gameKey, and no crop width.
        Bitmap croppedBitmap = TextBitmapFilter.cleanTextImage(gameName, b, 0, 0, MyApp.scale);
        return reader.recognize(croppedBitmap, 0, othera);
    }

    /**
     * 使用指定裁剪宽度进行预处理后识别。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @param dprintA 裁剪宽度参数
     * @return 识别结果文本
     */
    public String recognizeLarge(Bitmap b, String othera, int dprintA) {
        Bitmap bf2 = TextBitmapFilter.cleanTextImageScaled("", b, 0, 0, MyApp.scale, dprintA);
        return reader.recognize(bf2, 0, othera);
    }

    /**
     * 使用另一种基于游戏名称的预处理进行识别。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @return 识别结果文本
     */
    public String recognizeSecond(Bitmap b, String othera) {
        Bitmap croppedBitmap = TextBitmapFilter.cleanTextImageAlt(gameName, b, 0, 0, MyApp.scale);
        return reader.recognize(croppedBitmap, 0, othera);
    }

    /**
     * 使用第二模式的 OCR 进行识别。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @param dprintA 裁剪宽度参数
     * @return 识别结果文本
     */
    public String recognizeWithOtherMode(Bitmap b, String othera, int dprintA) {
        Bitmap croppedBitmap = TextBitmapFilter.cleanTextImageScaled("", b, 0, 0, MyApp.scale, dprintA);
        return reader.recognizeP2(croppedBitmap, 0, othera);
    }

    /**
     * 使用双重预处理进行 OCR 识别。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @return 识别结果文本
     */
    public String recognizeTriple(Bitmap b, String othera) {
        // This uses the session cropWidth rather than a caller-supplied width.
        Bitmap croppedBitmap = TextBitmapFilter.cleanTextImageDual("", b, 0, 0, MyApp.scale, cropWidth, gameKey);
        return reader.recognize(croppedBitmap, 0, othera);
    }

    /**
     * 使用按游戏键的阈值处理进行 OCR 识别。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @param dprintA 裁剪宽度参数
     * @return 识别结果文本
     */
    public String recognizeAlt(Bitmap b, String othera, int dprintA) {
        Bitmap croppedBitmap = CvFilters.thresholdImageByMode(othera, b, 0, 0, MyApp.scale, dprintA, gameKey);
        return reader.recognize(croppedBitmap, 0, othera);
    }

    /**
     * 使用条件处理进行 OCR 识别。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @return 识别结果文本
     */
    public String recognizeFourth(Bitmap b, String othera) {
        Bitmap croppedBitmap = TextBitmapFilter.cleanTextImageConditional("", b, 0, 0, MyApp.scale, cropWidth, gameKey);
        // This goes through recognizeP3, so images are saved under ocd/p3.
        return reader.recognizeP3(croppedBitmap, 0, othera);
    }

    /**
     * 使用自适应阈值处理进行 OCR 识别（2002 模式）。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @param dprintA 裁剪宽度参数
     * @return 识别结果文本
     */
    public String recognizeFifth(Bitmap b, String othera, int dprintA) {
        Bitmap croppedBitmap = CvFilters.adaptiveThresholdByMode("", b, 0, 0, MyApp.scale, dprintA, gameKey);
        return reader.recognize(croppedBitmap, 0, othera);
    }

    /**
     * 直接对原始图像进行 OCR 识别，不进行预处理。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @return 识别结果文本
     */
    public String recognizeRaw(Bitmap b, String othera) {
        // The bitmap is saved and recognized exactly as given.
        return reader.recognize(b, 0, othera);
    }

    /**
     * 对图像进行二值化处理，然后执行 OCR。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @param dprintA 裁剪宽度参数
     * @return 识别结果文本
     */
    public String recognizeSixth(Bitmap b, String othera, int dprintA) {
        Bitmap croppedBitmap = CvFilters.adaptiveThreshold(gameKey, b, 0, 0, MyApp.scale, dprintA);
        return reader.recognize(croppedBitmap, 0, othera);
    }

    /**
     * 使用固定宽度的阈值处理进行 OCR 识别。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @param dprintA 识别类型，传给 OCR 引擎
     * @return 识别结果文本
     */
    public String recognizeSeventh(Bitmap b, String othera, int dprintA) {
        // The crop is fixed at 150. dprintA is the engine recognition type here, not a width.
        Bitmap croppedBitmap = CvFilters.thresholdImage(othera, b, 0, 0, MyApp.scale, 150);
        return reader.recognize(croppedBitmap, dprintA, othera);
    }

    /**
     * 使用固定宽度的阈值处理，并以第二模式进行 OCR 识别。
     *
     * @param b 待识别的位图图像
     * @param othera 游戏标识
     * @param dprintA 识别类型，传给 OCR 引擎
     * @return 识别结果文本
     */
    public String recognizeEighth(Bitmap b, String othera, int dprintA) {
        Bitmap croppedBitmap = CvFilters.thresholdImage(othera, b, 0, 0, MyApp.scale, 150);
        return reader.recognizeP2(croppedBitmap, dprintA, othera);
    }
}
