package bxt.dvptu.com.rules;

import android.util.Log;
import app.bomb.basea.RegionParams;

/**
 * Holds per-game region settings on top of RegionParams. scoreHand() sets them, choosing the game
 * by substring matches on gameName and roomMode.
 */
public class GameScorer extends RegionParams {

    public String gameName = "";
    public String roomMode = "";

    /**
     * No null check is made. A null name or mode is stored as given, and the first contains() call
     * in scoreHand() or applyGameRule() then throws NullPointerException.
     */
    public GameScorer(String name,String mode)
    {
       gameName = name;
       roomMode = mode;
    }
    /**
     * 游戏项目起参数配置 每项游戏 每个模式
     */
    public boolean scoreHand(float scoreCoef)
    {
        //基础配置 底牌 级别 球员数目
        phaseC = 54;
        // These counts agree with the only room mode accepted below: 3 × 17 + 3 = 54. They are
        // written on every call, even when the method then returns false.
        phaseB = 3;
        phase = 17;
        levelCount = 3;
        hasBackup = true;
        isLocked = true;
        isReady = true;

        // Only this room mode gets region settings. Any other mode logs and returns false without
        // touching the sp/backup/ref fields.
        if(roomMode.contains("斗地主3人17张") )
        {
            // The order matters: applyRegion() runs only after applyGameRule() has filled every
            // sp, backup and ref field for a recognised game. If no game matches, applyRegion() is
            // skipped and false is returned.
            if(applyGameRule(scoreCoef))
            {
                applyRegion();
                return true;
            }
            return false;
        }
        else
        {
            // This path is logged so that an unsupported game or mode shows up. An unknown game
            // name inside a supported mode returns false without a log line.
            Log.e("综述",gameName+","+roomMode);
            return false;
        }
    }

    //应用 游戏的 规则配置
    public boolean applyGameRule(float scoreCoef)
    {
        // Names containing "小程序" never reach the outer chain, even if they also match an outer
        // test. Both chains test the same two-letter tag, and also a shared game name, but with
        // different numbers; which set applies depends only on this marker.
        if(gameName.contains("小程序"))
        {
            if(gameName.contains("边锋斗地主"))
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.65f;
                spMaxY = 1.2f;

                backupMinX = 3.2f;
                backupMinY = 1.5;
                backupMaxX = 0.0;
                backupMaxY = 9.0;

                // refMin scales linearly with scoreCoef, for example 1.2 × 6.5 = 7.8. A scoreCoef
                // of 0 gives 0.
                refMinX = scoreCoef*6.5;
                refMinY = scoreCoef*6.5;

                refMaxX = 6.2;
                refMaxY = 2.34;
            }
            else if(gameName.contains("JJ")|| gameName.contains("jj"))
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.43f;
                spMaxY = 1.2f;

                backupMinX = 3.2f;
                backupMinY = 1.5;
                backupMaxX = 0.0;
                backupMaxY = 9.0;

                // With a float literal the product is computed in float and then widened, so it
                // can differ slightly from the double product in the low digits.
                refMinX = scoreCoef*5.6f;
                refMinY = scoreCoef*5.6f;

                refMaxX = 8.0;
                refMaxY = 2.0;

            }
            else if(gameName.contains("天天斗地主") && gameName.contains("真人"))
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.7f;
                spMaxY = 1.2f;

                backupMinX = 3.2f;
                backupMinY = 1.5;
                backupMaxX = 0.0;
                backupMaxY = 9.0;

                refMinX = scoreCoef*6.1f;
                refMinY = scoreCoef*6.1f;

                refMaxX = 5.4f;
                refMaxY = 2.4f;

            }
            else if(gameName.contains("哥哥"))
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.7f;
                spMaxY = 1.2f;

                backupMinX = 3.2f;
                backupMinY = 1.5;
                backupMaxX = 0.0;
                backupMaxY = 9.0;

                refMinX = scoreCoef*6.7f;
                refMinY = scoreCoef*6.7f;

                refMaxX = 5.0;
                refMaxY = 2.05f;

            }
            else if(gameName.contains("微信欢乐斗地主"))
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.7f;
                spMaxY = 1.2f;

                backupMinX = 3.2f;
                backupMinY = 1.5;
                backupMaxX = 0.0;
                backupMaxY = 9.0;

                refMinX = scoreCoef*7.1f;
                refMinY = scoreCoef*7.1f;

                refMaxX = 5.0;
                refMaxY = 2.1f;

            }
            else if(gameName.contains("途游斗地主"))
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.75;
                spMaxY = 1.2f;

                backupMinX = 3.2f;
                backupMinY = 1.3f;
                backupMaxX = 0.0;
                backupMaxY = 9.0;

                refMinX = scoreCoef*6.5f;
                refMinY = scoreCoef*6.5f;

                refMaxX = 5.5;
                refMaxY = 2.2f;

            }
            else if(gameName.contains("吉祥麻将"))
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.7f;
                spMaxY = 1.2f;

                backupMinX = 3.0;
                backupMinY = 1.5;
                backupMaxX = 0.0;
                backupMaxY = 8.0;

                refMinX = scoreCoef*8.0f;
                refMinY = scoreCoef*8.0f;

                refMaxX = 7.0;
                refMaxY = 2.0;

            }
            else if(gameName.contains("边锋干瞪眼"))
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.65f;
                spMaxY = 1.2f;

                backupMinX = 3.0;
                backupMinY = 1.5;
                backupMaxX = 80.0;
                backupMaxY = 7.0;

                refMinX = scoreCoef*7.6f;
                refMinY = scoreCoef*7.6f;

                refMaxX = 3.45f;
                refMaxY = 2.07f;

            }
            else if(gameName.contains("中至赣牌圈"))
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.68f;
                spMaxY = 1.2f;

                backupMinX = 3.0;
                backupMinY = 1.5;
                backupMaxX = 0.0;
                backupMaxY = 7.0;

                refMinX = scoreCoef*7.0f;
                refMinY = scoreCoef*7.0f;

                refMaxX = 4.6f;
                refMaxY = 2.2f;

            }
            else if(gameName.contains("斗棋"))
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.5;
                spMaxY = 1.2f;

                backupMinX = 3.0;
                backupMinY = 1.5;
                backupMaxX = 0.0;
                backupMaxY = 7.0;

                // This branch uses fixed refMin values that ignore scoreCoef.
                refMinX = 7.0;
                refMinY = 7.0;

                refMaxX = 4.8f;
                refMaxY = 2.3f;

            }
            else if(gameName.contains("禅游"))
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.7f;
                spMaxY = 1.2f;

                backupMinX = 3.0;
                backupMinY = 1.5;
                backupMaxX = 0.0;
                backupMaxY = 7.0;

                refMinX = scoreCoef*6.2f;
                refMinY = scoreCoef*6.2f;

                refMaxX = 4.6f;
                refMaxY = 2.4f;

            }
            else if(gameName.contains("决胜麻将"))
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.42f;
                spMaxY = 1.2f;

                backupMinX = 4.0;
                backupMinY = 2.5;
                backupMaxX = 12.0;
                backupMaxY = 6.0;

                refMinX = scoreCoef*5.5f;
                refMinY = scoreCoef*5.5f;

                refMaxX = 5.5;
                refMaxY = 2.18f;

            }
            else if(gameName.contains("981斗地主") || gameName.contains("欢乐天天斗地主"))
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.67f;
                spMaxY = 1.2f;

                backupMinX = 3.0;
                backupMinY = 1.6f;
                backupMaxX = 0.0;
                backupMaxY = 9.0;

                refMinX = scoreCoef*5.5f;
                refMinY = scoreCoef*5.5f;

                refMaxX = 6.5;
                refMaxY = 2.18f;

            }
            else
            {
                // An unrecognised name under "小程序" fails here. It does not fall through to the
                // outer chain.
                return false;
            }
        }
        else if(gameName.contains("微乐")|| gameName.contains("微友"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.7f;
            spMaxY = 1.2f;

            backupMinX = 3.0;
            backupMinY = 1.5;
            backupMaxX = 0.0;
            backupMaxY = 8.0;

            refMinX = scoreCoef*8.0f;
            refMinY = scoreCoef*8.0f;

            refMaxX = 6.6f;
            refMaxY = 2.0;

        }
        else if(gameName.contains("JJ")|| gameName.contains("jj"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.44f;
            spMaxY = 1.2f;

            backupMinX = 3.2f;
            backupMinY = 1.5;
            backupMaxX = 0.0;
            backupMaxY = 9.0;

            refMinX = scoreCoef*6.0f;
            refMinY = scoreCoef*6.0f;

            refMaxX = 5.0;
            refMaxY = 2.0;

        }
        else if(gameName.contains("兴动"))
        {
            // The room mode's currency keyword picks between two layouts. Only refMax and spMaxX
            // differ between them.
            if(roomMode.contains("金币")||roomMode.contains("金豆"))
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.74f;
                spMaxY = 1.2f;

                backupMinX = 3.0;
                backupMinY = 1.5;
                backupMaxX = 0.0;
                backupMaxY = 8.0;

                refMinX = scoreCoef*8.0f;
                refMinY = scoreCoef*8.0f;

                refMaxX = 7.2f;
                refMaxY = 2.2f;

            }
            else
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.7f;
                spMaxY = 1.2f;

                backupMinX = 3.0;
                backupMinY = 1.5;
                backupMaxX = 0.0;
                backupMaxY = 8.0;

                refMinX = scoreCoef*8.0f;
                refMinY = scoreCoef*8.0f;

                refMaxX = 3.7f;
                refMaxY = 2.0;

            }

        }
        else if(gameName.contains("心悦"))
        {

            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.7f;
            spMaxY = 1.2f;

            backupMinX = 3.0;
            backupMinY = 1.5;
            backupMaxX = 0.0;
            backupMaxY = 8.0;

            refMinX = scoreCoef*8.0f;
            refMinY = scoreCoef*8.0f;

            refMaxX = 6.5;
            refMaxY = 2.0;

        }
        else if(gameName.contains("科乐麻将"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.5;
            spMaxY = 1.2f;

            backupMinX = 3.0;
            backupMinY = 1.5;
            backupMaxX = 0.0;
            backupMaxY = 8.0;

            refMinX = scoreCoef*6.5f;
            refMinY = scoreCoef*6.5f;

            refMaxX = 6.5;
            refMaxY = 1.9f;

        }
        else if(gameName.contains("科乐棋牌"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.68f;
            spMaxY = 1.2f;

            backupMinX = 3.0;
            backupMinY = 1.5;
            backupMaxX = 0.0;
            backupMaxY = 8.0;

            refMinX = scoreCoef*6.5f;
            refMinY = scoreCoef*6.5f;

            refMaxX = 6.8f;
            refMaxY = 1.9f;

        }
        else if(gameName.contains("大唐麻将") || gameName.contains("东游麻将")) {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.50;
            spMaxY = 1.15f;

            backupMinX = 3.0;
            backupMinY = 1.28f;
            backupMaxX = 0.0;
            backupMaxY = 8.0;

            refMinX = scoreCoef*8.1f;
            refMinY = scoreCoef*8.1f;

            refMaxX = 6.6f;
            refMaxY = 2.1f;

        }

        else if(gameName.contains("哈灵麻将"))
        {
            // In the currency branch refMin is fixed at 5.5. In the other branch it scales with
            // scoreCoef, for example 1.2 × 5.5 = 6.6.
            if(roomMode.contains("金币") || roomMode.contains("金豆"))
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.61f;
                spMaxY = 1.2f;

                backupMinX = 3.0;
                backupMinY = 1.5;
                backupMaxX = 0.0;
                backupMaxY = 2.5;

                refMinX = 5.5;
                refMinY = 5.5;

                refMaxX = 3.4f;
                refMaxY = 2.0;
            }
            else
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.55f;
                spMaxY = 1.2f;

                backupMinX = 3.0;
                backupMinY = 1.5;
                backupMaxX = 0.0;
                backupMaxY = 2.5;

                refMinX = scoreCoef*5.5f;
                refMinY = scoreCoef*5.5f;

                refMaxX = 4.5;
                refMaxY = 2.0;
            }

        }
        else if(gameName.contains("哈狗游戏"))
        {
            // Names that also contain "新" take this layout. All other names matching the outer
            // test take the else branch.
            if(gameName.contains("新")){
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.55f;
                spMaxY = 1.18f;

                backupMinX = 3.0;
                backupMinY = 1.5;
                backupMaxX = 7.1f;
                backupMaxY = 3.0;

                refMinX = scoreCoef*5.8f;
                refMinY = scoreCoef*5.8f;

                refMaxX = 7.1f;
                refMaxY = 2.4f;
            }
            else
            {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.55f;
                spMaxY = 1.2f;

                backupMinX = 3.0;
                backupMinY = 1.5;
                backupMaxX = 7.0;
                backupMaxY = 3.0;

                refMinX = scoreCoef*5.8f;
                refMinY = scoreCoef*5.8f;

                refMaxX = 4.8f;
                refMaxY = 2.25;
            }

        }
        else if(gameName.contains("全民内蒙古麻将"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.5;
            spMaxY = 1.2f;

            backupMinX = 4.0;
            backupMinY = 2.0;
            backupMaxX = 0.0;
            backupMaxY = 6.0;

            refMinX = 6.0;
            refMinY = 6.0;

            refMaxX = 7.0;
            refMaxY = 2.05f;
            // Applied after the defaults, so it overrides only backupMinX and backupMinY and
            // leaves the rest in place.
            if(roomMode.contains("居左"))
            {
                backupMinX = 2.0;
                backupMinY = 1.0;
            }
            // The comparison is strict: 1.28 itself keeps refMin at 6.0, and 1.29 switches it to
            // 7.3.
            if(scoreCoef >1.28)
            {
                refMinX = 7.3f;
                refMinY = 7.3f;
            }

        }
        else if(gameName.contains("胡乐麻将"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.5;
            spMaxY = 1.2f;

            backupMinX = 3.0;
            backupMinY = 1.3f;
            backupMaxX = 0.0;
            backupMaxY = 7.0;

            // This refMin is a constant, with no scoreCoef term.
            refMinX = 15.0;
            refMinY = 15.0;

            refMaxX = 4.0;
            refMaxY = 2.05f;

        }
        else if(gameName.contains("山西扣点点"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.5;
            spMaxY = 1.2f;

            backupMinX = 3.0;
            backupMinY = 1.4f;
            backupMaxX = 0.0;
            backupMaxY = 7.0;

            refMinX = scoreCoef*4.5;
            refMinY = scoreCoef*4.5;

            refMaxX = 6.0;
            refMaxY = 2.1f;

        }
        else if(gameName.contains("来几局"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.46f;
            spMaxY = 1.17f;

            backupMinX = 3.0;
            backupMinY = 1.4f;
            backupMaxX = 0.0;
            backupMaxY = 7.0;

            refMinX = scoreCoef*6.4;
            refMinY = scoreCoef*6.4;

            refMaxX = 6.0;
            refMaxY = 2.3f;

        }
        else if(gameName.contains("大同棋牌"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.46f;
            spMaxY = 1.18f;

            backupMinX = 3.0;
            backupMinY = 1.4f;
            backupMaxX = 0.0;
            backupMaxY = 7.0;

            refMinX = 4.6;
            refMinY = 4.6;

            refMaxX = 3.9f;
            refMaxY = 2.3f;

        }
        else if(gameName.contains("情怀棋牌"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.43f;
            spMaxY = 1.18f;

            backupMinX = 3.0;
            backupMinY = 1.4f;
            backupMaxX = 10.0;
            backupMaxY = 4.25;

            refMinX = 6.5;
            refMinY = 6.5;

            refMaxX = 8.6f;
            refMaxY = 2.5;

        }
        else if(gameName.contains("情怀麻将"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.61f;
            spMaxY = 1.2f;

            backupMinX = 3.0;
            backupMinY = 1.4f;
            backupMaxX = 0.0;
            backupMaxY = 8.0;

            refMinX = scoreCoef*8.0;
            refMinY = scoreCoef*8.0;

            refMaxX = 2.9f;
            refMaxY = 2.0;

        }
        else if(gameName.contains("QQ游戏"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.61f;
            spMaxY = 1.2f;

            backupMinX = 2.6;
            backupMinY = 1.5;
            backupMaxX = 0.0;
            backupMaxY = 3.6f;

            // refMin is inversely proportional to scoreCoef, for example 5.0 / 1.25 = 4.0. A
            // scoreCoef of 0 yields Infinity under double division instead of throwing an
            // exception.
            refMinX = 5.0/scoreCoef;
            refMinY = 5.0/scoreCoef;

            refMaxX = 5.8f;
            refMaxY = 2.2f;

        }
        else if(gameName.contains("网易棋牌"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.6f;
            spMaxY = 1.2f;

            backupMinX = 3.8;
            backupMinY = 1.5;
            backupMaxX = 0.0;
            backupMaxY = 9.0;

            // 6.0 is the default refMin. The tiers below replace it only when scoreCoef exceeds a
            // threshold.
            refMinX = 6.0;
            refMinY = 6.0;

            refMaxX = 3.9f;
            refMaxY = 2.0;
            // This tests gameName, not roomMode as the currency checks in other branches do.
            if(gameName.contains("金币"))
            {
                // The thresholds are checked from highest to lowest, all with strict >. Examples:
                // 1.5 gives 3.6, 1.3 gives 4.6, 1.2 gives 5.5, and 1.13 gives 6.0.
                if(scoreCoef >1.4)
                {
                    refMinX = 3.6;
                    refMinY = 3.6;
                }
                else if(scoreCoef >1.21)
                {
                    refMinX = 4.6;
                    refMinY = 4.6;
                }
                else if(scoreCoef >1.13)
                {
                    refMinX = 5.5;
                    refMinY = 5.5;
                }
                else
                {
                    refMinX = 6.0;
                    refMinY = 6.0;
                }
            }
            else if(scoreCoef >1.21)
            {
                refMinX = 4.6;
                refMinY = 4.6;
            }
            else if(scoreCoef >1.13)
            {
                refMinX = 5.5;
                refMinY = 5.5;
            }

        }
        else if(gameName.contains("中至麻将"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.44f;
            spMaxY = 1.2f;

            backupMinX = 1.3;
            backupMinY = 1.0;
            backupMaxX = 0.0;
            backupMaxY = 8.0;

            refMinX = scoreCoef*7.1;
            refMinY = scoreCoef*7.1;

            refMaxX = 4.3f;
            refMaxY = 2.0;

        }
        else if(gameName.contains("石家庄麻将"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.44f;
            spMaxY = 1.2f;

            backupMinX = 2.5;
            backupMinY = 1.4f;
            backupMaxX = 0.0;
            backupMaxY = 8.0;

            refMinX = scoreCoef*6.0;
            refMinY = scoreCoef*6.0;

            refMaxX = 4.9f;
            refMaxY = 2.2f;

        }
        else if(gameName.contains("人人烟台麻将"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.6f;
            spMaxY = 1.2f;

            backupMinX = 2.8;
            backupMinY = 1.5;
            backupMaxX = 0.0;
            backupMaxY = 9.0;

            refMinX = scoreCoef*5.3;
            refMinY = scoreCoef*5.3;

            refMaxX = 3.3f;
            refMaxY = 2.0;

        }
        else if(gameName.contains("乐达大连麻将"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.5;
            spMaxY = 1.2f;

            backupMinX = 2.8;
            backupMinY = 1.4f;
            backupMaxX = 0.0;
            backupMaxY = 8.0;

            refMinX = scoreCoef*8.0;
            refMinY = scoreCoef*8.0;

            refMaxX = 5;
            refMaxY = 2.17f;

        }
        else if(gameName.contains("和和斗地主"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.78f;
            spMaxY = 1.2f;

            backupMinX = 3.5;
            backupMinY = 1.4f;
            backupMaxX = 0.0;
            backupMaxY = 8.0;

            refMinX = scoreCoef*6.8;
            refMinY = scoreCoef*6.8;

            refMaxX = 5.6f;
            refMaxY = 2.3f;

        }
        else if(gameName.contains("吉祥麻将"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.7f;
            spMaxY = 1.2f;

            backupMinX = 3.0;
            backupMinY = 1.5;
            backupMaxX = 0.0;
            backupMaxY = 8.0;

            refMinX = scoreCoef*8.0f;
            refMinY = scoreCoef*8.0f;

            refMaxX = 6.5;
            refMaxY = 2.0;

        }
        else if(gameName.contains("17麻将"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.6f;
            spMaxY = 1.2f;

            backupMinX = 3.0;
            backupMinY = 1.5;
            backupMaxX = 0.0;
            backupMaxY = 8.0;

            // Float division, so a scoreCoef of 0 gives Infinity rather than an exception. For
            // example, 5.0 / 1.25 = 4.0.
            refMinX = 5.0f/scoreCoef;
            refMinY = 5.0f/scoreCoef;

            refMaxX = 3.34f;
            refMaxY = 2.1f;

        }
        else if(gameName.contains("边锋老友棋牌"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.5;
            spMaxY = 1.2f;

            backupMinX = 3.0;
            backupMinY = 1.4f;
            backupMaxX = 0.0;
            backupMaxY = 8.0;

            refMinX = scoreCoef*8.0f;
            refMinY = scoreCoef*8.0f;

            refMaxX = 9.5;
            refMaxY = 2.6f;

        }
        else if(gameName.contains("闲来麻将") && gameName.contains("广东"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.5;
            spMaxY = 1.17f;

            backupMinX = 3.0;
            backupMinY = 1.4f;
            backupMaxX = 0.0;
            backupMaxY = 8.0;

            refMinX = 6.0;
            refMinY = 6.0;

            refMaxX = 6.5;
            refMaxY = 2.3f;

        }
        else if(gameName.contains("四方河南麻将"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.65f;
            spMaxY = 1.17f;

            backupMinX = 6.0;
            backupMinY = 2.0;
            backupMaxX = 0.0;
            backupMaxY = 8.0;

            refMinX = 5.3f;
            refMinY = 5.3f;

            refMaxX = 7.0;
            refMaxY = 2.3f;

        }
        else if(gameName.contains("掌心麻将圈"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.5;
            spMaxY = 1.2f;

            backupMinX = 2.6f;
            backupMinY = 1.5;
            backupMaxX = 0.0;
            backupMaxY = 9.0;

            refMinX = scoreCoef*7.6f;
            refMinY = scoreCoef*7.6f;

            refMaxX = 7.7f;
            refMaxY = 3.0;

        }
        else if(gameName.contains("闲逸"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.6f;
            spMaxY = 1.2f;

            backupMinX = 2.6f;
            backupMinY = 1.5;
            backupMaxX = 0.0;
            backupMaxY = 9.0;

            refMinX = scoreCoef*7.6f;
            refMinY = scoreCoef*7.6f;

            refMaxX = 5.4f;
            refMaxY = 2.4f;

        }
        else if(gameName.contains("秦皇岛麻将"))
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.6f;
            spMaxY = 1.2f;

            backupMinX = 2.6f;
            backupMinY = 1.5;
            backupMaxX = 0.0;
            backupMaxY = 9.0;

            refMinX = 4.5;
            refMinY = 4.5;

            refMaxX = 4.2f;
            refMaxY = 2.2f;

        }
        else
        {
            // Nothing matched. The fields keep whatever a previous call or the superclass left in
            // them, and scoreHand() skips applyRegion().
            return false;
        }

        return true;
    }
}
