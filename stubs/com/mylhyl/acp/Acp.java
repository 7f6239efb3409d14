/*
 * Replacement for com.mylhyl.acp (permission requests; not served by the registries), on the
 * framework's own permission calls: permissions already held are granted at once; the others are
 * asked for by AcpActivity, which reports the answer to the listener.
 */
package com.mylhyl.acp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class Acp {
    private static Acp instance;

    private final Context context;
    private AcpOptions options;
    private AcpListener listener;

    private Acp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Acp getInstance(Context context) {
        if (instance == null) {
            instance = new Acp(context);
        }
        return instance;
    }

    public void request(AcpOptions options, AcpListener listener) {
        this.options = options;
        this.listener = listener;
        if (missing(options.getPermissions()).isEmpty()) {
            finish(new ArrayList<String>());
        } else {
            Intent intent = new Intent(context, AcpActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    String[] pendingPermissions() {
        return missing(options.getPermissions()).toArray(new String[0]);
    }

    void finish(List<String> denied) {
        AcpListener l = listener;
        listener = null;
        if (l == null) return;
        if (denied.isEmpty()) {
            l.onGranted();
        } else {
            l.onDenied(denied);
        }
    }

    private List<String> missing(String[] permissions) {
        List<String> result = new ArrayList<>();
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                result.add(p);
            }
        }
        return result;
    }
}
