package bxt.dvptu.com.Imgcv.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * 模板素材缩放加载器。
 * 读取指定路径的图片，按尺寸因子缩放为 OpenCV Mat，供模板匹配使用。
 */
public class MatLoader {
    /**
     * 加载并按比例缩放素材图
     * @param scale 尺寸因子（1.0 表示原始大小）
     * @param context Android 上下文
     * @param srtPath 素材的相对路径
     * @return 缩放后的 Mat；尺寸因子不大于 0 或图片读取失败时返回 null
     */
    public static Mat loadScaledMat(double scale, Context context, String srtPath) {
        Mat scaledMat = null;
        if (scale > 0) {
            Bitmap bmpMask = BitmapLoader.loadBitmap(srtPath, context);
            if (bmpMask != null) {
                Mat reMat = new Mat();
                Utils.bitmapToMat(bmpMask, reMat);
                // Width and height are truncated: a 200x101 image at scale 0.5 becomes 100x50. A
                // side that truncates to 0 makes resize throw.
                int dwqw = (int) (bmpMask.getWidth() * scale);
                int dwqh = (int) (bmpMask.getHeight() * scale);
                Imgproc.resize(reMat, reMat, new Size(dwqw, dwqh));
                scaledMat = reMat;
            }
        } else {
            // A scale of 0 or below is only logged, and the caller gets null.
            Log.e("花色", "" + scale);
        }
        return scaledMat;
    }
}
