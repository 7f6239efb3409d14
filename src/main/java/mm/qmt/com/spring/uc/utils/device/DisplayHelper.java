/*
 * Records the full physical screen size in MyApp's static fields, half a second after it is
 * called.
 */
package mm.qmt.com.spring.uc.utils.device;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;

import com.spring.app.MyApp;

public class DisplayHelper {

    public static void updateScreenSize(final Context go, final Activity activity) {
        try {
            // new Handler() binds to the calling thread's Looper, so a caller without one throws,
            // and the catch means no size is ever recorded. Code that reads MyApp.screenWidth
            // within the 500 ms delay still sees the old values.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    DisplayMetrics dm = new DisplayMetrics();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    // getRealMetrics includes areas taken by system bars, unlike getMetrics.
                    display.getRealMetrics(dm);
                    MyApp.screenWidth = dm.widthPixels;
                    MyApp.screenHeight = dm.heightPixels;
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
