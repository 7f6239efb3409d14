package mm.qmt.com.spring.apage.dset;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.uc.utils.storage.StoragePermission;

/**
 * Storage access (all-files access from Android 11): its state and the request.
 */
public class SetStorgesActivity extends UcBaseActivity {

    private TextView stateText;
    private StoragePermission storagePermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_storges);
        setTitle("存储权限");
        setBackButton(R.string.bt_back, true);
        stateText = findViewById(R.id.stg_state);
        storagePermission = new StoragePermission(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateText.setText(StoragePermission.checkStoragePermission(this) ? "存储权限：已开启" : "存储权限：未开启，请开启后重新打开软件");
    }

    public void openStorage(View v) {
        storagePermission.requestStoragePermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        storagePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
