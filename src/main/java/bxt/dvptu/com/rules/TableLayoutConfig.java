package bxt.dvptu.com.rules;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class TableLayoutConfig
        extends ThreadParams {

    public String gameName = "";
    public String roomTag = "";

    /**
     * A null gn or rt makes the later contains() calls throw NullPointerException, and the ""
     * initialisers are overwritten regardless.
     */
    public TableLayoutConfig(final String gn,
                             String rt) {
        this.gameName = gn;
        roomTag = rt;
    }

    /**
     * Only rooms whose tag contains this substring are handled. applyParams runs only when
     * applyGameConfig recognises the title, so an unknown title leaves the current parameters
     * unapplied and returns false.
     */
    public boolean applyIfMatch(float sw) {
        boolean ret = false;
        if (roomTag.contains("斗地主3人17张") ) {
            if (applyGameConfig(sw)) {
                applyParams();
                ret = true;
            }
        }
        return ret;
    }

    // Picks the layout parameters for a known game title; returns false if the title is not recognised.
    public boolean applyGameConfig(float ratio) {
        // ret stays true unless a title falls through both lists. A matched branch always
        // overwrites its own fields, so a true result means workerCount and timeoutA were set in
        // this call.
        boolean ret = true;
        // Branches are tested in order and the first contains() match wins. A title with "小程序"
        // never reaches the outer list, so a mini-program JJ or 吉祥麻将 title gets the inner values,
        // not the outer ones.
        if (gameName.contains("小程序")) {
            if (gameName.contains("边锋斗地主")) {
                timeoutB = 17;
                workerCount = 960;
                queueSize = 90;
                timeoutA = 72;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;

                idleMs = 25;
                waitMs = 35;
                pollMs = 500;

                if (ratio > 2f) {
                    workerCount = 1100;
                }
            } else if (gameName.contains("JJ") || gameName.contains("jj")) {
                timeoutB = 17;
                workerCount = 1140;
                queueSize = 90;
                timeoutA = 72;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;

                idleMs = 25;
                waitMs = 35;
                pollMs = 600;

                // JJ inside a mini-program: 2.2 is a double, so a ratio of 2.2f (about
                // 2.2000000477) counts as above it and gets 1150. A ratio in (2.0, 2.2] gets 1160,
                // and 2.0 or less keeps 1140, so the larger ratio gets the smaller value.
                if (ratio >2.0f) {
                    if (ratio > 2.2) {
                        workerCount = 1150;
                    } else {
                        workerCount = 1160;
                    }
                }
            } else if (gameName.contains("天天斗地主") && gameName.contains("真人")) {
                timeoutB = 17;
                workerCount = 1100;
                queueSize = 90;
                timeoutA = 72;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;

                idleMs = 35;
                waitMs = 35;
                pollMs = 600;

                if (ratio > 2f) {
                    workerCount = 1150;
                }
            } else if (gameName.contains("哥哥")) {
                timeoutB = 17;
                workerCount = 1080;
                queueSize = 90;
                timeoutA = 72;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;

                idleMs = 30;
                waitMs = 35;
                pollMs = 600;

                if (ratio >2f) {
                    workerCount = 1100;
                }
            } else if (gameName.contains("微信欢乐斗地主")) {
                timeoutB = 17;
                workerCount = 1080;
                queueSize = 90;
                timeoutA = 74;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;

                idleMs = 25;
                waitMs = 30;
                pollMs = 300;

                if (ratio > 2f) {
                    workerCount = 1100;
                }

            } else if (gameName.contains("途游斗地主")) {
                timeoutB = 17;
                workerCount = 1080;
                queueSize = 90;
                timeoutA = 73;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;

                idleMs = 22;
                waitMs = 40;
                pollMs = 300;

                if (ratio > 2f) {
                    workerCount = 1100;
                }

            } else if (gameName.contains("吉祥麻将")) {
                timeoutB = 17;
                workerCount = 1070;
                queueSize = 90;
                timeoutA = 76;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;

                idleMs = 30;
                waitMs = 40;
                pollMs = 400;

                // Several branches use >= and others use >, so a ratio of exactly 2.0 gets the
                // raised value here but not in the strict branches.
                if (ratio >= 2f) {
                    workerCount = 1100;
                }
            } else if (gameName.contains("边锋干瞪眼")) {
                timeoutB = 17;
                workerCount = 950;
                queueSize = 90;
                timeoutA = 73;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;

                idleMs = 100;
                waitMs = 60;
                pollMs = 800;

                if (ratio >= 2f) {
                    workerCount = 1000;
                }
            } else if (gameName.contains("中至赣牌圈")) {
                timeoutB = 17;
                workerCount = 1000;
                queueSize = 90;
                timeoutA = 76;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;

                idleMs = 40;
                waitMs = 50;
                pollMs = 800;

                if (ratio >= 2f) {
                    workerCount = 1010;
                }
            } else if (gameName.contains("斗棋")) {
                timeoutB = 17;
                workerCount = 1050;
                queueSize = 90;
                timeoutA = 78;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;

                idleMs = 40;
                waitMs = 35;
                pollMs = 800;

                if (ratio >= 2f) {
                    workerCount = 1100;
                }
            } else if (gameName.contains("禅游")) {
                timeoutB = 17;
                workerCount = 1150;
                queueSize = 90;
                timeoutA = 74;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;

                idleMs = 40;
                waitMs = 50;
                pollMs = 800;

                if (ratio >= 2f) {
                    workerCount = 1170;
                }
            } else if (gameName.contains("决胜麻将")) {
                timeoutB = 17;
                workerCount = 1200;
                queueSize = 90;
                timeoutA = 77;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;

                idleMs = 23;
                waitMs = 33;
                pollMs = 300;

                if (ratio >= 2) {
                    workerCount = 1210;
                }
            } else if (gameName.contains("981斗地主")) {
                timeoutB = 17;
                workerCount = 1200;
                queueSize = 90;
                timeoutA = 76;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;

                idleMs = 23;
                waitMs = 33;
                pollMs = 300;

                if (ratio >= 2f) {
                    workerCount = 1210;
                }
            } else if (gameName.contains("欢乐天天斗地主")) {
                timeoutB = 17;
                workerCount = 1200;
                queueSize = 90;
                timeoutA = 76;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;

                idleMs = 23;
                waitMs = 33;
                pollMs = 300;

                if (ratio >= 2f) {
                    workerCount = 1210;
                }
            } else {
                ret = false;
            }
        } else if (gameName.contains("微乐")) {
            timeoutB = 17;
            workerCount = 1170;
            queueSize = 90;
            timeoutA = 76;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 30;
            waitMs = 38;
            pollMs = 300;

            if (ratio >= 2f) {
                workerCount = 1200;
            }
        } else if (gameName.contains("微友")) {
            timeoutB = 17;
            workerCount = 1170;
            queueSize = 90;
            timeoutA = 76;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 30;
            waitMs = 40;
            pollMs = 500;

            if (ratio >= 2f) {
                workerCount = 1200;
            }
        } else if (gameName.contains("JJ") || gameName.contains("jj")) {
            timeoutB = 17;
            workerCount = 1140;
            queueSize = 90;
            timeoutA = 72;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 22;
            waitMs = 30;
            pollMs = 300;

            if (ratio > 2.2) {
                workerCount = 1150;
            }
        } else if (gameName.contains("兴动")) {
            // 兴动 is split by the room tag, not the title: 金币 or 金豆 rooms take timeoutA 90, and any
            // other room takes 76.
            if ((roomTag.contains("金币") || roomTag.contains("金豆"))) {
                timeoutB = 17;
                workerCount = 1150;
                queueSize = 90;
                timeoutA = 90;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;

                idleMs = 40;
                waitMs = 45;
                pollMs = 800;

                if (ratio > 2f) {
                    workerCount = 1180;
                }
            } else {
                // The non-coin 兴动 room never assigns timeoutB, so timeoutB keeps whatever value
                // the object already held. Its ratio test is >= 2, while the coin room uses > 2,
                // so the two differ at exactly 2.0.
                workerCount = 1170;
                queueSize = 90;
                timeoutA = 76;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;

                idleMs = 40;
                waitMs = 45;
                pollMs = 800;

                if (ratio >= 2f) {
                    workerCount = 1180;
                }
            }


        } else if (gameName.contains("心悦")) {
            timeoutB = 17;
            workerCount = 1170;
            queueSize = 90;
            timeoutA = 76;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 30;
            waitMs = 40;
            pollMs = 800;

            if (ratio >= 2f) {
                workerCount = 1200;
            }
        } else if (gameName.contains("科乐麻将")) {
            timeoutB = 17;
            workerCount = 1070;
            queueSize = 90;
            timeoutA = 76;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 60;
            waitMs = 70;
            pollMs = 800;

            if (ratio >= 2f) {
                workerCount = 1100;
            }
        } else if (gameName.contains("科乐棋牌")) {
            timeoutB = 17;
            workerCount = 1070;
            queueSize = 90;
            timeoutA = 76;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 40;
            waitMs = 40;
            pollMs = 500;

            if (ratio >= 2f) {
                workerCount = 1100;
            }
        } else if (gameName.contains("大唐麻将")) {
            timeoutB = 17;
            workerCount = 940;
            queueSize = 90;
            timeoutA = 74;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 25;
            waitMs = 35;
            pollMs = 300;

            // Exact float equality: only a ratio of exactly 2.0 gets timeoutA 82. A value just
            // above 2 takes the 84/950 branch, and anything below 2 keeps 74/940.
            if (ratio == 2f) {
                timeoutA = 82;
            } else if (ratio > 2f) {
                timeoutA = 84;
                workerCount = 950;
            }
        } else if (gameName.contains("东游麻将")) {
            timeoutB = 17;
            workerCount = 940;
            queueSize = 90;
            timeoutA = 74;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 25;
            waitMs = 35;
            pollMs = 300;

            // Same three-way split as 大唐麻将: exactly 2.0 gives 82, above 2 gives 84 with workerCount
            // 950, and below 2 keeps 74/940.
            if (ratio == 2f) {
                timeoutA = 82;
            } else if (ratio > 2f) {
                timeoutA = 84;
                workerCount = 950;
            }
        } else if (gameName.contains("哈灵麻将")) {
            // The room tag picks the set here. A coin or bean room gets workerCount 1050 and
            // timeoutA 70, and any other room gets 1140 and 60.
            if (roomTag.contains("金币") || roomTag.contains("金豆")) {
                timeoutB = 17;
                workerCount = 1050;
                queueSize = 90;
                timeoutA = 70;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 15000;
                retryLimit = 10;

                idleMs = 35;
                waitMs = 55;
                pollMs = 300;

                if (ratio > 2f) {
                    workerCount = 1110;
                }
            } else {
                timeoutB = 17;
                workerCount = 1140;
                queueSize = 90;
                timeoutA = 60;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 15000;
                retryLimit = 10;

                idleMs = 35;
                waitMs = 55;
                pollMs = 300;

                if (ratio > 2f) {
                    workerCount = 1150;
                }
            }
        } else if (gameName.contains("哈狗游戏")) {
            // "新" in the title only changes timeoutA, to 60 instead of 50. All other values are
            // the same.
            if (gameName.contains("新")) {
                timeoutB = 17;
                workerCount = 820;
                queueSize = 90;
                timeoutA = 60;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 15000;
                retryLimit = 10;

                idleMs = 35;
                waitMs = 85;
                pollMs = 300;

                if (ratio > 2f) {
                    workerCount = 830;
                }
            } else {
                timeoutB = 17;
                workerCount = 820;
                queueSize = 90;
                timeoutA = 50;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 15000;
                retryLimit = 10;

                idleMs = 35;
                waitMs = 85;
                pollMs = 300;

                if (ratio > 2f) {
                    workerCount = 830;
                }
            }
        } else if (gameName.contains("全民内蒙古麻将")) {
            timeoutB = 17;
            workerCount = 980;
            queueSize = 90;
            timeoutA = 73;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 30;
            waitMs = 42;
            pollMs = 300;

            if (ratio > 2) {
                workerCount = 1000;
            }
        }  else if (gameName.contains("胡乐麻将")) {
            timeoutB = 17;
            workerCount = 950;
            queueSize = 90;
            timeoutA = 63;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 32;
            waitMs = 45;
            pollMs = 300;

            if (ratio > 2f) {
                workerCount = 1000;
            }
        } else if (gameName.contains("山西扣点点")) {
            timeoutB = 17;
            workerCount = 1140;
            queueSize = 90;
            timeoutA = 75;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 32;
            waitMs = 50;
            pollMs = 300;

            if (ratio > 2.0f) {
                workerCount = 1150;
            }
        } else if (gameName.contains("来几局")) {
            timeoutB = 17;
            workerCount = 1100;
            queueSize = 90;
            timeoutA = 70;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 50;
            waitMs = 75;
            pollMs = 500;

            if (ratio > 2f) {
                workerCount = 1110;
            }
        }  else if (gameName.contains("大同棋牌")) {
            timeoutB = 17;
            workerCount = 1050;
            queueSize = 90;
            timeoutA = 62;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 40;
            waitMs = 50;
            pollMs = 500;

            if (ratio > 2) {
                workerCount = 1060;
            }
        } else if (gameName.contains("情怀棋牌")) {
            timeoutB = 17;
            workerCount = 1200;
            queueSize = 90;
            timeoutA = 69;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 45;
            waitMs = 65;
            pollMs = 500;

            if (ratio > 2f) {
                workerCount = 1210;
            }
        } else if (gameName.contains("情怀麻将")) {
            timeoutB = 17;
            workerCount = 1000;
            queueSize = 90;
            timeoutA = 69;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 80;
            waitMs = 55;
            pollMs = 500;

            if (ratio > 2f) {
                workerCount = 1010;
            }
        } else if (gameName.contains("QQ游戏")) {
            timeoutB = 17;
            workerCount = 910;
            queueSize = 90;
            timeoutA = 70;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 70;
            waitMs = 40;
            pollMs = 500;

            // Nested check: 2.2 is already above 2.0, so this inner test decides between the two
            // raised values.
            if (ratio > 2f) {
                timeoutA = 72;
                workerCount = 950;
            }
        } else if (gameName.contains("网易棋牌")) {
            // Only 金币 is checked here, unlike the 兴动 and 哈灵麻将 branches, so a 金豆 room takes the
            // 1200/84 values. Neither 网易棋牌 sub-branch sets timeoutB, which keeps its prior value.
            if (roomTag.contains("金币")) {
                workerCount = 1100;
                queueSize = 90;
                timeoutA = 74;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 18000;
                retryLimit = 5;

                idleMs = 30;
                waitMs = 40;
                pollMs = 300;

                if (ratio > 2) {
                    workerCount = 1150;
                }
            } else {
                workerCount = 1200;
                queueSize = 90;
                timeoutA = 84;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 18000;
                retryLimit = 5;

                idleMs = 30;
                waitMs = 40;
                pollMs = 300;

                if (ratio > 2) {
                    workerCount = 1210;
                }
            }
        } else if (gameName.contains("中至麻将")) {
            // Like the four titles after it, this branch leaves timeoutB untouched and uses
            // stepWorkers 18000 and retryLimit 5, instead of 20000 and 10.
            workerCount = 1060;
            queueSize = 90;
            timeoutA = 78;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 18000;
            retryLimit = 5;

            idleMs = 45;
            waitMs = 50;
            pollMs = 500;

            if (ratio > 2f) {
                workerCount = 1070;
            }
        } else if (gameName.contains("石家庄麻将")) {
            workerCount = 1170;
            queueSize = 90;
            timeoutA = 69;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 18000;
            retryLimit = 5;

            idleMs = 40;
            waitMs = 60;
            pollMs = 500;

            if (ratio > 2) {
                workerCount = 1180;
            }
        } else if (gameName.contains("人人烟台麻将")) {
            workerCount = 980;
            queueSize = 90;
            timeoutA = 66;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 18000;
            retryLimit = 5;

            idleMs = 30;
            waitMs = 40;
            pollMs = 300;

            if (ratio > 2f) {
                workerCount = 990;
            }
        } else if (gameName.contains("乐达大连麻将")) {
            workerCount = 1020;
            queueSize = 90;
            timeoutA = 60;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 18000;
            retryLimit = 5;

            idleMs = 40;
            waitMs = 50;
            pollMs = 300;

            if (ratio > 2) {
                workerCount = 1030;
            }
        } else if (gameName.contains("和和斗地主")) {
            workerCount = 1050;
            queueSize = 90;
            timeoutA = 75;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 18000;
            retryLimit = 5;

            idleMs = 40;
            waitMs = 60;
            pollMs = 300;

            if (ratio > 2f) {
                workerCount = 1065;
            }
        } else if (gameName.contains("吉祥麻将")) {
            timeoutB = 17;
            workerCount = 1170;
            queueSize = 90;
            timeoutA = 76;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 30;
            waitMs = 40;
            pollMs = 800;

            if (ratio >= 2) {
                workerCount = 1200;
            }
        } else if (gameName.contains("17麻将")) {
            timeoutB = 17;
            workerCount = 940;
            queueSize = 90;
            timeoutA = 61;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 40;
            waitMs = 45;
            pollMs = 500;

            if (ratio >= 2f) {
                workerCount = 950;
            }
        } else if (gameName.contains("边锋老友棋牌")) {
            timeoutB = 17;
            workerCount = 1200;
            queueSize = 90;
            timeoutA = 74;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 50;
            waitMs = 40;
            pollMs = 500;

            // At 2.0 or above, both workerCount and timeoutA change here, not just workerCount.
            if (ratio >= 2f) {
                workerCount = 1220;
                timeoutA = 78;
            }
        } else if (gameName.contains("闲来麻将") && gameName.contains("广东")) {
            timeoutB = 17;
            workerCount = 1150;
            queueSize = 90;
            timeoutA = 67;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 30;
            waitMs = 40;
            pollMs = 500;

            // At 2.0 or above, timeoutA also moves from 67 to 68.
            if (ratio >= 2f) {
                workerCount = 1180;
                timeoutA = 68;
            }
        } else if (gameName.contains("四方河南麻将")) {
            timeoutB = 17;
            workerCount = 1150;
            queueSize = 90;
            timeoutA = 81;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 30;
            waitMs = 35;
            pollMs = 400;

            // The ratio is compared as a double here, and no float can equal the double 2.17
            // exactly. So every ratio above 2 gets 100 or 102, and the unchanged 81 applies only
            // below 2.
            if (ratio == 2f) {
                timeoutA = 88;
            } else if (ratio > 2f && ratio < 2.17) {
                timeoutA = 100;
            } else if (ratio > 2.17) {
                timeoutA = 102;
            }
        } else if (gameName.contains("掌心麻将圈") || gameName.contains("闲逸") || gameName.contains("秦皇岛麻将")) {
            timeoutB = 17;
            workerCount = 1000;
            queueSize = 90;
            // 闲逸 alone uses 67, the other titles use 68
            if (!gameName.contains("掌心麻将圈") && gameName.contains("闲逸")) {
                timeoutA = 67;
            } else {
                timeoutA = 68;
            }
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;

            idleMs = 25;
            waitMs = 30;
            pollMs = 400;
        } else {
            ret = false;
        }
        // This always logs, even when ret is false. In that case it shows the values left from
        // before the call, not new ones.
        Log.e("-斗地主=sw=" + ratio, "sp_min_w=" + workerCount +
                ",sph=" + timeoutA);
        return ret;
    }
}
