package mm.qmt.com.spring.xjp.ocr.reader;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;
import mm.qmt.com.spring.xjp.imagefilter.CvFilters;
import mm.qmt.com.spring.xjp.imagefilter.TextBitmapFilter;

/**
 * 卡片游戏 OCR 识别器，根据游戏名称选择预处理方式和裁剪宽度。
 */
public class CardOcrReader {
    private String tag="ocr_test_jj";
    private Context context;

    private OcrReader reader;
    /**
     * 0 means "not computed yet". recognizeCached fills this on its first call and keeps it for
     * later calls, even if a different gameName is passed.
     */
    private int cropWidth=0;

    /**
     * 初始化卡片游戏 OCR 识别器。
     *
     * @param tag 日志标签
     * @param context Android 上下文
     */
    public CardOcrReader(String tag, Context context) {
        this.tag=tag;
        this.context=context;
        reader = new OcrReader(tag, context);
    }

    /**
     * 根据游戏名称计算裁剪宽度。
     *
     * @param gameName 游戏名称
     * @param roomName 房间名称
     * @return 裁剪宽度（像素）
     */
    public int computeCropWidth(String gameName, String roomName) {
        int default_crop_width=150;
        // 微乐 is tested first, so a name that contains both 微乐 and 多乐 gets 130. 多乐 gets 160 only
        // when the version is above 2.16, for example 2.17; at exactly 2.16 it keeps 150.
        if(gameName.contains("微乐")){
            default_crop_width=130;
        }else if(gameName.contains("多乐") && MyApp.version>2.16){
            default_crop_width=160;
        }
        return default_crop_width;
    }

    /**
     * 对图像进行裁剪和阈值处理，然后执行 OCR 识别。
     *
     * @param b 待识别的位图图像
     * @param room 房间名称，用于日志
     * @param ocrMode OCR 工作模式
     * @return 识别结果文本
     */
    public String recognizeAtWidth(Bitmap b, String room, int ocrMode) {
        // This crops at a fixed 150 and does not use computeCropWidth.
        int default_crop_width = 150;
        // 1. 裁剪宽度
        Bitmap croppedBitmap= CvFilters.thresholdImage("",b, 0, 0, MyApp.scale,default_crop_width);
        return reader.recognizeP4(croppedBitmap, ocrMode, room);
    }

    /**
     * 根据游戏类型选择图像预处理策略并识别文本。
     *
     * @param b 待识别的位图图像
     * @param room 房间名称，用于日志
     * @param gameName 游戏名称
     * @return 识别结果文本
     */
    public String recognizeByGame(Bitmap b, String room, String gameName) {

        // The 多乐 filter takes no crop width. All other names go through the style-based filter.
        Bitmap croppedBitmap= gameName.contains("多乐")?TextBitmapFilter.cleanTextImageOnly("",b, 0, 0, MyApp.scale, gameName):
                TextBitmapFilter.cleanTextImageAltWithStyle("",b, 0, 0, MyApp.scale, gameName);
        return reader.recognizeP4(croppedBitmap, 0, room);
    }

    /**
     * 基于游戏名称选择裁剪宽度和图像预处理。
     *
     * @param b 待识别的位图图像
     * @param rommCode 房间代码，用于日志
     * @param gameName 游戏名称
     * @return 识别结果文本
     */
    public String recognizeByMode(Bitmap b, String rommCode, String gameName) {
        // 多乐 uses opening and everything else uses dilation. Unlike computeCropWidth, 多乐 never
        // gets 160 here.
        int default_crop_width=gameName.contains("微乐")?130:150;
        Bitmap croppedBitmap= gameName.contains("多乐")? CvFilters.openImage(rommCode,b, 0, 0, MyApp.scale,default_crop_width,gameName):
                CvFilters.dilateImage(rommCode,b, 0, 0, MyApp.scale,default_crop_width,gameName);
        return reader.recognizeP4(croppedBitmap, 0, rommCode);
    }

    /**
     * 使用缓存的裁剪宽度和特定预处理策略进行识别。
     *
     * @param b 待识别的位图图像
     * @param rommCode 房间代码，用于日志
     * @param gameName 游戏名称
     * @return 识别结果文本
     */
    public String recognizeCached(Bitmap b, String rommCode, String gameName) {
        // The width comes from the gameName of the first call.
        if(cropWidth==0){
            cropWidth=computeCropWidth(gameName,"");
            if(cropWidth==0) cropWidth=150;
        }
        int default_crop_width=cropWidth;
        Bitmap croppedBitmap;
        // The 微乐 and default branches both dilate; only 多乐 uses opening.
        if(gameName.contains("微乐")){
            croppedBitmap= CvFilters.dilateImage(rommCode,b, 0, 0, MyApp.scale,default_crop_width,gameName);
        }else if(gameName.contains("多乐")){
            croppedBitmap= CvFilters.openImage(rommCode,b, 0, 0, MyApp.scale,default_crop_width,gameName);
        }else {
            croppedBitmap= CvFilters.dilateImage(rommCode,b, 0, 0, MyApp.scale,default_crop_width,gameName);
        }
        // This goes through recognizeWithParam, so gameName reaches the engine and images land
        // under ocd/p6/.
        return reader.recognizeWithParam(croppedBitmap, 0, rommCode,gameName);
    }
}
