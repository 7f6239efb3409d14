/*
 * Two Bitmap helpers: one trims columns off the right of a wide image, and the other thresholds
 * through CvFilters only when mark[0] is positive.
 */
package mm.qmt.com.spring.xjp.imagefilter;

import android.graphics.Bitmap;

import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;

public class ImageCropper {

    /**
     * 宽度超过limit时, 裁掉右侧area像素
     */
    public static Bitmap cropRightEdge(Bitmap bitmap, int area, int limit){
        // With width 720, area 40 and limit 700, cropPixels gets 0, 0, 680 and the full height; if
        // it throws, the input is returned as it was.
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (w > limit) {
                bitmap = BitmapCropper.cropPixels(bitmap, 0, 0, w - area, h);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * mark[0]大于0时按阈值处理位图, 否则原样返回
     */
    public static Bitmap cropToWidth(Bitmap bitmap, String s, int threshold, int[] mark){
        if(mark[0] > 0) {
            bitmap = CvFilters.thresholdImageByMask(s, bitmap, 0, 0, MyApp.scale,
                    threshold, mark);
        }
        return bitmap;
    }
}
