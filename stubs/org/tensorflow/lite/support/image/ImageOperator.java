/*
 * Part of the TensorFlow Lite stand-in (see org.tensorflow.lite.Interpreter): an operation on a
 * whole image, as the support library's ImageOperator.
 */
package org.tensorflow.lite.support.image;

public interface ImageOperator {
    TensorImage apply(TensorImage image);
}
