/*
 * Replacement for com.mylhyl.acp (permission requests; not served by the registries): the
 * window-less activity that asks the framework for the missing permissions and hands the answer
 * back to Acp.
 */
package com.mylhyl.acp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AcpActivity extends Activity {
    private static final int REQUEST_CODE = 0x11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = Acp.getInstance(this).pendingPermissions();
        if (permissions.length == 0) {
            Acp.getInstance(this).finish(new ArrayList<String>());
            finish();
        } else {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        Acp.getInstance(this).finish(denied);
        finish();
    }
}
