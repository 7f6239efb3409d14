package bxt.dvptu.com.Imgcv.loader;

import android.content.Context;
import android.util.Log;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.opencv.opencv_java;

/**
 * OpenCV 加载器。
 * 在使用 org.opencv 之前加载 OpenCV 的本地库（org.bytedeco opencv 包中的 opencv_java）。
 * 本地库在进程中只加载一次，之后再构造只检查已加载的状态。
 */
public class ImageCvLoader {
    private static final String TAG = "ImageCvLoader";
    private static boolean loaded = false;

    public ImageCvLoader(Context context) {
        load();
    }

    /**
     * @return 本地库已加载时为 true；加载失败只记录日志，调用方照常继续
     */
    private static synchronized boolean load() {
        if (!loaded) {
            try {
                Loader.load(opencv_java.class);
                loaded = true;
            } catch (Throwable e) {
                Log.e(TAG, "OpenCV load failed: " + e);
            }
        }
        return loaded;
    }
}
