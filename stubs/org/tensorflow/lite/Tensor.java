/*
 * Part of the TensorFlow Lite stand-in (see Interpreter): a model tensor's shape and data type,
 * as read from the .tflite file.
 */
package org.tensorflow.lite;

public class Tensor {
    private final int[] shape;
    private final DataType dataType;

    Tensor(int[] shape, int tfliteType) {
        this.shape = shape;
        this.dataType = DataType.fromTfliteType(tfliteType);
    }

    public int[] shape() {
        return shape.clone();
    }

    public DataType dataType() {
        return dataType;
    }

    public int numElements() {
        int n = 1;
        for (int d : shape) n *= d;
        return n;
    }
}
