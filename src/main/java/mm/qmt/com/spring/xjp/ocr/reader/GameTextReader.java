package mm.qmt.com.spring.xjp.ocr.reader;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;
import mm.qmt.com.spring.xjp.imagefilter.CvFilters;
import mm.qmt.com.spring.xjp.imagefilter.TextBitmapFilter;

/**
 * 通用游戏文本识别器，为各种游戏提供不同的图像预处理策略和裁剪宽度。
 */
public class GameTextReader {
    private String tag="ocr_test_jj";
    private Context context;

    private OcrReader reader;
    /**
     * Only recognizeWeChat reads this field. adjustCropWidth can lower it to 140, and nothing in
     * this class raises it again.
     */
    int cropWidth=150;

    /**
     * 初始化游戏文本读取器。
     *
     * @param tag 日志标签
     * @param context Android 上下文
     */
    public GameTextReader(String tag, Context context) {
        this.tag=tag;
        this.context=context;
        reader = new OcrReader(tag, context);
    }

    /**
     * 使用固定裁剪宽度和阈值进行图像识别。
     *
     * @param b 待识别的位图图像
     * @param room 房间名称，用于日志
     * @param index 识别类型，传给 OCR 引擎
     * @return 识别结果文本
     */
    public String recognizeWithCrop(Bitmap b, String room, int index) {
        // This ignores cropWidth and always crops at 150.
        int default_crop_width = 150;
        // 1. 裁剪宽度
        Bitmap croppedBitmap= CvFilters.thresholdImage("",b, 0, 0, MyApp.scale,default_crop_width);
        return reader.recognizeP4(croppedBitmap, index, room);
    }

    /**
     * 根据游戏名称选择图像预处理策略并识别文本。
     *
     * @param b 待识别的位图图像
     * @param room 房间名称，用于日志
     * @param gameName 游戏名称，影响图像清理参数
     * @return 识别结果文本
     */
    public String recognizeByGame(Bitmap b, String room, String gameName) {
        // Every method here routes through recognizeP4, so images are saved under ocd/p4/<room>/.
        Bitmap croppedBitmap= TextBitmapFilter.cleanTextImageStyled("",b, 0, 0, MyApp.scale, gameName);
        return reader.recognizeP4(croppedBitmap, 0, room);
    }

    /**
     * 根据微乐和保皇的特殊需求调整裁剪宽度。
     *
     * @param gameName 游戏名称
     * @param roomName 房间名称
     */
    public void adjustCropWidth(String gameName, String roomName) {
        // This must run before recognizeWeChat to have any effect. Both names must be non-null,
        // because String.contains throws on null.
        if(gameName.contains("微乐") && roomName.contains("保皇")){
            cropWidth=140;
        }
    }

    /**
     * 使用当前裁剪宽度进行简化文本图像预处理和识别。
     *
     * @param b 待识别的位图图像
     * @param room 房间名称，用于日志
     * @param gameName 游戏名称，影响清理参数
     * @return 识别结果文本
     */
    public String recognizeWeChat(Bitmap b, String room, String gameName) {
        Bitmap croppedBitmap= TextBitmapFilter.cleanTextImageStyledScaled("",b, 0, 0, MyApp.scale, gameName,cropWidth);
        return reader.recognizeP4(croppedBitmap, 0, room);

    }

    /**
     * 自适应处理：根据游戏名称和图像宽度选择参数后识别。
     *
     * @param b 待识别的位图图像
     * @param room 房间名称，用于日志
     * @param code 游戏名称
     * @return 识别结果文本
     */
    public String recognizeAdaptive(Bitmap b, String room, String code) {
        // Width rule: with MyApp.scale 1.5, a 微乐 image wider than 150 px gets 130, and a narrower
        // one keeps 150. 边锋保皇 gets 110 for 网页 and 105 otherwise. A code that contains both 微乐 and
        // 边锋保皇 takes the 微乐 branch.
        int small_width=150;
        if(code.contains("微乐") ){
            if(b.getWidth()> 100*MyApp.scale){
                small_width=130;
            }
        }else if(code.contains("边锋保皇")){
            small_width=code.contains("网页")?110:105;
        }else{
            small_width=150;
        }
        // Unlike the other methods, this one passes room to the filter as its first argument
        // instead of "".
        Bitmap croppedBitmap= CvFilters.erodeImage(room,b, 0, 0, MyApp.scale,small_width,code);
        return reader.recognizeP4(croppedBitmap, 0, room);
    }
}
