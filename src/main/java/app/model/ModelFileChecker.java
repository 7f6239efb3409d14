package app.model;

import android.content.Context;

import java.io.File;

/**
 * Makes sure the storage directory and its "yf" subdirectory exist, then reports whether the model
 * file is present.
 */
public class ModelFileChecker {
	/**
	 * 检查模型文件是否存在
	 */
	public static boolean checkModelFiles(String storagePath,String modelName,Context context){
		boolean isModelExsit=true;	
		
    	File targetDir=new File(storagePath);
        if(!targetDir.exists()) {
        	targetDir.mkdirs();
        }
        // The model is looked up inside this subdirectory.
        targetDir=new File(storagePath,"yf");
        if(!targetDir.exists()) {
        	targetDir.mkdirs();
        }
		targetDir = new File(storagePath);
        if (!targetDir.exists()) {
        	// isModelExsit is cleared here only when this mkdirs call is the one that creates the
        	// directory.
        	if (targetDir.mkdirs()) {
        		isModelExsit=false;
            }
        }
        if(targetDir.exists()) {
            // For modelName "m" the path is storagePath + "/yf/m.tflite"; a missing file makes the
            // result false.
            String illnessModelFile = storagePath +"/yf/"+modelName + ".tflite";
         	File tempModel = new File(illnessModelFile); 
    		if(!tempModel.exists()){
    			isModelExsit=false;
    		}
        }
		return isModelExsit;
	}

}
