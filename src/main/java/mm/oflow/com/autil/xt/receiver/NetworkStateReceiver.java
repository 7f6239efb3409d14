/*
 * Pops up a short toast for every broadcast it receives, without checking the intent's action or
 * extras.
 */
package mm.oflow.com.autil.xt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context, "网络状态发生改变~", Toast.LENGTH_SHORT).show();
	}

}
