package app.Torlevo.similarity;

import android.graphics.Bitmap;

/**
 * Three independent counters. Each update method reads and writes only its own image and count.
 */
public class FrameCounters {

    // 变量
    private String label = "\u76f8\u4f3c\u5ea6\u6bd4\u8f83_\u624b\u724c";
    // 变量
    private Bitmap firstImage = null;       // 上次图片
    private int firstCount = 0;          // 图片计数
    private Bitmap secondImage = null;
    private Bitmap thirdImage = null;
    private int secondCount = 0;
    private int thirdCount = 0;
    //构利方法初化
    public FrameCounters() {
        resetAll();
    }

    // 更新图片数
    public int updateFirst(Bitmap curImage, double similMin) {
        // A null frame leaves this slot untouched. The first frame, or one below similMin, gives
        // 0; a similar one adds 1.
        if(curImage != null) {
            // 重置
            if (firstImage == null || ImageSimilarity.similarity(curImage, firstImage) < similMin) {
                firstCount = 0;
            } else {
                firstCount++;
            }
            // Stored even after a reset, so the next frame is compared against this one.
            firstImage = curImage;
        }
        return firstCount;
    }

    // 变量初始化
    public void resetAll(){
        // Clears all three slots; the constructor relies on this.
        resetFirst();
        resetSecond();
        resetThird();
    }

    // 更新图片数
    public int updateSecond(Bitmap curImage, double similMin) {
        // Same rule as updateFirst, on the second slot only.
        if(curImage != null) {
            // 重置
            if (secondImage == null || ImageSimilarity.similarity(curImage, secondImage) < similMin) {
                secondCount = 0;
            } else {
                secondCount++;
            }
            secondImage = curImage;
        }
        return secondCount;
    }

    // 变量初始化
    public void resetFirst(){
        firstImage = null;
        firstCount = 0;
    }


    // 更新图片数
    public int updateThird(Bitmap curImage, double similMin) {
        // Same rule as updateFirst, on the third slot only.
        if(curImage != null) {
            // 重置
            if (thirdImage == null || ImageSimilarity.similarity(curImage, thirdImage) < similMin) {
                thirdCount = 0;
            } else {
                thirdCount++;
            }
            thirdImage = curImage;
        }
        return thirdCount;
    }

    // 变量初始化
    public void resetSecond(){
        secondImage = null;
        secondCount = 0;
    }


    // 变量初始化
    public void resetThird(){
        thirdImage = null;
        thirdCount = 0;
    }

}
