/*
 * Reuses one long Toast and one short Toast, so a new message replaces the text of the current one
 * instead of queueing another. The first call's context creates each toast. Both argument orders
 * lead to the same two methods, and a null context does nothing.
 */
package mm.oflow.com.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil
{
    
    private static Toast longToast;
    private static Toast shortToast;
    
    public static void showLong(Context context, String content)
    {
        showLong(content, context);
    }
    
    public static void showShort(String content, Context context)
    {
        if(context == null) return;
        if(shortToast == null) shortToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        else shortToast.setText(content);
        shortToast.show();
    }
    
    public static void showShort(Context context, String content)
    {
        showShort(content, context);
    }
    
    public static void showLong(String content, Context context)
    {
        if(context == null) return;
        if(longToast == null) longToast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        else longToast.setText(content);
        longToast.show();
    }
}
