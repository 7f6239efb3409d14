/*
 * Encodes text as a QR matrix with ZXing and paints it into an RGB_565 bitmap, shading the set
 * modules row by row. Two helpers put centred caption text above or below a bitmap by drawing both
 * onto a new, taller white bitmap. Lines wrap by character count, and measureTextWidth is used
 * only to centre each line.
 */
package mm.qmt.com.spring.uc.utils.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具类
 */
public class QrCodeUtils {

    /** 测量文字渲染宽度（像素） */
    private static int measureTextWidth(Paint paint, String text) {
        int width = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                // Rounding each glyph up means the total can exceed the real width by up to one
                // pixel per character; null or empty text gives 0.
                width += (int) Math.ceil(widths[j]);
            }
        }
        return width;
    }

    /** 在 Bitmap 顶部添加文字，按每行可容纳的字数换行 */
    public static Bitmap addTextAbove(Bitmap bitmap, String text) {
        int bmpW = bitmap.getWidth();
        int bmpH = bitmap.getHeight();
        // The line length assumes about 32 px per character at text size 32, so a width of 350
        // gives 10 characters. Widths under 62 give 0, and the division below then throws
        // ArithmeticException outside the try.
        int colCount = (bmpW - 30) / 32;
        // This is ceiling division: 25 characters at 10 per line give 2 rows, and the remainder
        // adds a third.
        int rowCount = text.length() / colCount;
        if (text.length() % colCount != 0) {
            rowCount++;
        }
        // Each row takes 33 px plus 30 px of padding, so 3 rows give 129 px, and the original is
        // drawn starting at that offset.
        int textAreaH = rowCount * 33 + 30;
        Bitmap result = Bitmap.createBitmap(bmpW, bmpH + textAreaH, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, textAreaH, null);

            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(32);
            // Each line gets its own x, centred on the width of that line.
            int startX;
            // The first baseline sits at 47, inside the top padding, and each later line moves
            // down 33.
            int baseY = 47;
            for (int line = 0; line < rowCount; line++) {
                int beginIdx = line * colCount;
                int endIdx = beginIdx + colCount;
                // This clamp keeps substring in range for the shorter last line.
                if (endIdx > text.length()) {
                    endIdx = text.length();
                }
                String lineText = text.substring(beginIdx, endIdx);
                // startX can go negative when a line is wider than the bitmap, and the text is
                // then clipped at both edges.
                startX = (bmpW - measureTextWidth(textPaint, lineText)) / 2;
                canvas.drawText(lineText, startX, baseY, textPaint);
                baseY += 33;
            }

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.getStackTrace();
            // Failures while drawing give null, but createBitmap sits outside the try, so its
            // exceptions reach the caller.
            result = null;
        }
        return result;
    }

    /** 在 Bitmap 底部添加指定颜色的文字，按每行可容纳的字数换行 */
    public static Bitmap addTextBelow(Bitmap bitmap, String text, int textColor) {
        int bmpW = bitmap.getWidth();
        int bmpH = bitmap.getHeight();
        // At size 28 the line length assumes 28 px per character, so a width of 350 gives 11
        // characters.
        int colCount = (bmpW - 30) / 28;
        int rowCount = text.length() / colCount;
        if (text.length() % colCount != 0) {
            rowCount++;
        }
        // Each row adds 29 px plus 30 px of padding below the original.
        int outH = bmpH + rowCount * 29 + 30;
        Bitmap result = Bitmap.createBitmap(bmpW, outH, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);

            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(textColor);
            textPaint.setTextSize(28);
            int startX;
            // The first baseline sits 28 px below the original's bottom edge.
            int baseY = bmpH + 28;
            for (int line = 0; line < rowCount; line++) {
                int beginIdx = line * colCount;
                int endIdx = beginIdx + colCount;
                if (endIdx > text.length()) {
                    endIdx = text.length();
                }
                String lineText = text.substring(beginIdx, endIdx);
                startX = (bmpW - measureTextWidth(textPaint, lineText)) / 2;
                canvas.drawText(lineText, startX, baseY, textPaint);
                baseY += 29;
            }
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.getStackTrace();
            result = null;
        }
        return result;
    }

    /** 将 BitMatrix 转换为 Bitmap */
    private static Bitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Set modules take the constant plus y/2, so their colour value rises by one every
                // two rows; unset modules are white.
                pixels[y * w + x] = matrix.get(x, y)
                        ? -16776397 + y / 2
                        : Color.WHITE;
            }
        }
        // RGB_565 keeps 16 bits per pixel and no alpha, so the int colours are reduced to that
        // precision.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
        return bmp;
    }

    /** 生成指定内容的二维码 Bitmap，失败返回 null */
    public static Bitmap createQrCode(String content, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII content encode. The margin is a 2-module quiet zone, and level
            // H is the highest error-correction level, at the cost of a denser code.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 2);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter()
                    .encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            return toBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
            // Only WriterException is caught; any other runtime exception from encode reaches the
            // caller.
            return null;
        }
    }
}
