/*
 * Part of the TensorFlow Lite stand-in (see org.tensorflow.lite.Interpreter): scales the image's
 * Bitmap to the target size, as the support library's ResizeOp.
 */
package org.tensorflow.lite.support.image.ops;

import android.graphics.Bitmap;

import org.tensorflow.lite.support.image.ImageOperator;
import org.tensorflow.lite.support.image.TensorImage;

public class ResizeOp implements ImageOperator {

    public enum ResizeMethod {
        BILINEAR,
        NEAREST_NEIGHBOR
    }

    private final int targetHeight;
    private final int targetWidth;
    private final boolean useBilinear;

    public ResizeOp(int targetHeight, int targetWidth, ResizeMethod resizeMethod) {
        this.targetHeight = targetHeight;
        this.targetWidth = targetWidth;
        this.useBilinear = resizeMethod == ResizeMethod.BILINEAR;
    }

    @Override
    public TensorImage apply(TensorImage image) {
        image.load(Bitmap.createScaledBitmap(image.getBitmap(), targetWidth, targetHeight, useBilinear));
        return image;
    }
}
