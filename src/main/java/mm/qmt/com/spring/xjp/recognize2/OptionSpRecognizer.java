package mm.qmt.com.spring.xjp.recognize2;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.detect.BoxCropper;
import bxt.dvptu.com.Imgcv.detect.ImagePreprocessor;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatPreprocessor;
import app.Torlevo.similarity.BitmapChangeTracker;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.xjp.bse.checks.LobbyCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class OptionSpRecognizer extends ScreenTaskBase {

    protected int lastWidth;
    protected String phase;
    protected boolean widthShrinking;
    protected int baseWidth;
    protected int baseY;
    protected BitmapChangeTracker matcher;
    protected int minWidth;
    protected int loseX;
    protected int mode;

    public OptionSpRecognizer(
            String lbl,
            Context context,
            String payOut,
            String payOutLobby) {
        super ();
        matcher = new BitmapChangeTracker();
        lastWidth = 0;
        phase = "find-sp";
        baseWidth = 0;
        baseY = 0;
        minWidth = 0;
        loseX = 0;
        mode = LobbyCodes.luckyCode(payOut, payOutLobby);
        label = lbl;
        this.context = context;
    }

    public void setBaseSize (int headWidth, int headY, int minWid) {
        double s =  MyApp.scale;
        if (baseWidth < 1 && s > 0.0) {
            baseWidth = (int)(headWidth * s);
            baseY = headY;
            minWidth = (int)(minWid * s);
        }
    }

    protected void handleMatch(Bitmap rBmp) {
        if (rBmp != null) {
            try {
                int matched = matcher.updateCount(rBmp, 0.9999);
                if (matched > 0 ) {
                    if (matched < 20) {
                        if (rBmp.getWidth () > minWidth) {
                            lastWidth = rBmp.getWidth () + 10;
                            utils.recycleFirst(rBmp);
                        }
                    } else if (matched > 30) {
                        BitmapQueues.queueB.clear();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    protected void processFrame(Bitmap bmp, String phase) {
        if (bmp != null) {
            Mat mat1 = null, pre = null, sp = null, kernel = null, binary = null, mat = null;
            try {

                mat1 = MatConverter2.toMat(bmp);
                if(mode == 71){
                    pre = MatPreprocessor.filterMode71(mat1);
                }else {
                    pre = MatPreprocessor.filter(mat1);
                }
                sp = FilterFacade.applySpTriple (pre, baseY, 0, 0,100, 1);
                if (MatConverter2.isValid(sp)) {
                    kernel = CfsHelper.applyKernel (sp, 3);
                    if (MatConverter2.isValid(kernel)) {
                        binary = ImagePreprocessor.preprocessBinary(mat1);
                        mat = BoxCropper.detectAndCrop (
                                kernel,
                                binary,
                                mat1, baseWidth);
                        if (MatConverter2.isValid(mat)) {
                            Bitmap rBmp = MatConverter2.toBitmap(mat);
                            if (rBmp != null) {
                                if (phase.contains ("find")) {
                                    updateWidth(rBmp);
                                } else {
                                    handleMatch(rBmp);
                                }
                            }
                        }
                    } else {
                        lastWidth = 0;
                    }
                } else {
                    lastWidth = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                MatConverter2.release(mat1, pre, sp, kernel, binary, mat);
            }
        }

    }

    // switches to the "sp" phase once the width has dropped and then grown back
    protected void updateWidth(Bitmap bmp) {
        if (bmp != null) {
            try {
                int newWidth = bmp.getWidth ();
                if(newWidth < lastWidth - 100) {
                    widthShrinking = true;
                }
                if(this.widthShrinking && lastWidth > 0 && newWidth > lastWidth - 80 && newWidth > minWidth){
                    this.phase = "sp";
                }
                lastWidth = newWidth;
            } catch (Exception e1) {
                e1.printStackTrace ();
            }
        }

    }

    @Override
    public void run() {
        while(this.running) {
            final long lScreenCapTime = System.currentTimeMillis();
            try {
                Thread.sleep(this.timeoutSeconds);
                if(this.label.equals("手牌")){
                    if(BitmapQueues.queueA.size() > 0){
                        if(this.baseWidth > 10){
                            synchronized(BitmapQueues.queueA) {
                                processFrame(BitmapQueues.queueA.peek(), "sp");
                                BitmapQueues.queueA.poll();
                                this.phase = "find-sp";
                            }

                        } else {
                            BitmapQueues.queueA.poll();
                        }
                    }
                    if(BitmapQueues.queueG.size() > 0){
                        synchronized(BitmapQueues.queueG) {
                            processFrame(BitmapQueues.queueG.peek(), this.phase);
                            BitmapQueues.queueG.poll();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
