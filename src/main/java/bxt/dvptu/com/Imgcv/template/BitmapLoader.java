package bxt.dvptu.com.Imgcv.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * 模板素材读取：从 assets 按相对路径读出图片，读不到时返回 null。
 */
public class BitmapLoader {
    public static Bitmap loadBitmap(String path, Context context) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
