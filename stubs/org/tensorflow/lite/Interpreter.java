/*
 * Stand-in for TensorFlow Lite's org.tensorflow.lite.Interpreter: no TFLite runtime is served for
 * a JVM on Linux, so this runs no model. It reads the model's input and output tensor shapes from
 * the .tflite file, and run() leaves every output zero, which the detectors read as "no detection".
 */
package org.tensorflow.lite;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Map;

public class Interpreter implements AutoCloseable {

    public static class Options {
        int numThreads = -1;

        public Options setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }

        public Options setUseNNAPI(boolean useNNAPI) {
            return this;
        }

        public Options setUseXNNPACK(boolean useXNNPACK) {
            return this;
        }

        public Options addDelegate(Delegate delegate) {
            return this;
        }
    }

    private final Tensor[] inputs;
    private final Tensor[] outputs;

    public Interpreter(File modelFile) {
        this(modelFile, null);
    }

    public Interpreter(File modelFile, Options options) {
        this(map(modelFile), options);
    }

    public Interpreter(ByteBuffer model) {
        this(model, null);
    }

    public Interpreter(ByteBuffer model, Options options) {
        ModelReader reader = new ModelReader(model);
        inputs = reader.tensors(1);
        outputs = reader.tensors(2);
    }

    public void run(Object input, Object output) {
        clear(output);
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        for (Object output : outputs.values()) {
            clear(output);
        }
    }

    public Tensor getInputTensor(int index) {
        return inputs[index];
    }

    public Tensor getOutputTensor(int index) {
        return outputs[index];
    }

    public int getInputTensorCount() {
        return inputs.length;
    }

    public int getOutputTensorCount() {
        return outputs.length;
    }

    @Override
    public void close() {
    }

    private static void clear(Object output) {
        if (output instanceof ByteBuffer) {
            ByteBuffer buf = (ByteBuffer) output;
            for (int i = buf.position(); i < buf.limit(); i++) buf.put(i, (byte) 0);
        } else if (output != null && output.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(output); i++) {
                Object item = Array.get(output, i);
                if (item != null && item.getClass().isArray()) {
                    clear(item);
                } else if (item instanceof Number) {
                    Array.set(output, i, output instanceof float[] ? (Object) 0f
                            : output instanceof int[] ? (Object) 0 : output instanceof long[] ? (Object) 0L
                            : output instanceof byte[] ? (Object) (byte) 0 : (Object) 0d);
                }
            }
        }
    }

    private static ByteBuffer map(File file) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            return raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, raf.length());
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read model " + file, e);
        }
    }

    /** Reads the first subgraph's tensor shapes and types from a .tflite flatbuffer. */
    private static class ModelReader {
        private final ByteBuffer bb;
        private final int subgraph;

        ModelReader(ByteBuffer model) {
            bb = model.duplicate().order(ByteOrder.LITTLE_ENDIAN);
            if (bb.limit() < 8 || bb.get(4) != 'T' || bb.get(5) != 'F' || bb.get(6) != 'L') {
                throw new IllegalArgumentException("The model is not a valid Flatbuffer buffer");
            }
            int model0 = bb.getInt(0);
            subgraph = element(field(model0, 2), 0);
        }

        /** Field 1 of a subgraph lists its inputs, field 2 its outputs (indices into field 0). */
        Tensor[] tensors(int which) {
            int tensors = field(subgraph, 0);
            int list = field(subgraph, which);
            Tensor[] result = new Tensor[list == 0 ? 0 : bb.getInt(list)];
            for (int i = 0; i < result.length; i++) {
                int t = element(tensors, bb.getInt(list + 4 + 4 * i));
                int shapeVec = field(t, 0);
                int[] shape = new int[shapeVec == 0 ? 0 : bb.getInt(shapeVec)];
                for (int k = 0; k < shape.length; k++) shape[k] = bb.getInt(shapeVec + 4 + 4 * k);
                int typeField = fieldPos(t, 1);
                int type = typeField == 0 ? 0 : bb.get(typeField);
                result[i] = new Tensor(shape, type);
            }
            return result;
        }

        /** Position of a table's field, or 0 when absent. */
        private int fieldPos(int table, int field) {
            int vtable = table - bb.getInt(table);
            int off = 4 + 2 * field;
            if (off >= bb.getShort(vtable)) return 0;
            int rel = bb.getShort(vtable + off);
            return rel == 0 ? 0 : table + rel;
        }

        /** The target of a table's offset field (a vector or table), or 0 when absent. */
        private int field(int table, int field) {
            int pos = fieldPos(table, field);
            return pos == 0 ? 0 : pos + bb.getInt(pos);
        }

        private int element(int vector, int index) {
            int pos = vector + 4 + 4 * index;
            return pos + bb.getInt(pos);
        }
    }
}
