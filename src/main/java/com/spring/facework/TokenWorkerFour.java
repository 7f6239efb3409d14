package com.spring.facework;

import android.app.Service;
import android.content.Context;

/**
 * Worker of the Y3_Eqw_r3 service: the same recognition loop as its sibling PairFaceWorker.
 */
public class TokenWorkerFour extends PairFaceWorker {

    public TokenWorkerFour(String sessionId, Context co, Service service, String labelA, String labelB, String labelC) {
        super(sessionId, co, service, labelA, labelB, labelC);
    }
}
