/*
 * Replacement for com.mylhyl.acp (permission requests; not served by the registries): the
 * callback of Acp.request.
 */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
