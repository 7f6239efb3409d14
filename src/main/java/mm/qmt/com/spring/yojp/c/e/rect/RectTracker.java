/*
 * Remembers the last rectangle seen per direction key and flags a new one as a repeat when its
 * top-left corner lies within a small distance of the stored one. checkAndRecord reads the
 * previous rectangle through getRect, measures with chebyshevDistance, then stores the new
 * rectangle through setRect, so each call compares against the rectangle from the previous call
 * for that direction.
 */
package mm.qmt.com.spring.yojp.c.e.rect;

import android.graphics.RectF;

/**
 * 方框重复检测
 */
public class RectTracker {
    public RectF reservedFirst=null;
    public RectF reservedSecond=null;
    public RectF reservedThird=null;
    public RectF reservedFourth=null;
    public RectF reservedFifth=null;
    public RectF left=null;
    public RectF reservedAfterLeft=null;
    public RectF right=null;
    public RectF reservedAfterRight=null;
    public RectF pop=null;
    public RectF reservedAfterPop=null;
    public RectF popLeft=null;
    public RectF reservedAfterPopLeft=null;
    public RectF popRight=null;

    /**
     * 计算两个矩形框左上角之间的切比雪夫距离
     * @param first 第一个矩形框
     * @param second 第二个矩形框
     * @return 切比雪夫距离，任一为空时返回0
     */
    public float chebyshevDistance(RectF first, RectF second) {
        if(first!=null&&second!=null){
            float x1 = first.left;
            float y1 = first.top;
            float x2 = second.left;
            float y2 = second.top;
            float distance1 = Math.abs(x1 - x2);
            float distance2 = Math.abs(y1 - y2);
            // The larger of the horizontal and vertical gaps: corners (10,20) and (13,26) give
            // max(3,6) = 6.
            return distance1 >= distance2 ? distance1 : distance2;
        }
        return 0;
    }

    /**
     * in is checked only for null and is not otherwise used; an unknown dir gives null.
     */
    public RectF getRect(String dir,RectF in){
        if(in!=null){
            if(dir.equals("left")){
                return left;
            }else if(dir.equals("right")){
                return right;
            }else if(dir.equals("pop")){
                return pop;
            }else if(dir.equals("popleft")){
                return popLeft;
            }else if(dir.equals("popright")){
                return popRight;
            }
        }
        return null;
    }

    /**
     * 检测方框是否重复
     * @param dir 出牌方向
     * @param rect 坐标矩形
     * @param classify 牌面
     * @return 是否重复
     */
    public boolean checkAndRecord(String dir, RectF rect,String classify){
        boolean repeat=false;
        try{
            RectF oldRect=getRect(dir,rect);
            if(oldRect!=null){
                float dis=chebyshevDistance(oldRect,rect);
                // Threshold in coordinate units: 3 by default, 8 when classify has two or more
                // characters. Example: stored corner (100,50) and new (105,52) give 5, a repeat
                // only for multi-character labels.
                int immeasd = 3;
                if(classify.length() >= 2){
                    //只针对多牌的方框
                    immeasd = 8;
                }
                if(dis < immeasd){
                    //距离过近
                    repeat = true;
                }
            }
            // The new rectangle replaces the stored one even when it is a repeat, so the next call
            // measures from this position.
            setRect(dir,rect);
        }catch (Exception e){
            e.printStackTrace();
        }
        return repeat;
    }

    /**
     * A null rectangle or unknown direction leaves the stored rectangles as they are.
     */
    public void setRect(String dir, RectF in) {
        if(in!=null){
            if(dir.equals("left")){
                left=in;
            }else if(dir.equals("right")){
                right=in;
            }else if(dir.equals("pop")){
                pop=in;
            }else if(dir.equals("popleft")){
                popLeft=in;
            }else if(dir.equals("popright")){
                popRight=in;
            }
        }
    }
}
