/*
 * Replacement for tess-two's com.googlecode.tesseract.android.TessBaseAPI, which is served only
 * with Android's native files. It keeps the members the app calls, under their tess-two names, and
 * hands each on to Tesseract 5 from org.bytedeco:tesseract-platform. As in tess-two, init() takes
 * the folder that holds "tessdata/<lang>.traineddata".
 */
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import com.googlecode.leptonica.android.Pix;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.leptonica.PIX;

import java.io.File;
import java.nio.charset.StandardCharsets;

import static org.bytedeco.leptonica.global.leptonica.pixDestroy;
import static org.bytedeco.tesseract.global.tesseract.TessDeleteText;

public class TessBaseAPI {

    private org.bytedeco.tesseract.TessBaseAPI api = new org.bytedeco.tesseract.TessBaseAPI();

    public boolean init(String datapath, String language) {
        return init(datapath, language, 3);
    }

    public boolean init(String datapath, String language, int ocrEngineMode) {
        if (datapath == null) throw new IllegalArgumentException("Data path must not be null!");
        if (!datapath.endsWith(File.separator)) datapath += File.separator;
        File tessdata = new File(datapath + "tessdata");
        if (!tessdata.isDirectory()) {
            throw new IllegalArgumentException("Data path must contain subfolder tessdata!");
        }
        for (String lang : language.split("\\+")) {
            File data = new File(tessdata, lang + ".traineddata");
            if (!lang.startsWith("~") && !data.exists()) {
                throw new IllegalArgumentException("Data file not found at " + data);
            }
        }
        return api.Init(tessdata.getAbsolutePath(), language, ocrEngineMode) == 0;
    }

    public void setPageSegMode(int mode) {
        api.SetPageSegMode(mode);
    }

    public boolean setVariable(String var, String value) {
        return api.SetVariable(var, value);
    }

    /** Passes the bitmap's pixels to Tesseract as 8-bit RGB. */
    public void setImage(Bitmap bmp) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] rgb = new byte[w * h * 3];
        for (int i = 0, j = 0; i < pixels.length; i++, j += 3) {
            rgb[j] = (byte) (pixels[i] >> 16);
            rgb[j + 1] = (byte) (pixels[i] >> 8);
            rgb[j + 2] = (byte) pixels[i];
        }
        api.SetImage(rgb, w, h, 3, w * 3);
    }

    public String getUTF8Text() {
        return takeText(api.GetUTF8Text());
    }

    public int meanConfidence() {
        return api.MeanTextConf();
    }

    /** The iterator over the last recognition, or null when nothing was recognised. */
    public ResultIterator getResultIterator() {
        org.bytedeco.tesseract.ResultIterator it = api.GetIterator();
        return it == null || it.isNull() ? null : new ResultIterator(it);
    }

    /** The binarised image of the last recognition (its size only). */
    public Pix getThresholdedImage() {
        PIX pix = api.GetThresholdedImage();
        if (pix == null || pix.isNull()) return null;
        Pix result = new Pix(pix.w(), pix.h(), pix.d());
        pixDestroy(pix);
        return result;
    }

    public void clear() {
        api.Clear();
    }

    public void end() {
        if (api != null) {
            api.End();
            api.close();
            api = null;
        }
    }

    static String takeText(BytePointer text) {
        if (text == null || text.isNull()) return null;
        String s = text.getString(StandardCharsets.UTF_8);
        TessDeleteText(text);
        return s;
    }
}
