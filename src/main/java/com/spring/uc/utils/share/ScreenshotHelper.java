/*
 * Saves a screenshot bitmap into the app/an folder through ScreenshotSaver.
 */
package com.spring.uc.utils.share;

import android.content.Context;
import android.graphics.Bitmap;

public class ScreenshotHelper {
    public static void saveScreenshot(Bitmap bitmap, Context context) {
        ScreenshotSaver.saveBitmapToDir(context, bitmap, "app/an");
    }
}
