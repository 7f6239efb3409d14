package app.Torlevo.similarity;

import android.graphics.Bitmap;

/**
 * Five independent counters. The last three slots use the fields third, fourth and fifth.
 */
public class PlayTracker {

    // 变量
    private String label = "\u76f8\u4f3c\u5ea6\u6bd4\u8f83_\u51fa\u724c\u591a\u526f";
    // 变量
    private Bitmap firstImage = null;       // 上次图片
    private Bitmap secondImage = null;       // 上次图片
    private Bitmap third = null;       // 上次图片
    private Bitmap fourth = null;       // 上次图片
    private Bitmap fifth = null;       // 上次图片
    private int firstCount = 0;          // 图片计数
    private int secondCount = 0;
    private int thirdCount = 0;
    private int fourthCount = 0;
    private int fifthCount = 0;

    //构利方法初化
    public PlayTracker() {
        resetAll();
    }

    // 更新图片数
    public int updateFirst(Bitmap curImage, double similMin) {
        // A null frame leaves this slot untouched. The first frame, or one below similMin, gives
        // 0. Each similar frame adds 1, so a steady run returns 0, 1, 2.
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
        // Clears all five slots; the constructor relies on this.
        resetFirst();
        resetSecond();
        resetThird();
        resetFourth();
        resetFifth();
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
        // Same rule, on the third slot only.
        if(curImage != null) {
            // 重置
            if (third == null || ImageSimilarity.similarity(curImage, third) < similMin) {
                thirdCount = 0;
            } else {
                thirdCount++;
            }
            third = curImage;
        }
        return thirdCount;
    }

    // 变量初始化
    public void resetSecond(){
        secondImage = null;
        secondCount = 0;
    }

    // 更新图片数
    public int updateFourth(Bitmap curImage, double similMin) {
        // Same rule, on the fourth slot only.
        if(curImage != null) {
            // 重置
            if (fourth == null || ImageSimilarity.similarity(curImage, fourth) < similMin) {
                fourthCount = 0;
            } else {
                fourthCount++;
            }
            fourth = curImage;
        }
        return fourthCount;
    }

    // 变量初始化
    public void resetThird(){
        third = null;
        thirdCount = 0;
    }

    // 更新图片数
    public int updateFifth(Bitmap curImage, double similMin) {
        // Same rule, on the fifth slot only.
        if(curImage != null) {
            // 重置
            if (fifth == null || ImageSimilarity.similarity(curImage, fifth) < similMin) {
                fifthCount = 0;
            } else {
                fifthCount++;
            }
            fifth = curImage;
        }
        return fifthCount;
    }

    // 变量初始化
    public void resetFourth(){
        fourth = null;
        fourthCount = 0;
    }

    // 变量初始化
    public void resetFifth(){
        fifth = null;
        fifthCount = 0;
    }

}
