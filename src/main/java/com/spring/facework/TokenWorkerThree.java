package com.spring.facework;

import android.app.Service;
import android.content.Context;

/**
 * Worker of the Y2_Dda_r5 service: the same recognition loop as its sibling TwentySpWorker.
 */
public class TokenWorkerThree extends TwentySpWorker {

    public TokenWorkerThree(String sessionId, Context co, Service service, String labelA, String labelB, String labelC) {
        super(sessionId, co, service, labelA, labelB, labelC);
    }
}
