/*
 * A minimal Android Service subclass that adds no fields, state or start-up behaviour of its own.
 */
package mm.oflow.com.ycust.use.bast;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Base_ypai_ViewService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
