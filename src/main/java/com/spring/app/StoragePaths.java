package com.spring.app;

import android.content.Context;

import java.io.File;

/**
 * The app's folders (each path ends with a separator) and the names of its config files. The
 * folders are filled by initPaths, which every caller runs before it reads them.
 */
public class StoragePaths {

    public static final String configFileName = "set.cfg";
    public static final String paltFile = "palt.cfg";
    public static final String confFile = "conf.cfg";
    public static final String urlFile = "url.cfg";

    public static String logDir = "";
    public static String tempDir = "";
    public static String cncDir = "";
    public static String tfliteDir = "";
    public static String filesRoot = "";

    public static String initPaths(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        String base = dir.getAbsolutePath() + File.separator;
        logDir = base + "logs" + File.separator;
        tempDir = base + "temp" + File.separator;
        cncDir = base + "cnc" + File.separator;
        tfliteDir = base + "tflite" + File.separator;
        for (String path : new String[]{logDir, tempDir, cncDir + "tessdata", tfliteDir}) {
            new File(path).mkdirs();
        }
        return base;
    }

    /** The OCR root: the folder that holds tessdata/. */
    public static String getCncRoot(Context context) {
        initPaths(context);
        return cncDir;
    }

    /** The folder of the detector models. */
    public static String getFilesRoot(Context context) {
        initPaths(context);
        filesRoot = tfliteDir;
        return filesRoot;
    }
}
