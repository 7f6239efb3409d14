/*
 * Configures the ShuP4_BhwhService base: after super.onCreate it sets teamA, teamB and tag, passes
 * both team strings to initWatchers, then sets targetHeight to 720.
 */
package mm.qmt.com.spring.xjp.zshu.fw.bfedy1;

import mm.qmt.com.spring.xjp.zshu.bse.ShuP4_BhwhService;

/**
 * 边锋保皇服务类
 * 继承 ShuP4_BhwhService，仅覆盖配置
 */
public class V1_Bfedy1_BhwhService extends ShuP4_BhwhService {

    @Override
    public void onCreate() {
        super.onCreate();

        teamA = "网页-边锋保皇";
        teamB = "A威海保皇5人33张";
        tag = "oc_wy_bf_bh2";

        initWatchers(teamA, teamB);

        targetHeight = 720;
    }
}
