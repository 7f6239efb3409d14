/*
 * Part of the TensorFlow Lite stand-in (see org.tensorflow.lite.Interpreter): (value - mean) /
 * stddev on every value, giving a FLOAT32 tensor, as the support library's NormalizeOp.
 */
package org.tensorflow.lite.support.common.ops;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.common.TensorOperator;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

public class NormalizeOp implements TensorOperator {
    private final float mean;
    private final float stddev;

    public NormalizeOp(float mean, float stddev) {
        this.mean = mean;
        this.stddev = stddev;
    }

    @Override
    public TensorBuffer apply(TensorBuffer input) {
        float[] values = input.getFloatArray();
        for (int i = 0; i < values.length; i++) {
            values[i] = (values[i] - mean) / stddev;
        }
        TensorBuffer output = TensorBuffer.createFixedSize(input.getShape(), DataType.FLOAT32);
        output.loadArray(values, input.getShape());
        return output;
    }
}
