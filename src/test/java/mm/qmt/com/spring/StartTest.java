package mm.qmt.com.spring;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import mm.qmt.com.spring.apage.CheckPermActivity;
import mm.qmt.com.spring.apage.alogin1.LoginActivity;
import mm.qmt.com.spring.apage.dset.SetStorgesActivity;
import mm.qmt.com.spring.apage.uerr.ErrorActivity;
import mm.qmt.com.spring.uc.config2.PaltConfigLoader;
import mm.qmt.com.spring.uc.config2.ResourceConfig;
import mm.qmt.com.spring.uc.launch.model.ExtendedConfig;
import mm.qmt.com.spring.uc.launch.model.UpdateChecker;
import mm.qmt.com.spring.uc.utils.svgs.AnimatedSvgView;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The launcher: the manifest's launch intent opens CheckPermActivity with its layout, which reads
 * the config file from the stand-in server and opens the login; without storage access it sends the
 * user to the storage screen instead.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void theLauncherReadsTheConfigAndOpensTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(CheckPermActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<CheckPermActivity> controller = Robolectric.buildActivity(CheckPermActivity.class, launch).setup();
        Activity start = controller.get();
        assertTrue(start.findViewById(R.id.animated_svg_view) instanceof AnimatedSvgView);
        Button open = start.findViewById(R.id.open_app);
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
            next = Shadows.shadowOf(start).getNextStartedActivity();
        }
        controller.pause().stop().destroy();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(open.getText().toString().contains("加载"));
    }

    @Test
    public void withoutStorageAccessTheStorageScreenOpens() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ActivityController<CheckPermActivity> controller = Robolectric.buildActivity(CheckPermActivity.class).setup();
        Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SetStorgesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * A config without a version number ends the start on the error screen, not on the splash: the
     * platform config, and the config file the launcher reads first (without an app version, or
     * without a config version).
     */
    @Test
    public void aConfigWithoutVersionOpensTheErrorScreen() {
        Application app = RuntimeEnvironment.getApplication();
        new PaltConfigLoader(app, null).checkVersion(new ResourceConfig());
        UpdateChecker checker = new UpdateChecker(app, null);
        checker.checkVersion(new ExtendedConfig());
        checker.checkConfigVersion(new ExtendedConfig());
        for (int i = 0; i < 3; i++) {
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
