package com.spring.facework;

import android.app.Service;
import android.content.Context;

/**
 * Worker of the Y4_Gj_r6 service: the same recognition loop as its sibling TertiarySpWorker.
 */
public class TokenWorkerY5 extends TertiarySpWorker {

    public TokenWorkerY5(String sessionId, Context co, Service service, String labelA, String labelB, String labelC) {
        super(sessionId, co, service, labelA, labelB, labelC);
    }
}
