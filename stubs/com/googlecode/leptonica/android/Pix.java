/*
 * Replacement for tess-two's com.googlecode.leptonica.android.Pix, reduced to what the app reads
 * from TessBaseAPI.getThresholdedImage(): the image's size as a Rect, and recycle(), which has
 * no native memory to free here.
 */
package com.googlecode.leptonica.android;

import android.graphics.Rect;

public class Pix {
    private final int width;
    private final int height;
    private final int depth;

    public Pix(int width, int height, int depth) {
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    public Rect getRect() {
        return new Rect(0, 0, width, height);
    }

    public void recycle() {
    }
}
