/*
 * Loads the URL configuration file kept under StoragePaths.urlFile into MyApp.productConfig. The
 * file is XOR-transformed in place, read line by line and parsed by ConfigLoader, then given a
 * second XOR pass after parsing. A missing file returns silently and leaves productConfig
 * unchanged. Every failure is only logged, never reported to the user.
 */
package mm.qmt.com.spring.uc.launch.model;

import java.io.File;

import com.spring.app.MyApp;
import com.spring.app.StoragePaths;
import mm.qmt.com.spring.uc.utils.file.FileXorTransformer;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class UrlConfigLoader {

    String tag = "Readurl";

    public void loadUrlConfig() {

        try {
            Thread.sleep(30);
            final String confFile = StoragePaths
                    .initPaths(MyApp.appContext) + StoragePaths.urlFile;
            if (!(new File(confFile)).exists()) {
                return;
            }

            try {
                Thread.sleep(30);
                // A failure of this pass is only logged, and parsing still runs on the file as it
                // stands.
                FileXorTransformer.xorFile(confFile,
                        new FileXorTransformer.ProgressCallback() {
                            @Override
                            public void onProgress(long l, long l1) {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.writeInfoLog("U解—" + e.toString());
            }

            FileLogger.writeInfoLog("read-conf-urs");
            //读取配置文件
            ConfigLoader configParser = new ConfigLoader();
            configParser.lines = configParser.readFileLines(confFile);
            MyApp.productConfig = configParser.loadConfig();
            try {
                Thread.sleep(30);
                // Runs only after a successful parse; an exception while reading or parsing jumps
                // to the outer catch and skips this pass.
                FileXorTransformer.xorFileIfExists(confFile,
                        new FileXorTransformer.ProgressCallback() {
                            @Override
                            public void onProgress(long l, long l1) {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.writeInfoLog("U密s—" + e.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.writeInfoLog("异常A103-" + e);
        }
    }

}
