/*
 * Logs the "content" extra of every broadcast it receives, and for intents whose action is
 * "myaction" it also logs the "data" extra with the name of the thread that handles the broadcast.
 */
package mm.oflow.com.autil.xt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mm.oflow.com.common.Logger2;

/**
 * 广播接收者
 */
public class RemindReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Logger2.info("RemindReceiver=" + intent.getStringExtra("content"));
		// The literal is the receiver of equals, so a null action skips the branch instead of
		// throwing.
		if ("myaction".equals(intent.getAction())) {
			String msg = intent.getStringExtra("data");
			Log.i("tttt 消息：" + msg, "线程： " + Thread.currentThread().getName());

		}
	}
}
