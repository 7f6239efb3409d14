package mm.qmt.com.spring.xjp.cache.capture;

import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.crop.TextCropper;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;

import com.spring.app.MyApp;

import org.opencv.core.Mat;
import org.opencv.core.Rect;

public class CaptureCache{
    public QueueRouter router = new QueueRouter();

    public CaptureCache(){

    }

    public void reset(){
        router.reset();
    }

    public void saveBitmap(
            final Bitmap copy,
            final String keyname,
            final int sX,
            final int sY){

        if(copy != null){
            try {
                router.routeFp(copy, keyname, 0.9999);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public void saveMatRegion(
            final Mat  copy,
            final Bitmap bmp,
            final boolean isLeft,
            final boolean isRight,
            final String keyname,
            final int cropHeight,
            final int offset
    ){
        Bitmap cp = null;
        try {
            if(isLeft == true){
                // join the top strip with the strip at the given offset
                Rect r1 = new Rect(0, 0, copy.cols()-6, cropHeight);
                Mat resA = new Mat(copy, r1);
                Rect r2 = new Rect(0, offset, copy.cols()-6, cropHeight);
                Mat resB = new Mat(copy, r2);
                Mat cm = MatConverter2.merge(resA, resB);
                cp = MatConverter2.toBitmap (cm);
                MatConverter2.release(resA, resB, cm);
            }else if(isRight == true) {
                // extra height depends on the region height and is scaled to the screen
                int cropWidth = 0;
                if (copy.rows() > 120){
                    cropWidth = 35;
                }else if(copy.rows() > 100){
                    cropWidth = 30;
                }else if(copy.rows() > 90){
                    cropWidth = 25;
                }else if(copy.rows() > 80){
                    cropWidth = 25;
                }else{
                    cropWidth = 20;
                }
                cropWidth = (int) (cropWidth * MyApp.scale) + cropHeight;
                if(cropWidth >= copy.rows()){
                    cropWidth = cropHeight;
                }
                Rect r1 = new Rect(0, 0, copy.cols(), cropWidth);
                Mat resA = new Mat(copy, r1);
                cp = MatConverter2.toBitmap (resA);
                resA.release();
            }
            if(cp != null){
                router.route(cp, keyname, 0.9999);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void saveMat(
            final Mat  copy,
            final boolean isLeft,
            final boolean isRight,
            final String keyname,
            final int cropHeight,
            final int offset
            ){
        Bitmap cp = null;
        try {
            if(isLeft == true){
                // join the top strip with the strip at the given offset
                Rect r1 = new Rect(0, 0, copy.cols(), cropHeight);
                Mat resA = new Mat(copy, r1);
                Rect r2 = new Rect(0, offset, copy.cols(), cropHeight);
                Mat resB = new Mat(copy, r2);
                Mat cm = MatConverter2.merge(resA, resB);
                cp = TextCropper.cropText(keyname, cm, 0, 0);
                MatConverter2.release(resA, resB, cm);
            }else if(isRight == true) {
                Rect r1 = new Rect(0, 0, copy.cols(), cropHeight);
                Mat resA = new Mat(copy, r1);
                cp = TextCropper.cropText(keyname, resA, 0, 0);
                resA.release();
            }
            if(cp != null){
                router.route(cp, keyname, 0.9999);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void release(){
        router.release();
    }

}
