/*
 * Owns one CardRecognizer and starts its model load on a background thread, using a class-wide
 * flag so initOnce starts the load at most once until reset clears the flag. That flag turns true
 * as soon as the thread starts. Readiness therefore comes from the recognizer's own loaded flag,
 * not from this controller.
 */
package app.plate.control;

import android.app.Activity;
import android.content.Context;

import app.plate.detector.CardRecognizer;

public class RecognizerController {

    public Context context;
    public Activity activity;
    public CardRecognizer recognizer;
    protected final static Object lock = new Object();

    protected static boolean initialized;

    public RecognizerController(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        initialized = false;
        recognizer = new CardRecognizer(context);
    }

    public void initOnce(final String model, final String model_config, final String model_path) {

        if (!initialized) {
            synchronized (RecognizerController.lock) {

                // The flag is checked again under the lock so that two callers who both saw it
                // false start only one load.
                if (!initialized) {

                    initAsync(model, model_config, model_path);
                    initialized = true;
                }
            }
        }
    }

    public boolean isReady() {
        return recognizer.isLoaded();
    }

    public void reset() {
        initialized = false;
        recognizer.release();
    }

    public void initAsync(final String model, final String model_config, final String model_path) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5);
                    recognizer.initWithFallback(model, model_config, model_path);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
