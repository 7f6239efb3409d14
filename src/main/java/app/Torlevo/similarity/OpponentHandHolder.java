package app.Torlevo.similarity;

import android.graphics.Bitmap;

/**
 * Plain holder. Callers read and write image and count directly, and reset clears both.
 */
public class OpponentHandHolder {

    // 变量
    @SuppressWarnings("unused")
    private String label = "\u76f8\u4f3c\u5ea6\u6bd4\u8f83_\u5bf9\u5bb6\u624b\u724c";
    // 变量
    public Bitmap image = null;       // 保存图片
    public int count = 0;          // 保存计数
    //构利方法初化
    public OpponentHandHolder() {
        reset();
    }

    // 变量初始化
    public void reset(){
        image = null;
        count = 0;
    }

}
