/*
 * Thin wrappers that build an Intent with an action and string extras and broadcast it;
 * registerAction is the receiving side. sendAction broadcasts without a permission. sendWithExtra
 * and both player senders require the receiver to hold one fixed custom permission, and a receiver
 * without it gets nothing. Every method returns silently when the context is null.
 */
package mm.oflow.com.autil.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BroadcastHelper {
    public static void registerAction(Context context, BroadcastReceiver receiver, String action) {
        // Does nothing if either the context or the receiver is null; the filter matches only the
        // one given action.
        if (context == null || receiver == null) return;
        IntentFilter i = new IntentFilter();
        i.addAction(action);
        context.registerReceiver(receiver, i);
    }

    /**
     *发送广播的静态调用
     * 广播的action:是一个过滤条件,接收方注册的意图过滤器中的action要与
     * 发送方的action一致,接收方才能接收到
     * intent.setAction使用的时候，只有包含在IntentFilter 中的 action标签
     * 的广播它才收得到。否则，收不到！
     * @param context   执行类
     * @param  action 监听通道名
     */
    public static void sendAction(Context context, String action) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setAction(action);
        //发送的是标准广播
        context.sendBroadcast(intent);
    }

    public static void sendWithExtra(Context context,String flags, String action)
    {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setAction(action);
        //准备发送的数据
        intent.putExtra("acts01",flags);
        context.sendBroadcast(intent,"com.itheima.android.permission");
    }

    /**
     普通广播
     */
    public static void sendPlayerInfoType1(Context context, String uac,String name,String action) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setAction(action);
        // The two player senders differ only in the typ extra, "1" here and "2" in the other.
        intent.putExtra("typ","1");
        intent.putExtra("uac",uac);
        intent.putExtra("player",name);
        context.sendBroadcast(intent, "com.itheima.android.permission");
    }
    public static void sendPlayerInfoType2(Context context, String uac,String name,String action) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("typ","2");
        intent.putExtra("uac",uac);
        intent.putExtra("player",name);
        context.sendBroadcast(intent, "com.itheima.android.permission");
    }
}
