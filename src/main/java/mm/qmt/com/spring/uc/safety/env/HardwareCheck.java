package mm.qmt.com.spring.uc.safety.env;

import android.content.Context;
import android.os.Build;

/**
 * Emulator hardware: 0 for a phone's hardware, 11 for an emulator's board.
 */
public class HardwareCheck {

    public static int classifyHardware(Context context) {
        String hardware = Build.HARDWARE.toLowerCase();
        if (hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox86")
                || hardware.contains("nox") || hardware.contains("ttvm")) {
            return 11;
        }
        return 0;
    }
}
