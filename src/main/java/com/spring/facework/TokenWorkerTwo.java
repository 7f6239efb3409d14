package com.spring.facework;

import android.app.Service;
import android.content.Context;

/**
 * Worker of the Y2_Dmz_r4 service: the same recognition loop as its sibling UpgradeSpWorker.
 */
public class TokenWorkerTwo extends UpgradeSpWorker {

    public TokenWorkerTwo(String sessionId, Context co, Service service, String labelA, String labelB, String labelC) {
        super(sessionId, co, service, labelA, labelB, labelC);
    }
}
