/*
 * Gates both debug messages behind the shared static debugEnabled flag; both methods write at
 * error level under one tag.
 */
package mm.qmt.com.spring.uc.utils.LogUtil;

import android.util.Log;

public class DebugLog {

    public static Boolean debugEnabled=false;
    //仅在debugEnabled为true时输出日志
    public static void logTest(String text)
    {
        if(debugEnabled)
            Log.e("LOGG_Test1", text);
    }
    public static void logTrace(String text)
    {
        if(debugEnabled)
            Log.e("LOGG_Test1", text);
    }

}
