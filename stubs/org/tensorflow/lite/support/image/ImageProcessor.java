/*
 * Part of the TensorFlow Lite stand-in (see org.tensorflow.lite.Interpreter): applies its
 * operators to an image in order, as the support library's ImageProcessor.
 */
package org.tensorflow.lite.support.image;

import org.tensorflow.lite.support.common.TensorOperator;

import java.util.ArrayList;
import java.util.List;

public class ImageProcessor {
    private final List<ImageOperator> operators;

    private ImageProcessor(List<ImageOperator> operators) {
        this.operators = operators;
    }

    public TensorImage process(TensorImage image) {
        for (ImageOperator op : operators) {
            image = op.apply(image);
        }
        return image;
    }

    public static class Builder {
        private final List<ImageOperator> operators = new ArrayList<>();

        public Builder add(ImageOperator op) {
            operators.add(op);
            return this;
        }

        public Builder add(final TensorOperator op) {
            operators.add(new ImageOperator() {
                @Override
                public TensorImage apply(TensorImage image) {
                    image.load(op.apply(image.getTensorBuffer()));
                    return image;
                }
            });
            return this;
        }

        public ImageProcessor build() {
            return new ImageProcessor(new ArrayList<>(operators));
        }
    }
}
