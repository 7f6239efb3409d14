/*
 * Reports an active or inactive status to a listener from two sources: a broadcast carrying an
 * md_status extra and a poll that runs once a second on the main looper. Both sources map status 1
 * to onActive and any other value to onInactive. The constructor registers the receiver and starts
 * the poll straight away, so callbacks can arrive as soon as it returns.
 */
package mm.qmt.com.spring.yojp.bse2.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class StatusMonitor {
    public interface StatusListener {
        void onActive();
        void onInactive();
    }

    private static class StatusReceiver extends BroadcastReceiver {
        /**
         * The weak reference lets the monitor be collected while the receiver stays registered;
         * broadcasts that arrive after that are ignored.
         */
        private WeakReference<StatusMonitor> ownerRef;

        public StatusReceiver(StatusMonitor owner) {
            ownerRef = new WeakReference<StatusMonitor>(owner);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            StatusMonitor owner = ownerRef.get();
            if (owner != null) {
                // A broadcast without the extra reads as 0 and so reports inactive.
                int status = intent.getIntExtra("md_status", 0);
                if (status == 1) {
                    owner.listener.onActive();
                } else {
                    owner.listener.onInactive();
                }
            }
        }
    }

    private Context context;
    private StatusListener listener;
    private Handler handler;
    private Runnable pollTask;
    private BroadcastReceiver receiver;

    public StatusMonitor(Context ctx, StatusListener cb) {
        // The receiver is registered on the application context rather than the caller's context.
        this.context = ctx.getApplicationContext();
        this.listener = cb;
        this.handler = new Handler(Looper.getMainLooper());
        this.receiver = new StatusReceiver(this);

        this.context.registerReceiver(receiver, new IntentFilter("md_status_change"));
        startPolling();
    }

    private void startPolling() {
        pollTask = new Runnable() {
            @Override
            public void run() {
                // Each tick posts the status check as its own message and then reschedules itself
                // 1000 ms later, all on the main looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int status = currentStatus();
                        if (status == 1) {
                            listener.onActive();
                        } else {
                            listener.onInactive();
                        }
                    }
                });
                handler.postDelayed(this, 1000L);
            }
        };
        handler.post(pollTask);
    }

    private int currentStatus() {
        return 0;
    }
}
