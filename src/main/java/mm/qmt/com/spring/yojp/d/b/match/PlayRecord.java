/*
 * Stores the last string played for each target name, plus separate last plays for sp and sp-pop
 * targets, all starting empty. recordPlay and getPlayBy map target names onto the same five
 * fields, and recordLastPlay and getLastPlay share the sp and pop rule. As a result, a value
 * written under one name is read back under that name. resetAll empties every field and writes a
 * reset line to the file log, and the constructor calls it.
 */
package mm.qmt.com.spring.yojp.d.b.match;

import android.util.Log;

import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class PlayRecord {
    public String lastPlay = "";
    public String lastPopPlay = "";

    public String leftPlay = "";
    public String rightPlay = "";
    public String popPlay = "";

    public String leftPopPlay = "";
    public String rightPopPlay = "";

    private String basePx = "lastdata_";

    public PlayRecord() {
        this.resetAll();
    }

    // 获取最近一次 sp 出牌结果
    public String getLastPlay(String msgtos) {
        // Names without sp yield an empty string. Names with both sp and pop read lastPopPlay, and
        // other names with sp read lastPlay.
        String lastp = "";
        if(msgtos.contains("sp")) {
            if(msgtos.contains("pop")) {
                lastp = this.lastPopPlay;
            } else {
                lastp = this.lastPlay;
            }
        }
        return lastp;
    }

    public void clearLastPlays() {
        this.lastPlay = "";
        this.lastPopPlay = "";
        // Logs the now-empty value to the Android error log.
        Log.e("情况手牌", "" + this.lastPlay);
    }

    /**
     * Names without sp are ignored, so nothing is stored for them.
     */
    public void recordLastPlay(String c, String msgtos) {
        if(msgtos.contains("sp")) {
            if(msgtos.contains("pop")) {
                this.lastPopPlay = c;
            } else {
                this.lastPlay = c;
            }
        }
    }

    /**
     * Exact names left, right and pop are checked before compound names, so a name like leftpop
     * reads leftPopPlay while pop alone reads popPlay. Unknown names give an empty string.
     */
    public String getPlayBy(String toSp) {
        String olds = "";
        if(toSp.equals("left")) {
            olds = this.leftPlay;
        } else if(toSp.equals("right")) {
            olds = this.rightPlay;
        } else if(toSp.equals("pop")) {
            olds = this.popPlay;
        } else if(toSp.contains("pop")) {
            if(toSp.contains("left")) {
                olds = this.leftPopPlay;
            } else if(toSp.contains("right")) {
                olds = this.rightPopPlay;
            }
        }

        return olds;
    }

    public void clearPlays() {
        this.leftPlay = "";
        this.rightPlay = "";

        this.popPlay = "";

        this.leftPopPlay = "";
        this.rightPopPlay = "";
    }

    /**
     * Before the slot is overwritten, its old value is logged with a prefix from 1 to 5 that names
     * the slot. An unmatched name changes nothing and logs an empty old value.
     */
    public void recordPlay(String c, String toSp) {
        String olds = "";
        if(toSp.equals("left")) {
            olds = "1-" + this.leftPlay;
            this.leftPlay = c;
        } else if(toSp.equals("right")) {
            olds = "2-" + this.rightPlay;
            this.rightPlay = c;
        } else if(toSp.equals("pop")) {
            olds = "3-" + this.popPlay;
            this.popPlay = c;
        } else if(toSp.contains("pop")) {
            if(toSp.contains("left")) {
                olds = "4-" + this.leftPopPlay;
                this.leftPopPlay = c;
            } else if(toSp.contains("right")) {
                olds = "5-" + this.rightPopPlay;
                this.rightPopPlay = c;
            }
        }

        Log.e("出牌历史", "play=" + toSp + ",news=" + c + ",olds=" + olds);
    }

    public void resetAll() {
        this.clearLastPlays();
        this.clearPlays();
        FileLogger.writeInfoLog(basePx + "本局牌数据重置");
    }
}
