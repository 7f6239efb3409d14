/*
 * Finds model files under the app's files root and checks that the named model exists before a
 * recognizer is built. getModelDir resolves the root and creates it if needed, modelPath appends
 * the model name, and isModelReady inspects the resulting path. When no regular file is there, it
 * stops the running services and shows a device error. A directory found at the model path is
 * deleted recursively and treated as missing.
 */
package com.spring.facework.base;

import android.content.Context;
import android.util.Log;

import com.spring.app.StoragePaths;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

import java.io.File;

public class ModelFileUtils {

    /**
     * Returns true only when the path is an existing regular file.
     */
    public static boolean isModelReady(String modelPath, Context appContext)
    {
        final String modelDir=modelPath(modelPath,appContext);
        final File modelFile = new File(modelDir);
        boolean isDir=false;
        if (modelFile.exists()) {
            if (modelFile.isDirectory()) {
                deleteFolder(modelFile);
                Log.e("模型","已存在=异常");
            }else if (modelFile.isFile()) {
                isDir=true;
                Log.e("模型","已存在=");
                FileLogger.writeInfoLog("md  exts");
            }
        }
        if(!isDir){
            Log.e("模型","不存在");
            FileLogger.writeInfoLog("md not find");
            ShotServiceStopper.stopAllServices(appContext);
            Navigation.showDeviceError(appContext, "运行文件丢失", "请尝试卸载重装或联系客服", -404);
        }
        return isDir;
    }

    /**
     * Deletes depth-first, clearing the children before the folder itself, since File.delete does
     * not remove a non-empty directory. When listFiles returns null, only the folder itself is
     * tried.
     */
    private static void deleteFolder(File folder) {
        // 检查文件夹是否存在
        if (folder.exists()) {
            // 获取文件夹中的所有文件和子文件夹
            File[] files = folder.listFiles();
            // 递归删除文件夹中的文件和子文件夹
            if (files != null) {
                for (File file : files) {
                    // 递归删除子文件夹
                    if (file.isDirectory()) {
                        deleteFolder(file);
                    } else {
                        // 删除文件
                        file.delete();
                    }
                }
            }
            // 删除空文件夹
            folder.delete();
            System.out.println("文件夹删除成功");
        } else {
            // 文件夹不存在
            System.out.println("文件夹不存在");
        }
    }

    /**
     * The name is appended to the directory string as is; no separator is added.
     */
    private static String modelPath(String modelName,Context appContext)
    {
        final String modelDir=getModelDir(appContext);
        return modelDir+modelName;
    }

    /**
     * Returns the text after the last dot: "a.b.tflite" gives "tflite", while "model" and "model."
     * give "". A null path throws inside the try, so the result is also "".
     */
    public static String getFileExtension(String filePath) {
        String extension = "";
        try {
            int dotIndex = filePath.lastIndexOf(".");
            if (dotIndex != -1) {
                extension = filePath.substring(dotIndex + 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return extension;
    }

    public static String getModelDir(Context appContext)
    {
        // The return value is discarded, and the path is then read from the static
        // StoragePaths.filesRoot, so this call must come first.
        StoragePaths.getFilesRoot(appContext);
        final String modelDir=StoragePaths.filesRoot;
        File file = new File(modelDir);
        if (!file.exists()) {
            // mkdir creates only the last path level; it fails if the parent is missing.
            file.mkdir();// 创建文件夹
        }
        return modelDir;
    }

}
