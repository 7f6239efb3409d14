/*
 * Sets the labels and extraInfo after the parent's onCreate, passes the two labels to initTasks,
 * then sets frameHeight to 720.
 */
package mm.qmt.com.spring.xjp.fw.appc.hlsj;

import mm.qmt.com.spring.xjp.bse.p2.P2_Sj25Service;

public class C_Hlmj_SjService extends P2_Sj25Service {
    @Override
    public void onCreate() {
        super.onCreate();
        roomTitle="欢乐升级";
        roomSubtitle="升级4人25张";
        extraInfo="djl_test_jj";
        initTasks(roomTitle, roomSubtitle);
        frameHeight=720;
    }
}
