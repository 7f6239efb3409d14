/*
 * Replacement for tess-two's com.googlecode.tesseract.android.ResultIterator (with the members of
 * its base PageIterator that the app calls), handing on to org.bytedeco's Tesseract 5 iterator.
 * Levels are Tesseract's: 0 block, 1 paragraph, 2 line, 3 word, 4 symbol.
 */
package com.googlecode.tesseract.android;

import android.graphics.Rect;

import static org.bytedeco.tesseract.global.tesseract.TessResultIteratorDelete;

public class ResultIterator {

    private org.bytedeco.tesseract.ResultIterator it;

    ResultIterator(org.bytedeco.tesseract.ResultIterator it) {
        this.it = it;
    }

    public void begin() {
        it.Begin();
    }

    public boolean next(int level) {
        return it.Next(level);
    }

    /** {left, top, right, bottom} of the element at the given level. */
    public int[] getBoundingBox(int level) {
        int[] l = new int[1], t = new int[1], r = new int[1], b = new int[1];
        it.BoundingBox(level, l, t, r, b);
        return new int[]{l[0], t[0], r[0], b[0]};
    }

    public Rect getBoundingRect(int level) {
        int[] box = getBoundingBox(level);
        return new Rect(box[0], box[1], box[2], box[3]);
    }

    public String getUTF8Text(int level) {
        return TessBaseAPI.takeText(it.GetUTF8Text(level));
    }

    public float confidence(int level) {
        return it.Confidence(level);
    }

    public void delete() {
        if (it != null) {
            TessResultIteratorDelete(it);
            it = null;
        }
    }
}
