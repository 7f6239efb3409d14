package mm.qmt.com.spring.xjp.bse.p2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bare service with no work of its own, and binding to it always throws.
 */
public class P2_Wsk_Service extends Service {
    public P2_Wsk_Service() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
