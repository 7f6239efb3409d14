package bxt.dvptu.com.Imgcv.crop;

import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.alm.ImgCvtil;

import org.opencv.core.Mat;

public
class TextCropper
{
    //裁剪边缘
    public static Bitmap cropText(String fix, Mat cut, int nwidth, int nheight)
    {
        // Null is returned when txt fails isValid or any step throws.
        Bitmap bit = null;
        try
        {
            // cut goes to a Bitmap, is binarized with 150, then becomes a gray Mat again before
            // imgtxt.
            Bitmap cutBmp = MatConverter2.toBitmap(cut);
            Mat bw = MatConverter2.toBinaryGray(cutBmp, 150);
            cutBmp.recycle();
            Mat txt = new Mat();
            ImgCvtil.imgtxt(bw.getNativeObjAddr(), txt.getNativeObjAddr(), nwidth, nheight);
            bw.release();
            // 经过筛选的否
            if (MatConverter2.isValid(txt))
            {
                bit = MatConverter2.toBitmap(txt);
            }
            txt.release();
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }

        return bit;
    }
}
