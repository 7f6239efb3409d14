package mm.qmt.com.spring.apage.dset;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.uc.utils.overlay.OverlayPermissionHelper;

/**
 * The overlay (floating window) permission: its state and the system screen that grants it.
 */
public class SetXfcActivity extends UcBaseActivity {

    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_xfc);
        setTitle("悬浮窗设置");
        setBackButton(R.string.bt_back, true);
        stateText = findViewById(R.id.xfc_state);
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateText.setText(OverlayPermissionHelper.overlayPermissionState(this) == 1 ? "悬浮窗权限：已开启" : "悬浮窗权限：未开启");
    }

    public void openOverlay(View v) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
