package mm.qmt.com.spring.xjp.ocr.reader;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;
import mm.qmt.com.spring.xjp.imagefilter.CvFilters;
import mm.qmt.com.spring.xjp.imagefilter.TextBitmapFilter;

/**
 * 屏幕 OCR 读取器，使用备用识别器 OcrReaderAlt，采用多种文本预处理策略。
 */
public class ScreenOcrReader {
    private String tag="ocr_test_jj";
    private Context context;
    private OcrReaderAlt reader;

    private int cropWidth=0;

    /**
     * 初始化屏幕 OCR 读取器（使用 OcrReaderAlt）。
     *
     * @param tag 日志标签
     * @param context Android 上下文
     */
    public ScreenOcrReader(String tag, Context context) {
        this.tag=tag;
        this.context=context;
        reader = new OcrReaderAlt(tag, context);
    }

    /**
     * 对图像进行阈值处理和裁剪，然后执行 OCR 识别。
     *
     * @param b 待识别的位图图像
     * @param label 标签名称，用于日志
     * @param type OCR 模式
     * @param extra 附加参数
     * @param tag2 附加标签
     * @return 识别结果文本
     */
    public String recognizeAt(Bitmap b, String label, int type, String extra, String tag2) {
        // This crops at a fixed 150, whatever the game is.
        int default_crop_width = 150;
        // 1. 裁剪宽度
        Bitmap croppedBitmap= CvFilters.thresholdImage("",b, 0, 0, MyApp.scale,default_crop_width);
        // label becomes the code, so it sets the engine key, the save folder and the log prefix.
        return reader.recognizeWithKey(croppedBitmap, type, label, extra, tag2);
    }

    /**
     * 根据游戏名称选择不同的图像预处理策略，然后执行 OCR。
     *
     * @param b 待识别的位图图像
     * @param type 标签名称，用于日志和图像保存路径
     * @param bf2 游戏名称，决定预处理方式
     * @param context2 附加参数
     * @return 识别结果文本
     */
    public String recognizeByType(Bitmap b, String type, String bf2, String context2) {
        // The filter choice matches CardOcrReader.recognizeByGame, but recognition goes through
        // OcrReaderAlt.recognize, whose last engine argument is fixed at 25.
        Bitmap croppedBitmap= bf2.contains("多乐") ?TextBitmapFilter.cleanTextImageOnly("",b, 0, 0, MyApp.scale, bf2):
                TextBitmapFilter.cleanTextImageAltWithStyle("",b, 0, 0, MyApp.scale, bf2);
        return reader.recognize(croppedBitmap, 0, type,bf2,context2);
    }

    /**
     * 根据游戏类型（微乐/其他）选择图像处理参数并执行 OCR。
     *
     * @param b 待识别的位图图像
     * @param type 标签名称，用于日志和图像保存路径
     * @param gameName 游戏名称，决定裁剪宽度
     * @param tag2 附加字符串参数
     * @return 识别结果文本
     */
    public String recognizeFixed(Bitmap b, String type, String gameName, String tag2) {
        // 微乐 crops at 130 and everything else at 150. type serves as both the filter label and the
        // code.
        int default_crop_width=gameName.contains("微乐")? 130 : 150;
        Bitmap croppedBitmap= CvFilters.dilateImage(type,b, 0, 0, MyApp.scale,default_crop_width,gameName);
        return reader.recognizeWithKey(croppedBitmap, 0, type, gameName, tag2);
    }
}
