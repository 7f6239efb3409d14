/*
 * Prepares the Tesseract instance that the recognition subclasses share. The constructor stores
 * its inputs, then either copies the model assets when the data check fails or creates and
 * configures tessApi, and finally builds a SizeConfig from form. An exception is printed and
 * leaves the later fields unset.
 */
package app.ocr.base;

import android.content.Context;

import com.googlecode.tesseract.android.TessBaseAPI;

import app.ocr.data.ModelFileHelper;
import app.ocr.layout.SizeConfig;

public class BaseTessEngine {

    protected Context context;
    protected String language = "";
    protected String dataPath;
    protected SizeConfig layout;
    protected TessBaseAPI tessApi;

    public BaseTessEngine(String language, Context context, String dataPath, String form) {
        String msg = "初始化_";
        try {
            this.context = context;
            this.language = language;
            this.dataPath = dataPath;

            if (!ModelFileHelper.isDataValid(this.language, context, this.dataPath)) {
                ModelFileHelper.copyModelAssets(this.language, context, this.dataPath);
            } else {
                // Reached only when the data is valid. After a copy, tessApi stays null, so
                // recognition in subclasses returns an empty string.
                tessApi = new TessBaseAPI();
                tessApi.init(this.dataPath, this.language, 3);
                tessApi.setPageSegMode(7);//单行文本模式
                tessApi.setVariable("tessedit_char_blacklist", "*");//黑名单
            }
            msg += "succ_";
            layout = new SizeConfig("", "", form);
        } catch (Exception e) {
            msg += "fail_" + e;
            e.printStackTrace();
        }
    }
}
