package app.Torlevo.similarity;

import android.graphics.Bitmap;

/**
 * Counts how many frames in a row stayed similar to the one before.
 */
public class HandCardCounter {

    @SuppressWarnings("unused")
    private String label = "\u76f8\u4f3c\u5ea6\u6bd4\u8f83_\u624b\u724c";
    // 变量
    public Bitmap lastImage = null;       // 上次图片
    public int count = 0;  // 图片计数
    //构利方法初化
    public HandCardCounter() {
        reset();
    }

    // 更新图片数
    public int updateCount(Bitmap curImage, double similMin) {

        // A null frame changes nothing and returns the current count.
        if(curImage != null) {
            // 重置
            if (lastImage == null || ImageSimilarity.similarity(curImage, lastImage) < similMin) {
                // The first frame, or one below similMin, restarts at 0. Three similar frames in a
                // row return 0, 1, 2.
                count = 0;
            } else {
                count++;
            }
            // The new frame becomes the reference even when it reset the count.
            lastImage = curImage;
        }
        return count;
    }

    // 变量初始化
    public void reset(){
        lastImage = null;
        count = 0;
    }

}
