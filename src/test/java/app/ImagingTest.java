package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.Torlevo.similarity.BitmapChangeTracker;
import app.color.BandMask;
import app.color.BoundsChecker;
import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatPreprocessor;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.crop.TextCropper;
import bxt.dvptu.com.Imgcv.detect.BoxCropper;
import bxt.dvptu.com.Imgcv.detect.StripCropper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.loader.ImageCvLoader;
import bxt.dvptu.com.Imgcv.template2.CardMatcher;
import bxt.dvptu.com.Imgcv.template2.HsRecognizer;
import bxt.dvptu.com.Imgcv.template2.ResultMatcher;
import bxt.dvptu.com.Torlevo.similarity.SimilarityCounter;
import bxt.dvptu.com.color.BitmapColorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Mat;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Imaging core: pictures drawn here go through the app's crop, mask, count and match code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagingTest {
    private static final int TABLE = Color.rgb(20, 110, 40);
    private Context ctx;

    @Before
    public void loadOpenCv() {
        ctx = RuntimeEnvironment.getApplication();
        new ImageCvLoader(ctx);
    }

    private static Bitmap picture(int w, int h, int bg) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(bg);
        return b;
    }

    private static void rect(Bitmap b, int x, int y, int w, int h, int color) {
        Paint p = new Paint();
        p.setColor(color);
        new Canvas(b).drawRect(x, y, x + w, y + h, p);
    }

    // A mark drawn like its 24x24 template: a triangle pointing down (hearts) or up (spades), a
    // diamond, or a ring (jokers) at (x, y).
    private static void mark(Bitmap b, String shape, int x, int y, int color) {
        Paint p = new Paint();
        p.setColor(color);
        Canvas c = new Canvas(b);
        Path path = new Path();
        if (shape.equals("down")) {
            path.moveTo(x + 3, y + 3); path.lineTo(x + 21, y + 3); path.lineTo(x + 12, y + 21);
        } else if (shape.equals("up")) {
            path.moveTo(x + 12, y + 3); path.lineTo(x + 21, y + 21); path.lineTo(x + 3, y + 21);
        } else if (shape.equals("diamond")) {
            path.moveTo(x + 12, y + 2); path.lineTo(x + 21, y + 12); path.lineTo(x + 12, y + 21); path.lineTo(x + 2, y + 12);
        } else if (shape.equals("disc")) {
            c.drawCircle(x + 11.5f, y + 11.5f, 8, p);
            return;
        } else {
            c.drawRect(x + 3, y + 3, x + 21, y + 7, p);
            c.drawRect(x + 3, y + 17, x + 21, y + 21, p);
            c.drawRect(x + 3, y + 3, x + 7, y + 21, p);
            c.drawRect(x + 17, y + 3, x + 21, y + 21, p);
            return;
        }
        path.close();
        c.drawPath(path, p);
    }

    // Jobs 1, 2, 4: a frame with one card goes Bitmap -> Mat -> preprocess -> outline mask, and the
    // card's rect is cut from the colour frame. A small chip is too small to pass the outline filter.
    @Test
    public void cardIsMaskedAndCroppedFromTheFrame() {
        Bitmap frame = picture(400, 200, TABLE);
        rect(frame, 100, 60, 120, 80, Color.WHITE);
        rect(frame, 300, 20, 20, 20, Color.WHITE);
        Mat mask = FilterFacade.applyCfsOutline(MatConverter.convert(MatConverter2.toMat(frame)), 0, 40, 100, 2000);
        assertTrue(MatConverter2.isValid(mask));
        Bitmap maskBmp = MatConverter2.toBitmap(mask);
        assertEquals(Color.WHITE, maskBmp.getPixel(160, 100));
        assertEquals(Color.BLACK, maskBmp.getPixel(310, 30));

        Bitmap card = RegionCropper.cropLargest("pop", maskBmp, frame, 0, 40, 2000, 1);
        assertEquals(120, card.getWidth());
        assertEquals(80, card.getHeight());

        // The colour path keeps only uncoloured bright areas: a yellow panel drops out.
        rect(frame, 240, 120, 120, 60, Color.YELLOW);
        Bitmap colourMask = MatConverter2.toBitmap(ColorMatUtils.preprocessForCode24(MatConverter2.toMat(frame)));
        assertEquals(Color.WHITE, colourMask.getPixel(160, 100));
        assertEquals(Color.BLACK, colourMask.getPixel(300, 150));
        assertEquals(Color.WHITE, MatConverter2.toBitmap(MatConverter.convert(MatConverter2.toMat(frame))).getPixel(300, 150));
    }

    // Job 3 (cfs through applySpQuad, cfinddp2 through findCircles): a wildcard crop is "found" only
    // when a bright blob at least half its width is there; a bottom-card blob only when it is big
    // enough.
    @Test
    public void blobsAreFoundOnlyWhenPresent() {
        Bitmap crop = picture(300, 120, TABLE);
        assertFalse(MatConverter2.isValid(FilterFacade.applySpQuad(MatPreprocessor.preprocess(MatConverter2.toMat(crop)), 10, 0, 0, 100, 1)));
        rect(crop, 20, 10, 250, 100, Color.RED);
        assertTrue(MatConverter2.isValid(FilterFacade.applySpQuad(MatPreprocessor.preprocess(MatConverter2.toMat(crop)), 10, 0, 0, 100, 1)));

        Bitmap bottom = picture(200, 100, TABLE);
        rect(bottom, 20, 20, 10, 10, Color.WHITE);
        assertFalse(MatConverter2.isValid(FilterFacade.findCircles(MatConverter.preprocessDefault(MatConverter2.toMat(bottom)), 20, 20, 300)));
        rect(bottom, 100, 30, 40, 40, Color.WHITE);
        Mat found = FilterFacade.findCircles(MatConverter.preprocessDefault(MatConverter2.toMat(bottom)), 20, 20, 300);
        assertEquals(Color.WHITE, MatConverter2.toBitmap(found).getPixel(120, 50));
        assertEquals(Color.BLACK, MatConverter2.toBitmap(found).getPixel(25, 25));
    }

    // Job 3 (imgtxt through TextCropper): two dark glyphs are kept and cut out; the border line
    // that spans the whole height is dropped.
    @Test
    public void textIsIsolatedFromBorder() {
        Bitmap cell = picture(200, 60, Color.WHITE);
        rect(cell, 0, 0, 3, 60, Color.BLACK);
        rect(cell, 50, 15, 10, 30, Color.BLACK);
        rect(cell, 70, 15, 10, 30, Color.rgb(200, 0, 0));
        Bitmap txt = TextCropper.cropText("", MatConverter2.toMat(cell), 0, 0);
        assertNotNull(txt);
        assertTrue(txt.getWidth() >= 30 && txt.getWidth() <= 40);
        assertTrue(txt.getHeight() >= 30 && txt.getHeight() <= 40);
        assertEquals(Color.BLACK, txt.getPixel(txt.getWidth() / 2 - 8, txt.getHeight() / 2));
        assertEquals(Color.WHITE, txt.getPixel(txt.getWidth() / 2, txt.getHeight() / 2));
        assertNull(TextCropper.cropText("", MatConverter2.toMat(picture(200, 60, Color.WHITE)), 0, 0));
    }

    // Job 4 (getmaxlunkuo): the hand strip is located from the largest outline; two strips are cut
    // and laid side by side.
    @Test
    public void handStripIsCutAtTheLargestOutline() {
        Bitmap outline = picture(300, 120, Color.BLACK);
        rect(outline, 30, 20, 100, 60, Color.WHITE);
        rect(outline, 200, 10, 20, 20, Color.WHITE);
        Mat b = MatConverter2.toMat(outline);
        Mat none = MatConverter2.toMat(picture(300, 120, Color.BLACK));
        Mat box = BoxCropper.detectAndCrop(b, none, MatConverter2.toMat(outline), 30);
        assertEquals(100, box.cols());
        assertEquals(30, box.rows());

        Mat strips = StripCropper.cropStrip(b, none, MatConverter2.toMat(outline), 20, 40, 30);
        assertEquals(200, strips.cols());
        assertEquals(20, strips.rows());
        assertNull(StripCropper.cropStrip(b, none, MatConverter2.toMat(outline), 20, 80, 30));
    }

    // Job 6: suit, joker and wildcard marks become letters.
    @Test
    public void marksBecomeLetters() {
        Bitmap hand = picture(200, 40, Color.WHITE);
        mark(hand, "down", 10, 8, Color.rgb(220, 20, 30));
        mark(hand, "up", 60, 8, Color.BLACK);
        assertEquals("RT", new HsRecognizer(ctx, "哈灵", "").imgDready(hand, "", 1.0f));

        mark(hand, "down", 110, 8, Color.rgb(220, 20, 30));
        mark(hand, "diamond", 160, 8, Color.rgb(220, 20, 30));
        assertEquals("RRPT", new ResultMatcher(ctx, "哈灵", "").recognizeMarksRepeated(hand, "", 1.0f));

        Bitmap jokers = picture(100, 40, Color.WHITE);
        mark(jokers, "ring", 10, 8, Color.rgb(220, 20, 30));
        CardMatcher cards = new CardMatcher(ctx, "哈灵", "");
        assertEquals("E", cards.imgOnlyZTWh(jokers, "", 1.0f));

        Bitmap wild = picture(120, 40, Color.WHITE);
        mark(wild, "disc", 10, 8, Color.rgb(20, 160, 40));
        mark(wild, "disc", 70, 8, Color.rgb(20, 160, 40));
        assertEquals("LL", cards.luckyColorHzDuo(wild, "", 1.0f));
        assertEquals("", cards.luckyColorHzDuo(picture(120, 40, Color.WHITE), "", 1.0f));
    }

    // Job 5: stable frames are counted up and a changed frame resets the count.
    @Test
    public void stableFramesAreCounted() {
        Bitmap a = picture(60, 40, TABLE);
        rect(a, 10, 10, 20, 20, Color.WHITE);
        Bitmap changed = picture(60, 40, Color.BLACK);
        BitmapChangeTracker tracker = new BitmapChangeTracker();
        assertEquals(0, tracker.updateCount(a, 0.99));
        assertEquals(1, tracker.updateCount(a, 0.99));
        assertEquals(2, tracker.updateCount(a, 0.99));
        assertEquals(0, tracker.updateCount(changed, 0.99));

        SimilarityCounter counter = new SimilarityCounter();
        assertEquals(0, counter.update(a, 0.999));
        assertEquals(1, counter.update(a, 0.999));
        assertEquals(-2, counter.update(changed, 0.999));
    }

    // Job 5 (frame count from the bottom row): a match at x 140 with card width 45 at scale 1.5
    // gives 3 frames; a game with a colour but no card width counts none instead of throwing.
    @Test
    public void framesAreCountedFromTheBottomRow() {
        Bitmap strip = picture(200, 40, Color.WHITE);
        rect(strip, 140, 30, 20, 10, Color.rgb(0xC6, 0x75, 0x18));
        assertEquals(3, BoundsChecker.estimateFrames(strip, 0, "微乐", "干瞪眼", 1.5));
        Bitmap other = picture(200, 40, Color.WHITE);
        rect(other, 140, 30, 20, 10, Color.rgb(0xF8, 0xE1, 0x81));
        assertEquals(0, BoundsChecker.estimateFrames(other, 0, "斗棋", "跑的快", 1.5));
    }

    // Job 7: colour masks black out bands, and hand frames are turned black on white for OCR.
    @Test
    public void colourMasksAndAdjust() {
        Bitmap b = BandMask.maskHeaderAndFooter(picture(100, 100, Color.WHITE));
        assertEquals(Color.BLACK, b.getPixel(50, 10));
        assertEquals(Color.WHITE, b.getPixel(50, 70));
        assertEquals(Color.BLACK, b.getPixel(50, 93));

        Bitmap frame = picture(30, 10, Color.WHITE);
        rect(frame, 0, 0, 10, 10, Color.rgb(250, 120, 120));
        rect(frame, 10, 0, 10, 10, Color.rgb(30, 30, 30));
        Bitmap adjusted = BitmapColorUtils.adjustColors(frame);
        assertEquals(Color.BLACK, adjusted.getPixel(5, 5));
        assertEquals(Color.BLACK, adjusted.getPixel(15, 5));
        assertEquals(Color.WHITE, adjusted.getPixel(25, 5));
    }
}
