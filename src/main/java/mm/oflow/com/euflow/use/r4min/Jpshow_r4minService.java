package mm.oflow.com.euflow.use.r4min;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mm.oflow.com.autil.control.BroadcastHelper;
import mm.oflow.com.basv.Bc_ViewService;
import mm.oflow.com.common.Logger2;

public class Jpshow_r4minService extends Bc_ViewService {
	private R4minDispatcher dispatcher;

	// 广播事件
	BroadcastReceiver cardReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// A missing uac or typ throws inside the try and the broadcast is dropped; an
				// empty uac is ignored.
				String uac = intent.getStringExtra("uac");
				String player = intent.getStringExtra("player");
				String typ = intent.getStringExtra("typ");
				Logger2.error("A-收到广播C=" + uac + "," + player);
				if (isAllowedApp(context) && uac.length() > 0) {
					// Any typ containing the digit 1, e.g. "10", takes the action path.
					if (typ.contains("1")) {
						dispatchAction(uac);
					} else {
						dispatchCard(uac, player);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing acts01 extra fails inside the try and the broadcast is dropped.
			String acts = intent.getStringExtra("acts01");
			try {
				Logger2.error("B-收到动作广播=" + acts);
				if (isAllowedApp(context) && acts.length() > 0) {
					dispatcher.dispatchStop(acts);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	BroadcastReceiver stopReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Clearing locked first releases only once on repeated stops and lets the next start
			// command rebuild.
			if (isAllowedApp(context) && locked) {
				locked = false;
				dispatcher.releaseAll();
			}
		}

	};

	// 注册广播
	private void registerReceivers() {
		BroadcastHelper.registerAction(this, stopReceiver, "action_stop_jipai");
		BroadcastHelper.registerAction(this, cardReceiver, "action_porkcard_value");
		BroadcastHelper.registerAction(this, actionReceiver,
				"action_card_value");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		visible = true;
	}

	private void startDispatcher() {
		locked = true;
		dispatcher.startAll();
	}

	public void dispatchCard(String info, String player) {
		dispatcher.dispatchCard(info, player);
	}

	protected void initService(Intent intent) {
		readExtras(intent);
		boolean registered = dispatcher != null;
		// Built before the receivers are registered, since every receiver calls into it.
		dispatcher = new R4minDispatcher(this, player,
				s2, gameType, porks);
		// 注册广播
		if (!registered) {
			registerReceivers();
		}
		// 启动服务
		startDispatcher();
	}

	public void dispatchAction(String info) {
		dispatcher.dispatchAction(info);
	}

	@Override
	public void onDestroy() {
		// Unregister first so no broadcast reaches the dispatcher mid-release.
		unregisterReceiver(stopReceiver);
		unregisterReceiver(cardReceiver);
		unregisterReceiver(actionReceiver);
		dispatcher.releaseAll();
		super.onDestroy();
		Log.e("服务", "关闭");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// While shown, further start commands build nothing new.
		if (!locked) {
			if (active) {
				initService(intent);
			}
		}
		System.out.println("输出2：");
		return super.onStartCommand(intent, flags, startId);
	}

}
