package app.Torlevo.similarity;

import android.graphics.Bitmap;

/**
 * Six independent counters, each following the same rule on its own image and count.
 */
public class MultiPlayTracker {

    // 变量
    private String label = "\u76f8\u4f3c\u5ea6\u6bd4\u8f83_\u51fa\u724c\u591a\u526f";
    // 变量
    private Bitmap firstImage = null;       // 上次图片
    private Bitmap secondImage = null;       // 上次图片
    private Bitmap thirdImage = null;       // 上次图片
    private Bitmap fourthImage = null;       // 上次图片
    private Bitmap fifthImage = null;       // 上次图片
    private Bitmap sixthImage = null;       // 上次图片
    private int firstCount = 0;          // 图片计数
    private int secondCount = 0;
    private int thirdCount = 0;
    private int fourthCount = 0;
    private int fifthCount = 0;
    private int sixthCount = 0;


    //构利方法初化
    public MultiPlayTracker() {
        // resetAll clears only the first five slots, so the sixth must be cleared separately
        // below.
        resetAll();
        resetSixth();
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
        // Leaves the sixth slot as is. Call resetSixth as well to clear every slot.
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
    public void resetSixth(){
        // Does the same as resetSixthState.
        resetSixthState();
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

    // 更新图片数
    public int updateFourth(Bitmap curImage, double similMin) {
        // Same rule as updateFirst, on the fourth slot only.
        if(curImage != null) {
            // 重置
            if (fourthImage == null || ImageSimilarity.similarity(curImage, fourthImage) < similMin) {
                fourthCount = 0;
            } else {
                fourthCount++;
            }
            fourthImage = curImage;
        }
        return fourthCount;
    }

    // 更新图片数
    public int updateFifth(Bitmap curImage, double similMin) {
        // Same rule as updateFirst, on the fifth slot only.
        if(curImage != null) {
            // 重置
            if (fifthImage == null || ImageSimilarity.similarity(curImage, fifthImage) < similMin) {
                fifthCount = 0;
            } else {
                fifthCount++;
            }
            fifthImage = curImage;
        }
        return fifthCount;
    }

    // 更新图片数
    public int updateSixth(Bitmap curImage, double similMin) {
        // Same rule as updateFirst, on the sixth slot. Only resetSixth and resetSixthState clear
        // this slot.
        if(curImage != null) {
            // 重置
            if (sixthImage == null || ImageSimilarity.similarity(curImage, sixthImage) < similMin) {
                sixthCount = 0;
            } else {
                sixthCount++;
            }
            sixthImage = curImage;
        }
        return sixthCount;
    }


    // 变量初始化
    public void resetFirst(){
        firstImage = null;
        firstCount = 0;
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

    // 变量初始化
    public void resetFourth(){
        fourthImage = null;
        fourthCount = 0;
    }
    // 变量初始化
    public void resetFifth(){
        fifthImage = null;
        fifthCount = 0;
    }

    // 变量初始化
    public void resetSixthState(){
        sixthImage = null;
        sixthCount = 0;
    }

}
