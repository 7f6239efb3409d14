package mm.qmt.com.spring;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * The README's start command (not part of the test run): starts the stand-in server, boots the app
 * from its manifest's launcher activity with storage access granted, follows the activities the app
 * itself starts (logging in with the server's demo account on the login screen), and writes a
 * screenshot and the visible texts of the screen it reaches to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        ShadowEnvironment.addExternalDir("sdcard");
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = follow(launch, 12);
        File dir = new File(System.getProperty("start.out", "target/start"));
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter texts = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            texts.println(activity.getClass().getName());
            collectTexts(root, texts);
        }
        System.out.println("start: reached " + activity.getClass().getName() + ", wrote " + dir);
    }

    /** Starts the intent's activity, then each activity it starts in turn, letting time pass. */
    private static Activity follow(Intent intent, int steps) throws Exception {
        Activity current = null;
        for (int i = 0; i < steps && intent != null; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, intent).setup().get();
            if (current.getClass().getSimpleName().equals("LoginActivity")) {
                logIn(current);
            }
            intent = null;
            for (int t = 0; t < 40 && intent == null; t++) {
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
                intent = Shadows.shadowOf(current).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
                    intent = null;
                }
            }
        }
        return current;
    }

    /** Types the demo account into the login screen and presses its button, as a user would. */
    private static void logIn(Activity login) {
        ((EditText) login.findViewById(id(login, "edit_username"))).setText(StandInServer.DEMO_PHONE);
        ((EditText) login.findViewById(id(login, "edit_userpass"))).setText(StandInServer.DEMO_PASSWORD);
        login.findViewById(id(login, "btn_login")).performClick();
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void collectTexts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
