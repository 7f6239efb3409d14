package app.Torlevo.similarity;

import android.graphics.Bitmap;

/**
 * All track methods share one lastImage and count, so calling several of them on one instance
 * mixes their state.
 */
public class PlayCounter {

    // 变量
    private String label = "\u76f8\u4f3c\u5ea6\u6bd4\u8f83_\u51fa\u724c";
    // 变量
    private Bitmap lastImage = null;       // 上次图片
    private int count = 0;          // 图片计数
    //构利方法初化
    public PlayCounter() {
        resetAll();
    }

    // 更新图片数
    public int trackPlay90(Bitmap curImage, double similMid) {
        if(curImage != null) {
            // 上次不为空时
            if (lastImage != null) {
                // 相似度小于0.9
                double similarity = ImageSimilarity.similarity(curImage, lastImage);
                // Bands from low to high: below 0.9 gives -2, below 0.994 gives -1, below similMid
                // gives 0, otherwise count grows. A similMid at or under 0.994 leaves the 0 band
                // unreachable.
                if (similarity < 0.9) {
                    count = -2;
                }
                // 相似度小于0.994
                else if (similarity < 0.994) {
                    count = -1;
                }
                // 与相似度比较（普通相似度阀值）
                else if (similarity < similMid) {
                    count = 0;
                }
                // 计数不超过90次
                else if (count <= 90) {
                    // Counting continues from a negative value, so after -2 stable frames give -1,
                    // 0, 1.
                    count++;
                } else {
                    // Once count has reached 91, the next stable frame sets -1 and counting
                    // restarts from there.
                    count = -1;
                }
            } else {
                // The first frame after a reset gives 0.
                count = 0;
            }
            lastImage = curImage;
        }
        return count;
    }

    // 变量初始化
    public void resetAll(){
        resetState();
    }

    // 更新图片数
    public int trackPlay55(Bitmap curImage, double similMid) {
        if(curImage != null) {
            // 上次不为空时
            if (lastImage != null) {
                // 相似度小于0.9
                double similarity = ImageSimilarity.similarity(curImage, lastImage);
                // Same bands as trackPlay90; only the cap differs.
                if (similarity < 0.9) {
                    count = -2;
                }
                // 相似度小于0.994
                else if (similarity < 0.994) {
                    count = -1;
                }
                // 与相似度比较（普通相似度阀值）
                else if (similarity < similMid) {
                    count = 0;
                }
                // 计数不超过55次
                else if (count <= 55) {
                    count++;
                } else {
                    // Once count has reached 56, the next stable frame sets -1.
                    count = -1;
                }
            } else {
                count = 0;
            }
            lastImage = curImage;
        }
        return count;
    }

    // 变量初始化
    public void resetState(){
        lastImage = null;
        count = 0;
    }


    // 更新图片数
    public int trackSimple(Bitmap curImage, double similMid) {
        if(curImage != null) {
            // 上次不为空时
            if (lastImage != null) {
                // 相似度小于0.9
                double similarity = ImageSimilarity.similarity(curImage, lastImage);
                // There is no -1 band and no cap, so count grows for as long as frames stay
                // similar.
                if (similarity < 0.9) {
                    count = -2;
                }
                // 与相似度比较（普通相似度阀值）
                else if (similarity < similMid) {
                    count = 0;
                }
                // 累加计数
                else {
                    count++;
                }
            } else {
                count = 0;
            }
            lastImage = curImage;
        }
        return count;
    }


    // 更新图片数
    public int trackSimpleCopy(Bitmap curImage, double similMid) {
        if(curImage != null) {
            // 上次不为空时
            if (lastImage != null) {
                // 相似度小于0.9
                double similarity = ImageSimilarity.similarity(curImage, lastImage);
                // Same as trackSimple.
                if (similarity < 0.9) {
                    count = -2;
                }
                // 与相似度比较（普通相似度阀值）
                else if (similarity < similMid) {
                    count = 0;
                }
                // 累加计数
                else {
                    count++;
                }
            } else {
                count = 0;
            }
            lastImage = curImage;
        }
        return count;
    }

    // 更新图片数
    public int trackWithMidBand(Bitmap curImage, double similMid) {
        if(curImage != null) {
            // 上次不为空时
            if (lastImage != null) {
                // 相似度小于0.95
                double similarity = ImageSimilarity.similarity(curImage, lastImage);
                // Tighter bands: below 0.95 gives -2, below 0.99 gives -1. There is no cap.
                if (similarity < 0.95) {
                    count = -2;
                }
                // 相似度小于0.99
                else if (similarity < 0.99) {
                    count = -1;
                }
                // 与相似度比较（普通相似度阀值）
                else if (similarity < similMid) {
                    count = 0;
                }
                // 累加计数
                else {
                    count++;
                }
            } else {
                count = 0;
            }
            lastImage = curImage;
        }
        return count;
    }


}
