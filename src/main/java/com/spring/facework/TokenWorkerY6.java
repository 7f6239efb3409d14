package com.spring.facework;

import android.app.Service;
import android.content.Context;

/**
 * Worker of the Y6_Gj_r6 service: the same recognition loop as its sibling TertiarySpWorker.
 */
public class TokenWorkerY6 extends TertiarySpWorker {

    public TokenWorkerY6(String sessionId, Context co, Service service, String labelA, String labelB, String labelC) {
        super(sessionId, co, service, labelA, labelB, labelC);
    }
}
