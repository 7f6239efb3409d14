/*
 * Turns status bar text and icons dark by trying, in order, a window method found by reflection, a
 * layout-params field found by reflection, and on API 23+ the platform
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. setStatusBarDark records in darkModeType which route worked,
 * and later calls go straight to applyDarkMode with that route. The platform route keeps
 * fullscreen and navigation flags already on the decor view.
 */
package mm.qmt.com.spring.uc.utils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
	/**
	 * 0 means no route has worked yet; 1 is setMiuiDarkMode, 2 is setMeizuDarkMode, 3 the platform
	 * flag. Being static, it is shared by every activity in the process.
	 */
	private static int darkModeType = 0;

	public static float lightAlpha = -0x1;
    public static float darkAlpha = -0x1;

	private static int cachedVisibility = -0x1;

	// Keeps the fullscreen/navigation/immersive flags that are already set on the window
	private static int buildVisibilityFlags(Window window, int flags) {
        int visibility = addFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        visibility = addFlagIfSet(window, visibility, View.SYSTEM_UI_FLAG_FULLSCREEN);
        visibility = addFlagIfSet(window, visibility, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        visibility = addFlagIfSet(window, visibility, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        visibility = addFlagIfSet(window, visibility, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        visibility = addFlagIfSet(window, visibility, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return visibility;
    }

	// Sets a visibility flag if it's already set on the window
    public static int addFlagIfSet(Window window, int flags, int flag) {
        int windowFlags = window.getDecorView().getSystemUiVisibility();
        // Example: flags 0x2000 (LIGHT_STATUS_BAR) with the decor view showing FULLSCREEN (0x4)
        // set returns 0x2004 for flag 0x4; if the bit is clear, flags come back unchanged.
        return (windowFlags & flag) == flag ? (flags | flag) : flags;
    }
	
	@SuppressWarnings("deprecation")
	public static void setStatusBarDark(Activity activity) {
		if (StatusBarSupport.isUnsupported()) return;

		// After the first success the recorded route is replayed directly, skipping the reflection
		// attempts that failed.
		if (darkModeType != 0) {
			applyDarkMode(activity, darkModeType);
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = activity.getWindow();
            if (setMiuiDarkMode(window, true)) {
                darkModeType = 1;
            } else if (setMeizuDarkMode(window, true)) {
                darkModeType = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int view = buildVisibilityFlags(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.getDecorView().setSystemUiVisibility(view);
				darkModeType = 3;
            }
			
		}
	}

	private static void applyDarkMode(Activity activity, int darkModeType) {
		if (darkModeType == 1) {
			Window window = activity.getWindow();
			setMiuiDarkMode(window, true);
		} else if (darkModeType == 2) {
			Window window = activity.getWindow();
			setMeizuDarkMode(window, true);
		} else if (darkModeType == 3) {
			Window window = activity.getWindow();
			int view = buildVisibilityFlags(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			window.getDecorView().setSystemUiVisibility(view);
		}
	}

    /**
     * 开启小米手机的状态栏深色字体
     * @return 是否开启成功
     */
    public static boolean setMiuiDarkMode(Window window, boolean darkModeEnable) {
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Class.forName throws when this class is absent, which lands in the catch and
                // returns false.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkModeEnable) {
                    // setExtraFlags takes a value and a mask: the flag as both sets the bit, while
                    // 0 with the flag as mask clears it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                return true;
            } catch (Exception e) {
            }
        }


        return false;
    }


    /**
     * 开启魅族手机的状态栏深色字体
     */
    public static boolean setMeizuDarkMode(Window window, boolean darkModeEnable) {
        if (window != null) {

            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, hence the null target; meizuFlags is an instance
                // field read from this window's params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkModeEnable) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Only the params object was changed, so setAttributes is needed for the window to
                // apply it.
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
            }
        }

        return false;
    }

		
}
