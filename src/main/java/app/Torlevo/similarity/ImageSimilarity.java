package app.Torlevo.similarity;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.imgproc.Imgproc;

public class ImageSimilarity {


    // 图片相似度
    public static double similarity(Bitmap bit1, Bitmap bit2){
        double dhist = 0;
        try {
            // Images of different sizes return 0 at once, so any size change scores as least
            // similar.
            int pw = Math.abs(bit1.getWidth() - bit2.getWidth());
            int ph = Math.abs(bit1.getHeight() - bit2.getHeight());
            if (pw != 0 || ph != 0) return dhist;

            // 计算直方图
            Mat mat1 =  bitmapToMat(bit1);
            Mat mat2 =  bitmapToMat(bit2);
            Mat hist1 = new Mat();
            Mat hist2 = new Mat();
            MatOfFloat channelsRanges = new MatOfFloat(0.0f, 256.0f);
            // 1000 bins over 0 to 256 makes each bin 0.256 levels wide. Only channel 0 is counted.
            int histSize = 1000;
            MatOfInt hsize = new MatOfInt(histSize);
            MatOfInt chans = new MatOfInt(0);
            List<Mat> list = new ArrayList<>();
            list.add(mat1);
            Mat mask = new Mat();
            Imgproc.calcHist(list, chans, mask, hist1, hsize, channelsRanges);
            // The list is reused, so it must be cleared before the second image goes in.
            list.clear();
            list.add(mat2);
            Imgproc.calcHist(list, chans, mask, hist2, hsize, channelsRanges);


            // 相似度比较
            dhist = Imgproc.compareHist(hist1, hist2, Imgproc.HISTCMP_CORREL);
            mat1.release();
            mat2.release();
            hist1.release();
            hist2.release();
            mask.release();
            channelsRanges.release();
            hsize.release();
            chans.release();
        } catch (Exception exception) {
            // On any exception the score stays 0.
            exception.printStackTrace();
        }

        return dhist;
    }

    // Bitmap转灰度Mat
    public static Mat bitmapToMat(Bitmap bitmap){
        // A zero-width bitmap gives null instead of a Mat.
        if (bitmap.getWidth() > 0) {
            Mat mat = new Mat();
            Utils.bitmapToMat(bitmap, mat);
            Imgproc.cvtColor(mat, mat, Imgproc.COLOR_BGR2GRAY);
            return mat;
        }
        return null;
    }

}
