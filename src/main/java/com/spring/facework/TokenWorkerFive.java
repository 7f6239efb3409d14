package com.spring.facework;

import android.app.Service;
import android.content.Context;

/**
 * Worker of the Y3_Dsp_r4 service: the same recognition loop as its sibling PrimarySpWorker.
 */
public class TokenWorkerFive extends PrimarySpWorker {

    public TokenWorkerFive(String sessionId, Context co, Service service, String labelA, String labelB, String labelC) {
        super(sessionId, co, service, labelA, labelB, labelC);
    }
}
