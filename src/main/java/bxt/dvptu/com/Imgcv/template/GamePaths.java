package bxt.dvptu.com.Imgcv.template;

/**
 * 游戏路径解析器：根据游戏名称与玩法，解析模板素材所在的子目录路径。
 * 返回的路径由调用方拼接为素材文件路径。
 */
public class GamePaths {
    /** 当前解析出的素材基础路径，无法识别的游戏与玩法保持上一次的结果 */
    public static String basePath = "jj/";

    /**
     * 根据游戏名称 + 玩法，返回模板素材目录
     */
    public static String resolvePath(String gameName, String play) {
        // This "jj/" default is never returned. Unmatched names fall through to basePath instead.
        String jjpath = "jj/";//游戏素材资源仓库路径

        // Checks run top to bottom and the first hit wins, so a name containing both "微乐" and "边锋"
        // resolves to a wl path. gameName must be non-null. play must be non-null wherever one of
        // its contains calls is reached.
        if (gameName.contains("微乐")||gameName.contains("心悦")||gameName.contains("吉祥")) {
            if(play.contains("三打一")||play.contains("4人")||play.contains("四人")) {
                jjpath = "wl/sandayi/";
            }else if(play.contains("够级")) {
                jjpath = "wl/gouji/";
            }else if(play.contains("保皇")) {
                jjpath = "wl/bh/";
            }else{
                jjpath = "wl/ddz/";
            }
        }else if(gameName.contains("兴动")){
            jjpath = "xdqp/ddz/";
        }else if(gameName.contains("哈狗")){
            // "新" is only tested inside the 哈狗 branch. For example, ("哈狗新版", "两帮") gives
            // "hg/2/lb/".
            if(gameName.contains("新")){
                if(play.contains("斗地主")){
                    jjpath = "hg/2/ddz/";
                }else if(play.contains("两帮")){
                    jjpath = "hg/2/lb/";
                }else{
                    jjpath = "hg/2/";
                }
            }else{
                if(play.contains("斗地主")){
                    jjpath = "hg/1/ddz/";
                }else{
                    jjpath = "hg/1/";
                }
            }
        }else if(gameName.contains("哈灵")){
            jjpath = "hl/";
        }else if(gameName.contains("边锋")){
            if(gameName.contains("网页")){
                if(play.contains("保皇")) {
                    jjpath = "0web/bfedy/bh/";
                }else{
                    // This returns without touching basePath, so the previous result (initially
                    // "jj/") stays in force.
                    return basePath;
                }
            }else if(gameName.contains("小程序")){
                // This tests gameName, not play, and it runs before the 干瞪眼 check.
                if(gameName.contains("边锋斗地主")){
                    jjpath = "wx/xcx_bf/";
                }else if(play.contains("干瞪眼")){
                    jjpath = "wx/xcx_bfgdy/wxgdy/";
                }else{
                    return basePath;
                }
            }else{
                return basePath;
            }
        }else if(gameName.contains("决战血流麻将")){
            if(play.contains("花牌")) {
                jjpath = "dq_jzxlmj/huapai/";
            }else{
                jjpath = "dq_jzxlmj/";
            }
        }else if(gameName.contains("斗棋")){
            if(play.contains("花牌")) {
                jjpath = "douqi/huapai/";
            }else{
                jjpath = "douqi/";
            }
        }else if(gameName.contains("牵手跑的快")){
            if(gameName.contains("小程序")){
                jjpath = "wx/xcx_qspdk/";
            }else{
                return basePath;
            }
        }else if(gameName.contains("嘟咪互动")){
            if(play.contains("拖三字")) {
                jjpath = "dumi/tsz/";
            }else{
                return basePath;
            }
        }else if(gameName.contains("中至")){
            if(play.contains("打三片")) {
                jjpath = "zz/dsp/";
            }else{
                return basePath;
            }
        }else if(gameName.contains("宁波游戏大厅")){
            if(play.contains("双扣")) {
                jjpath = "nbgame/sk/";
            }else{
                return basePath;
            }
        }else{
            return basePath;
        }

        // Only recognised combinations reach here and overwrite the shared static path. It is not
        // synchronised, so concurrent calls can interleave.
        basePath = jjpath;
        return basePath;
    }
}
