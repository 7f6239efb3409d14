/*
 * Part of the TensorFlow Lite stand-in (see Interpreter): the element types, as TFLite names them.
 */
package org.tensorflow.lite;

public enum DataType {
    FLOAT32(4), INT32(4), UINT8(1), INT64(8), INT8(1);

    private final int byteSize;

    DataType(int byteSize) {
        this.byteSize = byteSize;
    }

    public int byteSize() {
        return byteSize;
    }

    /** The schema's TensorType codes: 0 float32, 2 int32, 3 uint8, 4 int64, 9 int8. */
    static DataType fromTfliteType(int type) {
        switch (type) {
            case 2: return INT32;
            case 3: return UINT8;
            case 4: return INT64;
            case 9: return INT8;
            default: return FLOAT32;
        }
    }
}
