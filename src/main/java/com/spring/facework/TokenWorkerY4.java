package com.spring.facework;

import android.app.Service;
import android.content.Context;

/**
 * Worker of the Y4_Bh_r5 service: the same recognition loop as its sibling SecondarySpWorker.
 */
public class TokenWorkerY4 extends SecondarySpWorker {

    public TokenWorkerY4(String sessionId, Context co, Service service, String labelA, String labelB, String labelC) {
        super(sessionId, co, service, labelA, labelB, labelC);
    }
}
