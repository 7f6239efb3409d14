/*
 * Part of the TensorFlow Lite stand-in (see Interpreter): the delegate type that
 * Interpreter.Options.addDelegate takes.
 */
package org.tensorflow.lite;

public interface Delegate extends AutoCloseable {
    @Override
    default void close() {
    }
}
