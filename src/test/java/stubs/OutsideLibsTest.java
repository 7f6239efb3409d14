package stubs;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.googlecode.tesseract.android.ResultIterator;
import com.googlecode.tesseract.android.TessBaseAPI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import bxt.dvptu.com.Imgcv.loader.ImageCvLoader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The outside libraries as the app calls them: OpenCV loaded by ImageCvLoader with a Bitmap
 * round trip through Utils, and OCR of a rendered rank line through the TessBaseAPI replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutsideLibsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void utilsRoundTripsBitmapThroughRgbaMat() {
        Application app = RuntimeEnvironment.getApplication();
        new ImageCvLoader(app);
        Bitmap src = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK, Color.rgb(10, 200, 30)};
        src.setPixels(colors, 0, 3, 0, 0, 3, 2);

        Mat mat = new Mat();
        Utils.bitmapToMat(src, mat);
        assertEquals(CvType.CV_8UC4, mat.type());
        assertEquals(2, mat.rows());
        assertEquals(3, mat.cols());
        byte[] first = new byte[4];
        mat.get(0, 0, first);
        assertArrayEquals(new byte[]{(byte) 255, 0, 0, (byte) 255}, first);

        Bitmap back = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, back);
        int[] out = new int[6];
        back.getPixels(out, 0, 3, 0, 0, 3, 2);
        assertArrayEquals(colors, out);
    }

    @Test
    public void tessReadsRenderedRankLine() throws Exception {
        File root = tmp.newFolder("cnc");
        File tessdata = new File(root, "tessdata");
        tessdata.mkdirs();
        Files.copy(new File("/usr/share/tesseract-ocr/5/tessdata/eng.traineddata").toPath(),
                new File(tessdata, "eng.traineddata").toPath());

        Bitmap bmp = Bitmap.createBitmap(560, 90, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(44);
        paint.setWordSpacing(30);
        canvas.drawText("10 J Q K A 2", 20, 60, paint);

        // The calls and their order are the app's: init, single-line mode, '*' blacklisted,
        // setImage, text, confidence, then the symbol iterator, then clear.
        TessBaseAPI tess = new TessBaseAPI();
        assertTrue(tess.init(root.getAbsolutePath() + "/", "eng", 3));
        tess.setPageSegMode(7);
        tess.setVariable("tessedit_char_blacklist", "*");
        tess.setImage(bmp);
        // Where Tesseract puts spaces between single letters is its own choice; the ranks count.
        assertEquals("10JQKA2", tess.getUTF8Text().replaceAll("\\s", ""));
        assertTrue(tess.meanConfidence() > 50);

        ResultIterator it = tess.getResultIterator();
        it.begin();
        StringBuilder symbols = new StringBuilder();
        int lastLeft = -1;
        do {
            symbols.append(it.getUTF8Text(4));
            int[] box = it.getBoundingBox(4);
            assertTrue(box[0] > lastLeft && box[2] > box[0] && box[3] > box[1]);
            lastLeft = box[0];
            assertTrue(it.confidence(4) > 0);
        } while (it.next(4));
        it.delete();
        assertEquals("10JQKA2", symbols.toString());
        assertEquals(560, tess.getThresholdedImage().getRect().width());
        tess.clear();
        tess.end();
    }
}
