package app.Torlevo.similarity;

import android.graphics.Bitmap;

/**
 * Holds three image and count slots; here they can only be cleared.
 */
public class StateHolder {

    // 变量
    @SuppressWarnings("unused")
    private String label = "\u76f8\u4f3c\u5ea6\u6bd4\u8f83_\u624b\u724c";
    // 变量
    private Bitmap firstImage = null;       // 上次图片
    private Bitmap secondImage = null;
    private Bitmap thirdImage = null;
    private int firstCount = 0;          // 图片计数
    private int secondCount = 0;
    private int thirdCount = 0;
    //构利方法初化
    public StateHolder() {
        // Starts from the same cleared state as resetAll.
        resetAll();
    }


    // 变量初始化
    public void resetAll(){
        // Clears all three slots; the constructor calls this.
        resetFirst();
        resetSecond();
        resetThird();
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

}
