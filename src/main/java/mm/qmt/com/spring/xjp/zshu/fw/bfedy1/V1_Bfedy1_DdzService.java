/*
 * Subclasses ShuP1_DdzService so that, after super.onCreate, it sets teamA, teamB and tag,
 * registers watchers for both teams, and sets targetHeight to 720.
 */
package mm.qmt.com.spring.xjp.zshu.fw.bfedy1;

import mm.qmt.com.spring.xjp.zshu.bse.ShuP1_DdzService;

public class V1_Bfedy1_DdzService extends ShuP1_DdzService {

    @Override
    public void onCreate() {
        super.onCreate();

        teamA = "网页-边锋二打一|保皇";
        teamB = "斗地主3人17张";
        tag="djl_test_jj";

        initWatchers(teamA, teamB);

        targetHeight = 720;
    }
}
