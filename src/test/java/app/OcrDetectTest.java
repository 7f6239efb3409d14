package app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import com.spring.app.StoragePaths;
import com.spring.facework.base.ModelFileUtils;
import mm.qmt.com.spring.apage.uerr.ErrorDeviceActivity;

import app.detect.select.ListBlockSelector;
import app.detect.tflite.DetectorManager;
import app.detect.select.SpecialBlockTagger;
import app.dialog.ImageTipDialogs;
import app.model.ModelFileChecker;
import app.ocr.OcrEngine;
import app.ocr.client.OcrTypedClient;
import app.ocr.filter.PipelineStage1;
import app.ocr.grouping.PipelineRouterA;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;
import app.ocr.wrapper.TesseractOcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Card strings read from pictures by the app's OCR engines, detector post-processing into
 * seat-tagged results, and the missing-model path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrDetectTest {

    static final String ENG = "/usr/share/tesseract-ocr/5/tessdata/eng.traineddata";

    /** Renders text black on white, as a cropped rank strip. */
    static Bitmap render(String text) {
        Bitmap bmp = Bitmap.createBitmap(60 * text.length() + 40, 90, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(64);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        canvas.drawText(text, 20, 68, paint);
        return bmp;
    }

    /** The language data where the app keeps it: cncRoot/tessdata/name.traineddata. */
    static String tessRoot(Context ctx, String name) throws Exception {
        String root = StoragePaths.getCncRoot(ctx);
        Files.copy(new File(ENG).toPath(), new File(root, "tessdata/" + name + ".traineddata").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        return root;
    }

    @Test
    public void ocrEngineReadsRankString() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        OcrEngine engine = new OcrEngine("eng", ctx, tessRoot(ctx, "eng"));
        assertEquals("10JQKA", engine.recognize(render("10JQKA"), 0));
        // The capture side's engine is given the folder first and the language second.
        assertEquals("10JQKA", new TesseractOcr(tessRoot(ctx, "eng"), ctx, "eng").scan(render("10JQKA")).getText().trim());
    }

    static TextBlock card(String label, float left, float top) {
        return new TextBlock(0, label, 0.9f, 0.9f, new RectF(left, top, left + 20, top + 30));
    }

    @Test
    public void detectorBoxesBecomeSeatTaggedCards() {
        List<TextBlock> boxes = new ArrayList<>();
        boxes.add(card("ht01", 180, 140));
        boxes.add(card("ht02", 195, 140));
        boxes.add(card("ht03", 210, 140));
        boxes.add(card("fk05", 20, 20));
        boxes.add(card("fk06", 35, 20));
        Bitmap sampled = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Bitmap screen = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        List<TextBlock> scaled = new DetectorManager(RuntimeEnvironment.getApplication())
                .filterResults(boxes, sampled, screen, "out");
        List<CardResult> seats = PipelineRouterA.runRoute1(scaled, 800, 400);
        assertEquals(2, seats.size());
        CardResult self = seats.get(0), pop = seats.get(1);
        assertEquals("Self_1", self.getPlay());
        assertEquals("-ht01-ht02-ht03", self.getText());
        assertEquals(new RectF(360, 280, 460, 340), self.getRect());
        assertEquals("pop", pop.getPlay());
        assertEquals("-fk05-fk06", pop.getText());
    }

    // A play left of centre and below the middle is the left seat's lower one; rows left, middle
    // and right of one picture keep their seats, and only the middle one is the own cards.
    @Test
    public void blocksKeepTheSeatOfTheirPlace() {
        List<TextBlock> lowerLeft = new ArrayList<>();
        lowerLeft.add(card("ht01", 100, 250));
        assertEquals("Left_Bot_0", PipelineStage1.run(lowerLeft, 800, 400, 0).get(0).getPlay());

        List<TextBlock> rows = new ArrayList<>();
        rows.add(card("ht01", 50, 20));
        rows.add(card("ht02", 390, 100));
        rows.add(card("ht03", 700, 180));
        List<String> plays = new ArrayList<>();
        for (CardResult row : ListBlockSelector.extractBlocks(rows, 800, 400)) plays.add(row.getPlay());
        assertEquals("[Left_0, Right_2, Self]", plays.toString());
    }

    // A hand row in the middle of a picture under 500 high is kept and tagged as own special cards.
    @Test
    public void handRowOfASmallPictureIsTagged() {
        List<TextBlock> boxes = new ArrayList<>();
        boxes.add(card("ht01", 350, 120));
        boxes.add(card("ht02", 365, 120));
        List<CardResult> tagged = SpecialBlockTagger.tagSpecialBlocks(boxes, 800, 200);
        assertEquals(1, tagged.size());
        assertEquals("sp", tagged.get(0).getPlay());
        assertEquals("-ht01-ht02", tagged.get(0).getText());
    }

    // First start: the language data is copied while the engine is built, so reading answers
    // instead of throwing.
    @Test
    public void firstStartEngineAnswers() {
        Context ctx = RuntimeEnvironment.getApplication();
        String root = new File(ctx.getFilesDir(), "fresh").getPath();
        app.ocr3.OcrEngine engine = new app.ocr3.OcrEngine("eng", ctx, root, "M");
        assertEquals("", engine.recognizeSpecial(render("10"), 0));
    }

    @Test
    public void missingModelLeavesDetectorUnloaded() {
        Context ctx = RuntimeEnvironment.getApplication();
        String dir = StoragePaths.getFilesRoot(ctx);
        assertFalse(ModelFileChecker.checkModelFiles(dir, "cards", ctx));
        OcrTypedClient client = new OcrTypedClient(ctx, null, "cards.tflite", "", dir);
        assertFalse(client.isReady());
    }

    @Test
    public void missingModelFileStopsServicesWithDeviceError() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertFalse(ModelFileUtils.isModelReady("cards.tflite", ctx));
        Intent next = shadowOf((Application) ctx).getNextStartedActivity();
        assertEquals(ErrorDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-404, next.getIntExtra("ecode", 0));
        // the overlay is told to stop with the capture services
        assertEquals("action_stop_jipai", shadowOf((Application) ctx).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void gameTipShowsItsSettingsPicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageTipDialogs.showGameTip(activity, "微乐保皇");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("【微乐保皇】", shadowOf(dialog).getTitle().toString());
        ImageView image = dialog.findViewById(R.id.aimg);
        assertEquals(R.drawable.set_weile_bh, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
