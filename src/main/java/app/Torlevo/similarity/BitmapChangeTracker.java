package app.Torlevo.similarity;

import android.graphics.Bitmap;

public class BitmapChangeTracker {

    @SuppressWarnings("unused")
    private String label = "\u76f8\u4f3c\u5ea6\u6bd4\u8f83_\u624b\u724c";
    // 变量
    public Bitmap lastImage = null;       // 上次图片
    public int count = 0;  // 图片计数
    //构利方法初化
    public BitmapChangeTracker() {
        reset();
    }

    // 与上次图片的相似度
    public double similarityToLast(Bitmap curImage) {
        // The first call after reset returns 0.0 and zeroes count.
        double sim = 0.0;
        if(lastImage == null){
            count = 0;
            sim = 0.0;
        }
        else {
            // count is not changed here.
            sim = ImageSimilarity.similarity(curImage, lastImage);
        }
        // Stored even when curImage is null, so the next call starts over with 0.0.
        lastImage = curImage;
        return sim;
    }

    // 更新图片数
    public int updateCount(Bitmap curImage, double similMin) {
        if(curImage != null) {
            // 重置
            if (lastImage == null || ImageSimilarity.similarity(curImage, lastImage) < similMin) {
                count = 0;
            } else {
                count++;
            }
            lastImage = curImage;
        }
        return count;
    }

    // 更新图片数
    public int updateCountRange(Bitmap curImage, double similMin, double similMax) {
        if(curImage != null) {
            // 重置
            if (lastImage == null || similMax < similMin) {
                count = 0;
            } else {
                count++;
            }
        }
        return count;
    }

    // 变量初始化
    public void reset(){
        lastImage = null;
        count = 0;
    }

}
