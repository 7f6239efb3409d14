/*
 * Keeps one last-played timestamp per direction key ("left", "right", "pop", "popleft",
 * "popright") and uses it to decide whether a newly recognised play counts as new. Callers record
 * a time with recordTime and later ask isRepeatBlocked or isRepeatBlockedWithLimit, which compare
 * sorted tile strings from TileMatcher.sortTiles and read the direction's timestamp through
 * getLastTime. Timestamps change only in recordTime, so the 4-second and 2-second windows run from
 * the last recordTime call for that direction.
 */
package mm.qmt.com.spring.yojp.c.e.rect;

import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import com.spring.facework.match.TileMatcher;

/**
 * 出牌计时
 */
public class PlayCooldown {
    //各个出牌假定最后更新时间
    protected long leftTime = -1;
    /**
     * Each timestamp starts at -1, so before the first recordTime the elapsed time is the whole
     * current clock and no window can block.
     */
    protected long rightTime = -1;
    protected long popTime = -1;
    protected long popLeftTime = -1;
    protected long popRightTime = -1;

    /**
     * 获取指定出牌的最后更新时间
     * @param dir 出牌方向
     * @param card 牌面，为空时返回0
     * @return 最后更新时间（毫秒）
     */
    public long getLastTime(String dir,String card){
        // An empty card or an unrecognised direction returns 0; directions match case-sensitively
        // through String.equals.
        if(card.length() > 0) {
            if (dir.equals("left")) {
                return leftTime;
            } else if (dir.equals("right")) {
                return rightTime;
            } else if (dir.equals("pop")) {
                return popTime;
            } else if (dir.equals("popleft")) {
                return popLeftTime;
            } else if (dir.equals("popright")) {
                return popRightTime;
            }
        }
        return 0;
    }

    /**
     * 防止重复出牌
     * @param cardNow 当前预测出牌
     * @param lastCard 上一张预测出牌
     * @param dir 方向
     * @return 是否视为新的出牌（相同牌面或短时间内同类牌型时返回false）
     */
    public boolean isRepeatBlocked(String cardNow,String lastCard,String dir){
        boolean repeatBlock=false;
        // Identical strings return false at once, without reading any timestamp.
        if(!cardNow.equals(lastCard)){
            String oldType=TileMatcher.sortTiles(lastCard);
            String newType=TileMatcher.sortTiles(cardNow);
            long stepTime;
            // The timestamp comes from dir; cardNow matters only for the empty-string test.
            // Example: recordTime at 10,000 ms and this call at 12,500 ms gives 2,500 ms, which
            // blocks an equal sorted type (under 4,000) but not a contained one (not under 2,000).
            if(newType.equals(oldType)){
                //牌型相同
                stepTime = getLastTime(dir,cardNow);
                if(System.currentTimeMillis() - stepTime < 4000){
                    //距上次出牌不足4秒
                    return repeatBlock;
                }
            }else if(oldType.contains(newType)){
                // Here the new sorted string must appear inside the previous one for the 2-second
                // window to apply.
                stepTime = getLastTime(dir,cardNow);
                if(System.currentTimeMillis() - stepTime < 2000){
                    //距上次出牌不足2秒
                    FileLogger.writeInfoLog(dir+"出牌快拦="+cardNow);
                    return repeatBlock;
                }
            }
            // Reached when the strings differ and no window held them back; true means the play is
            // taken as new.
            repeatBlock = true;
        }
        return repeatBlock;
    }

    /**
     * 防重复具体方法，与isRepeatBlocked逻辑相同
     * @return 是否视为新的出牌（相同牌面或短时间内同类牌型时返回false）
     */
    public boolean isRepeatBlockedWithLimit(String nodeTitle, String currCardName,String direction,int limit){
        boolean repeatBlock=false;
        if(!nodeTitle.equals(currCardName)){
            String cardNow = TileMatcher.sortTiles(currCardName);
            String nodeCard = TileMatcher.sortTiles(nodeTitle);
            // Unlike isRepeatBlocked, the containment test below asks whether the current sorted
            // card contains the node's, and the timestamp lookup passes nodeTitle.
            if(nodeCard.equals(cardNow)){
                //牌型相同
                long stepTime = getLastTime(direction,nodeTitle);
                if(System.currentTimeMillis() - stepTime < 4000){
                    //距上次出牌不足4秒
                    return repeatBlock;
                }
            }else if(cardNow.contains(nodeCard)){
                long stepTime = getLastTime(direction,nodeTitle);
                if(System.currentTimeMillis() - stepTime < 2000){
                    //距上次出牌不足2秒
                    FileLogger.writeInfoLog(direction+"出牌快拦="+nodeTitle);
                    return repeatBlock;
                }
            }
            repeatBlock = true;
        }
        return repeatBlock;
    }

    /**
     * 记录各方向的计时点
     * @param dir 方向
     * @param card 牌面，为空时不记录
     */
    public void recordTime(String dir,String card){
        // An empty card or an unknown direction leaves every timestamp unchanged.
        if(card.length() > 0) {
            long nowTime = System.currentTimeMillis();
            if (dir.equals("left")) {
                leftTime = nowTime;
            } else if (dir.equals("right")) {
                rightTime = nowTime;
            } else if (dir.equals("pop")) {
                popTime = nowTime;
            } else if (dir.equals("popleft")) {
                popLeftTime = nowTime;
            } else if (dir.equals("popright")) {
                popRightTime = nowTime;
            }
        }
    }
}
