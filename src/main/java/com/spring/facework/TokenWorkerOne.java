package com.spring.facework;

import android.app.Service;
import android.content.Context;

/**
 * Worker of the Y2_Ddzhl_r4 service: the same recognition loop as its sibling UpgradeSpWorker.
 */
public class TokenWorkerOne extends UpgradeSpWorker {

    public TokenWorkerOne(String sessionId, Context co, Service service, String labelA, String labelB, String labelC) {
        super(sessionId, co, service, labelA, labelB, labelC);
    }
}
