/*
 * Chooses a game service class from keyword matches on a mini-program's title and description,
 * then returns an explicit Intent for it. The title is matched against an ordered if/else-if
 * chain, and only the first branch whose title test passes is examined. Inside that branch,
 * description keywords pick the variant. If the chosen branch finds no matching description, the
 * result is null; later branches are never tried. No state is shared between calls, so the method
 * can be used from anywhere with just a Context.
 */
package mm.qmt.com.spring.xjp.launcher;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.xcx.a981ddz.X_A981ddz_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.bjd.X_Bjd2_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.bjd.X_Bjd_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.cyddz.X_Cyddz_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.cyddz.X_Cyddz_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.douqi.X_Douqi_Cydg27Service;
import mm.qmt.com.spring.xjp.fw.xcx.douqi.X_Douqi_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.douqi.X_Douqi_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.dydg.X_Dydg_dg34Service;
import mm.qmt.com.spring.xjp.fw.xcx.ggyx.X_Gg_Dda21Service;
import mm.qmt.com.spring.xjp.fw.xcx.ggyx.X_Gg_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.ggyx.X_Gg_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.hlttddz.X_Hlttddz_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.jjddz.X_JJ_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.jjddz.X_JJ_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.jlpdk.X_Jlpdk_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.jsmj.X_Jsmj_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.jxmj.X_Jxmj_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.jxmj.X_Jxmj_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.kxpdk.X_Kxpdk_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.qspdk.X_Qspdk_PdkErService;
import mm.qmt.com.spring.xjp.fw.xcx.qspdk.X_Qspdk_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.ttzrbddz.X_Ttzrb_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.tuyou.X_Tuyou_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.tuyou.X_Tuyou_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.wkpdk.X_wkpdk_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.wx.X_Wx_Hlddz_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.wx.X_Wx_Hlddz_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.xyddz.X_Xyddz_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.zjpdk.X_Zjpdk_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.zz.gpq.X_Zz_Gpq_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.zz.gpq.X_Zz_Gpq_DspService;
import mm.qmt.com.spring.xjp.fw.xcx.zz.gpq.X_Zz_Gpq_PdkService;

/**
 * 游戏意图解析器。
 * 根据标题和描述关键词匹配对应的Service类，构造Intent。
 * 不支持的类型返回null。
 */
public class GameIntentResolver {

    /**
     * A null title or desc throws inside the try, is caught, and leads to a null return. Matching
     * uses String.contains, so it is case-sensitive and finds substrings anywhere in the text.
     */
    public static Intent resolveIntent(String title, String desc, Context context) {

        Class<?> targetClass = null;
        try {

            // This branch is tested first, so any title containing JJ or jj wins over every later
            // brand name. A mixed-case Jj matches neither form.
            if (title.contains("JJ") || title.contains("jj")) { // jj
                if (desc.contains("斗地主")) {
                    targetClass = X_JJ_DdzService.class;        // jj斗地主
                } else if (desc.contains("跑的快")) {
                    targetClass = X_JJ_PdkService.class;        // jj跑的快
                }
            } else if (title.contains("欢乐天天斗地主")) { // 欢乐天天斗地主
                // Both keywords are required. For example, 斗地主 with 4人 leaves targetClass null.
                if (desc.contains("斗地主") && desc.contains("3人")) {
                    targetClass = X_Hlttddz_DdzService.class;   // 欢乐天天斗地主
                }

            } else if (title.contains("天天") && title.contains("真人")) { // 天天真人
                if (desc.contains("斗地主")) {
                    targetClass = X_Ttzrb_DdzService.class;     // 天天真人
                }

            } else if (title.contains("哥哥")) { // 哥哥
                if (desc.contains("斗地主")) {
                    targetClass = X_Gg_DdzService.class;        // 哥哥斗地主
                } else if (desc.contains("跑的快") || desc.contains("跑得快")) {
                    targetClass = X_Gg_PdkService.class;        // 哥哥跑的快
                } else if (desc.contains("打大A")) {
                    targetClass = X_Gg_Dda21Service.class;      // 哥哥打大A
                }

            } else if (title.contains("微信欢乐斗地主")) { // 微信欢乐斗地主
                // 跑的快 is checked before 欢乐斗地主, so a description containing both resolves to the
                // Pdk service.
                if (desc.contains("跑的快")) {
                    targetClass = X_Wx_Hlddz_PdkService.class;  // 微信欢乐跑得快
                } else if (desc.contains("欢乐斗地主")) {
                    targetClass = X_Wx_Hlddz_DdzService.class;  // 微信欢乐斗地主
                }

            } else if (title.contains("牵手跑的快")) { // 牵手跑的快
                if (desc.contains("跑的快")) {
                    // For example, 二人跑的快 resolves to PdkEr. Any other 跑的快 description, such as
                    // 3人跑的快, resolves to the regular Pdk service.
                    if (desc.contains("2人") || desc.contains("二人")) {
                        targetClass = X_Qspdk_PdkErService.class; // 牵手二人跑得快
                    } else {
                        targetClass = X_Qspdk_PdkService.class;   // 牵手跑的快
                    }
                }

            } else if (title.contains("途游斗地主")) { // 途游斗地主
                // As in other branches, 跑的快 takes priority over 斗地主 when both appear.
                if (desc.contains("跑的快")) {
                    targetClass = X_Tuyou_PdkService.class;     // 途游跑的快
                } else if (desc.contains("斗地主")) {
                    targetClass = X_Tuyou_DdzService.class;     // 途游斗地主
                }

            } else if (title.contains("白金岛2")) { // 白金岛2
                if (desc.contains("跑的快")) {
                    targetClass = X_Bjd2_PdkService.class;      // 白金岛2跑的快
                }

            } else if (title.contains("白金岛")) { // 白金岛
                if (desc.contains("跑的快")) {
                    targetClass = X_Bjd_PdkService.class;       // 白金岛跑的快
                }

            } else if (title.contains("吉祥麻将")) { // 吉祥麻将
                if (desc.contains("跑的快")) {
                    targetClass = X_Jxmj_PdkService.class;      // 吉祥麻将跑的快
                } else if (desc.contains("斗地主")) {
                    targetClass = X_Jxmj_DdzService.class;      // 吉祥麻将斗地主
                }

            } else if (title.contains("中至")) { // 中至
                // The title needs both 中至 and 赣牌圈. A 中至 title without 赣牌圈 still enters this branch
                // and returns null.
                if (title.contains("赣牌圈")) {
                    if (desc.contains("跑的快")) {
                        targetClass = X_Zz_Gpq_PdkService.class; // 赣牌圈跑的快
                    } else if (desc.contains("斗地主")) {
                        targetClass = X_Zz_Gpq_DdzService.class; // 赣牌圈斗地主
                    } else if (desc.contains("打三片")) {
                        // Within this branch the order 跑的快, 斗地主, 打三片 decides the result when
                        // several keywords appear.
                        targetClass = X_Zz_Gpq_DspService.class;  // 赣牌圈打三片
                    }
                }

            } else if (title.contains("开心跑的快")) { // 开心跑的快
                if (desc.contains("跑的快")) {
                    targetClass = X_Kxpdk_PdkService.class;     // 开心跑的快
                }

            } else if (title.contains("斗棋") || title.contains("斗其") || title.contains("斗七")) { // 斗棋斗其斗七
                if (desc.contains("斗地主")) {
                    targetClass = X_Douqi_DdzService.class;     // 斗棋斗地主
                } else if (desc.contains("跑的快")) {
                    targetClass = X_Douqi_PdkService.class;     // 斗棋跑的快
                } else if (desc.contains("崇阳打拱")) {
                    // 斗地主 and 跑的快 are tested before 崇阳打拱, so a description containing either of
                    // them never reaches this service.
                    targetClass = X_Douqi_Cydg27Service.class; // 斗棋崇阳打拱
                }

            } else if (title.contains("指尖跑的快")) { // 指尖跑的快
                if (desc.contains("跑的快")) {
                    targetClass = X_Zjpdk_PdkService.class;     // 指尖跑的快
                }

            } else if (title.contains("久乐跑的快")) { // 久乐跑的快
                if (desc.contains("跑的快")) {
                    targetClass = X_Jlpdk_PdkService.class;     // 久乐跑的快
                }

            } else if (title.contains("禅游斗地主")) { // 禅游斗地主
                if (desc.contains("斗地主")) {
                    targetClass = X_Cyddz_DdzService.class;     // 禅游斗地主
                } else if (desc.contains("跑的快")) {
                    targetClass = X_Cyddz_PdkService.class;     // 禅游跑的快
                }

            } else if (title.contains("决胜麻将")) { // 决胜麻将
                if (desc.contains("斗地主")) {
                    targetClass = X_Jsmj_DdzService.class;      // 决胜麻将斗地主
                }

            } else if (title.contains("闲逸斗地主")) { // 闲逸斗地主
                if (desc.contains("跑的快")) {
                    targetClass = X_Xyddz_PdkService.class;     // 闲逸跑的快
                }

            } else if (title.contains("981斗地主")) { // 981斗地主
                if (desc.contains("斗地主")) {
                    targetClass = X_A981ddz_DdzService.class;   // 981斗地主
                }

            } else if (title.contains("微壳跑的快")) { // 微壳跑的快
                // Both keywords are required. For example, 跑的快 with 2人 gives null.
                if (desc.contains("跑的快") && desc.contains("3人")) {
                    targetClass = X_wkpdk_PdkService.class;     // 微壳跑的快
                }

            } else if (title.contains("大冶打拱") && desc.contains("三人拱") && desc.contains("3人")) { // 大冶打拱
                targetClass = X_Dydg_dg34Service.class;       // 大冶打拱三人拱

            }
        } catch (Exception e) {
            // The exception is only logged, and the method then continues with targetClass still
            // null.
            e.printStackTrace();
        }

        // 找到了对应的Class，构造Intent
        if (targetClass == null) {
            // Null here means no branch matched or an exception occurred, and callers cannot tell
            // these two cases apart.
            return null;
        }

        // The Intent names the class explicitly. Whether it is used to start a service or an
        // activity is up to the caller.
        return new Intent(context, targetClass);
    }


}
