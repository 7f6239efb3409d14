/*
 * Runnable base holding state shared by screen tasks. This includes a volatile running flag that
 * setRunning can flip from another thread, a label, a 30-second timeout default, service, context
 * and a bitmap pool. run itself does nothing.
 */
package mm.qmt.com.spring.xjp.recognize;

import android.app.Service;
import android.content.Context;

import mm.oflow.com.autil.xt.bitmappool.BitmapPoolPrimary;

public class ScreenTaskBase implements Runnable {

    protected volatile boolean running = true;
    protected String label;
    protected int timeoutSeconds = 30;
    protected Service service;
    protected Context context;
    protected BitmapPoolPrimary utils = new BitmapPoolPrimary();
	
	public void setRunning(boolean running){
		this.running = running;
	}

    @Override
    public void run() {
    }

}
