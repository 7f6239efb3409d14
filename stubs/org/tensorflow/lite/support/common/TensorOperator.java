/*
 * Part of the TensorFlow Lite stand-in (see org.tensorflow.lite.Interpreter): an operation on a
 * tensor's values, as the support library's TensorOperator.
 */
package org.tensorflow.lite.support.common;

import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

public interface TensorOperator {
    TensorBuffer apply(TensorBuffer input);
}
