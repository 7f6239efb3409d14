/*
 * Part of the TensorFlow Lite stand-in (see org.tensorflow.lite.Interpreter): a fixed-shape tensor
 * of FLOAT32 or UINT8 values in a direct ByteBuffer, as the support library's TensorBuffer.
 */
package org.tensorflow.lite.support.tensorbuffer;

import org.tensorflow.lite.DataType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TensorBuffer {
    private final DataType dataType;
    private int[] shape;
    private ByteBuffer buffer;

    private TensorBuffer(int[] shape, DataType dataType) {
        this.dataType = dataType;
        resize(shape);
    }

    public static TensorBuffer createFixedSize(int[] shape, DataType dataType) {
        if (dataType != DataType.FLOAT32 && dataType != DataType.UINT8) {
            throw new AssertionError("TensorBuffer does not support data type: " + dataType);
        }
        return new TensorBuffer(shape, dataType);
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public DataType getDataType() {
        return dataType;
    }

    public int[] getShape() {
        return shape.clone();
    }

    public int getFlatSize() {
        int n = 1;
        for (int d : shape) n *= d;
        return n;
    }

    public float[] getFloatArray() {
        float[] out = new float[getFlatSize()];
        for (int i = 0; i < out.length; i++) {
            out[i] = dataType == DataType.FLOAT32 ? buffer.getFloat(4 * i) : buffer.get(i) & 0xff;
        }
        return out;
    }

    public void loadArray(float[] src, int[] shape) {
        resize(shape);
        for (int i = 0; i < src.length; i++) {
            if (dataType == DataType.FLOAT32) {
                buffer.putFloat(4 * i, src[i]);
            } else {
                buffer.put(i, (byte) Math.max(0, Math.min(255, (int) src[i])));
            }
        }
    }

    private void resize(int[] newShape) {
        shape = newShape.clone();
        int bytes = getFlatSize() * dataType.byteSize();
        if (buffer == null || buffer.capacity() != bytes) {
            buffer = ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder());
        }
        buffer.rewind();
    }
}
