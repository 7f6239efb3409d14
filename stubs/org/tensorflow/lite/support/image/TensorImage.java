/*
 * Part of the TensorFlow Lite stand-in (see org.tensorflow.lite.Interpreter): an image held as a
 * Bitmap or as an RGB tensor [height, width, 3] of the image's data type, as the support library's
 * TensorImage.
 */
package org.tensorflow.lite.support.image;

import android.graphics.Bitmap;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

import java.nio.ByteBuffer;

public class TensorImage {
    private final DataType dataType;
    private Bitmap bitmap;
    private TensorBuffer tensor;

    public TensorImage() {
        this(DataType.UINT8);
    }

    public TensorImage(DataType dataType) {
        this.dataType = dataType;
    }

    public void load(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.tensor = null;
    }

    /** Loads an RGB tensor [height, width, 3]; its values are cast to this image's data type. */
    public void load(TensorBuffer buffer) {
        TensorBuffer own = TensorBuffer.createFixedSize(buffer.getShape(), dataType);
        own.loadArray(buffer.getFloatArray(), buffer.getShape());
        this.tensor = own;
        this.bitmap = null;
    }

    public Bitmap getBitmap() {
        if (bitmap == null) throw new IllegalStateException("No image has been loaded yet.");
        return bitmap;
    }

    public TensorBuffer getTensorBuffer() {
        if (tensor == null) {
            Bitmap bmp = getBitmap();
            int w = bmp.getWidth(), h = bmp.getHeight();
            int[] pixels = new int[w * h];
            bmp.getPixels(pixels, 0, w, 0, 0, w, h);
            float[] rgb = new float[w * h * 3];
            for (int i = 0; i < pixels.length; i++) {
                rgb[3 * i] = (pixels[i] >> 16) & 0xff;
                rgb[3 * i + 1] = (pixels[i] >> 8) & 0xff;
                rgb[3 * i + 2] = pixels[i] & 0xff;
            }
            tensor = TensorBuffer.createFixedSize(new int[]{h, w, 3}, dataType);
            tensor.loadArray(rgb, new int[]{h, w, 3});
        }
        return tensor;
    }

    public ByteBuffer getBuffer() {
        return getTensorBuffer().getBuffer();
    }

    public DataType getDataType() {
        return dataType;
    }

    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : tensor.getShape()[1];
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : tensor.getShape()[0];
    }
}
