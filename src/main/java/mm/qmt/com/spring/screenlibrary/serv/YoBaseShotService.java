/*
 * Extends BaseShotService so that, before a round ends, both cardTracker and its own ObjectQueues
 * are emptied; binding always throws.
 */
package mm.qmt.com.spring.screenlibrary.serv;

import android.content.Intent;
import android.os.IBinder;

import mm.oflow.com.autil.xt.bitmappool.queue.ObjectQueues;

public class YoBaseShotService extends BaseShotService {

    protected ObjectQueues yoHelper =new ObjectQueues();



    @Override
    protected void onBeforeRoundEnd() {
        cardTracker.clearAll();
        yoHelper.clearAll();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
