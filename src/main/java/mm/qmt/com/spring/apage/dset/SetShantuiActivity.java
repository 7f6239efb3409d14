package mm.qmt.com.spring.apage.dset;

import android.os.Bundle;
import android.view.View;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.uc.utils.overlay.BatterySettingsDialogs;
import mm.qmt.com.spring.uc.utils.overlay.PowerSettingsNavigator;

/**
 * Anti-kill settings: battery optimisation, the vendor's battery screen, auto start, the clean-up
 * white list, locking the app in recents and high power use.
 */
public class SetShantuiActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_shantui);
        setTitle("防闪退设置");
        setBackButton(R.string.bt_back, true);
    }

    public void ignoreBattery(View v) {
        BatterySettingsDialogs.ignoreBatteryOptimization(this, this);
    }

    public void powerSettings(View v) {
        PowerSettingsNavigator.jumpToPowerSettings(this);
    }

    public void autoStart(View v) {
        BatterySettingsDialogs.jumpStartInterface(this, this);
    }

    public void cleanSettings(View v) {
        BatterySettingsDialogs.jumpClearInterface(this, this);
    }

    public void lockTask(View v) {
        BatterySettingsDialogs.jumpLock(this, this);
    }

    public void highPower(View v) {
        BatterySettingsDialogs.highcn(this, this);
    }
}
