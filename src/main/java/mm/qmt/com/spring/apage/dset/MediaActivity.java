package mm.qmt.com.spring.apage.dset;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.spring.app.MyApp;
import com.spring.uc.ui.dialog.TipsDialogs;
import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.uc.utils.prefs.VersionPrefs;

/**
 * Screen-capture grant. The button asks the system for the screen capture; the granted result is
 * kept in MyApp, where the capture services read it, and a refusal shows the "denied" dialog.
 */
public class MediaActivity extends UcBaseActivity {

    private static final int REQUEST_CAPTURE = 1001;

    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        setTitle("录屏授权");
        setBackButton(R.string.bt_back, true);
        stateText = (TextView) findViewById(R.id.media_state);
        showState();
    }

    private void showState() {
        stateText.setText("1".equals(VersionPrefs.getScreenIn()) ? "录屏授权：已开启" : "录屏授权：未开启");
    }

    public void requestCapture(View v) {
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == RESULT_OK && data != null) {
                MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                ((MyApp) getApplication()).setProjectionGrant(manager, resultCode, data);
                VersionPrefs.setScreenIn("1");
            } else {
                TipsDialogs.showPermissionDeniedDialog(this, this);
            }
        }
        showState();
    }
}
