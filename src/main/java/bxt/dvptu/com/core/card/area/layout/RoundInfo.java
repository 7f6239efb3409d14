package bxt.dvptu.com.core.card.area.layout;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * Holds per-room presets for the fields inherited from ThreadParams. The preset is picked by
 * substring tests on roomName, and ruleDesc decides the card count. Both strings must be non-null,
 * because every method calls contains() on them without a null check.
 */
public class RoundInfo extends ThreadParams {
    public String roomName = "";
    public String ruleDesc = "";

    public RoundInfo(String name, String desc) {
        this.roomName = name;
        this.ruleDesc = desc;
    }

    /**
     * Only handles the 3-player 16/15 card rules; returns true when a room preset was applied.
     */
    public boolean checkMinWidth(float w) {
        boolean applied = false;
        // Only these two rule texts are handled. Any other ruleDesc returns false without touching
        // a field and without logging.
        if (this.ruleDesc.contains("跑的快3人16张") || this.ruleDesc.contains("跑的快3人15张")) {
            // The preset must be applied first, because it overwrites workerCount. The 15-card
            // branch below then adjusts that fresh value instead of a stale one. For example, a
            // "白金岛麻将圈" room with w above 2 gets 1075, and 1075 - 80 = 995.
            if (applyRoomPreset(w)) {
                // "跑的快3人16张" contains "16张", so this test decides between the two rule texts
                // matched above. A ruleDesc containing both texts is treated as 16 cards.
                if (this.ruleDesc.contains("16张")) {
                    this.timeoutB = 16;
                } else if (this.ruleDesc.contains("15张")) {
                    this.timeoutB = 15;
                    // This is relative to the value just set by applyRoomPreset. Calling this
                    // method twice reapplies the preset first, so the 80 is subtracted only once
                    // per call.
                    this.workerCount -= 80;
                }
                // This runs only after timeoutB and workerCount hold their final values for this
                // call. When no preset matches, neither timeoutB nor applyParams is touched.
                applyParams();
                applied = true;
            }
            // This logs whenever the rule text matched, even if no preset was applied. In that
            // case workerCount still holds whatever it had before.
            Log.e("pdk=sw=" + w, this.roomName + "-sp_min_w=" + this.workerCount + "," + this.ruleDesc);
        }
        return applied;
    }

    /**
     * Sets the preset for the app named in the room name; some presets change when w is above 2.
     * Returns false when no preset matches.
     */
    public boolean applyRoomPreset(float w) {
        if (this.roomName.contains("小程序")) {
            if (this.roomName.contains("哥哥")) {
                this.workerCount = 1150;
                this.queueSize = 90;
                this.timeoutA = 66;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 18000;
                this.retryLimit = 10;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;
                // Most presets raise workerCount only when w is strictly above 2.0. A w of exactly
                // 2.0 keeps the base value here.
                if (w > 2.0f) {
                    this.workerCount = 1160;
                }
                return true;
            } else if (this.roomName.contains("微信欢乐斗地主")) {
                this.workerCount = 1000;
                this.queueSize = 90;
                this.timeoutA = 69;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 18000;
                this.retryLimit = 10;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;
                if (w > 2.0f) {
                    this.workerCount = 1050;
                }
                return true;
            } else if (this.roomName.contains("牵手跑的快")) {
                this.workerCount = 1200;
                this.queueSize = 90;
                this.timeoutA = 82;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 18000;
                this.retryLimit = 10;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;
                // The raised value equals the base value, so w has no effect for this room.
                if (w > 2.0f) {
                    this.workerCount = 1200;
                }
                return true;
            } else if (this.roomName.contains("途游斗地主")) {
                this.workerCount = 1040;
                this.queueSize = 90;
                this.timeoutA = 70;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 18000;
                this.retryLimit = 10;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;
                if (w > 2.0f) {
                    this.workerCount = 1040;
                }
                return true;
            } else if (this.roomName.contains("白金岛")) {
                this.workerCount = 1100;
                this.queueSize = 90;
                this.timeoutA = 74;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 18000;
                this.retryLimit = 10;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;
                return true;
            } else if (this.roomName.contains("吉祥麻将")) {
                this.workerCount = 1120;
                this.queueSize = 90;
                this.timeoutA = 76;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 18000;
                this.retryLimit = 10;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;
                if (w > 2.0f) {
                    this.workerCount = 1150;
                    return true;
                }
                return true;
            } else if (this.roomName.contains("开心跑的快")) {
                this.workerCount = 1050;
                this.queueSize = 90;
                this.timeoutA = 82;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 18000;
                this.retryLimit = 10;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;
                if (w > 2.0f) {
                    this.workerCount = 1090;
                }
                return true;
            } else if (this.roomName.contains("中至赣牌圈")) {
                this.workerCount = 1120;
                this.queueSize = 90;
                this.timeoutA = 81;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 18000;
                this.retryLimit = 10;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;
                if (w > 2.0f) {
                    this.workerCount = 1120;
                }
                return true;
            } else if (this.roomName.contains("斗棋")) {
                this.workerCount = 1100;
                this.queueSize = 90;
                this.timeoutA = 76;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 18000;
                this.retryLimit = 10;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;
                if (w > 2.0f) {
                    this.workerCount = 1150;
                    return true;
                }
                return true;
            } else if (this.roomName.contains("指尖")) {
                this.workerCount = 840;
                this.queueSize = 90;
                this.timeoutA = 68;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 18000;
                this.retryLimit = 10;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;
                if (w > 2.0f) {
                    this.workerCount = 860;
                }
                return true;
            } else if (this.roomName.contains("久乐")) {
                this.workerCount = 1100;
                this.queueSize = 90;
                this.timeoutA = 60;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 18000;
                this.retryLimit = 10;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;
                if (w > 2.0f) {
                    this.workerCount = 1120;
                }
                return true;
            } else if (this.roomName.contains("禅游")) {
                this.workerCount = 1180;
                this.queueSize = 90;
                this.timeoutA = 75;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 18000;
                this.retryLimit = 10;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;
                if (w > 2.0f) {
                    this.workerCount = 1210;
                }
                return true;
            } else if (this.roomName.contains("JJ") || this.roomName.contains("jj")) {
                this.workerCount = 1020;
                this.queueSize = 90;
                this.timeoutA = 72;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 18000;
                this.retryLimit = 10;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;
                if (w > 2.0f) {
                    this.workerCount = 1060;
                }
                return true;
            } else if (this.roomName.contains("边锋跑的快")) {
                this.workerCount = 1000;
                this.queueSize = 90;
                this.timeoutA = 75;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 18000;
                this.retryLimit = 5;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;
                if (w > 2.0f) {
                    this.workerCount = 1020;
                }
                return true;
            } else if (this.roomName.contains("闲逸斗地主")) {
                this.workerCount = 980;
                this.queueSize = 90;
                this.timeoutA = 76;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 18000;
                this.retryLimit = 5;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;
                if (w > 2.0f) {
                    this.workerCount = 1000;
                    return true;
                }
                return true;
            } else if (this.roomName.contains("微壳跑的快")) {
                this.workerCount = 980;
                this.queueSize = 90;
                this.timeoutA = 50;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 18000;
                this.retryLimit = 5;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;
                if (w > 2.0f) {
                    this.workerCount = 1000;
                    return true;
                }
                return true;
            } else {
                return false;
            }
        } else if (this.roomName.contains("微乐")) {
            this.workerCount = 1120;
            this.queueSize = 90;
            this.timeoutA = 76;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 1160;
                return true;
            }
            return true;
        } else if (this.roomName.contains("微友")) {
            this.workerCount = 1120;
            this.queueSize = 90;
            this.timeoutA = 76;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 1160;
                return true;
            }
            return true;
        } else if (this.roomName.contains("JJ") || this.roomName.contains("jj")) {
            this.workerCount = 1020;
            this.queueSize = 90;
            this.timeoutA = 72;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 1060;
                return true;
            }
            return true;
        } else if (this.roomName.contains("多乐")) {
            this.workerCount = 900;
            this.queueSize = 90;
            this.timeoutA = 68;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 940;
                return true;
            }
            return true;
        } else if (this.roomName.contains("兴动")) {
            this.workerCount = 1120;
            this.queueSize = 90;
            this.timeoutA = 76;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 1150;
                return true;
            }
            return true;
        } else if (this.roomName.contains("心悦")) {
            this.workerCount = 1100;
            this.queueSize = 90;
            this.timeoutA = 76;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 1140;
                return true;
            }
            return true;
        } else if (this.roomName.contains("大唐麻将")) {
            this.workerCount = 920;
            this.queueSize = 90;
            this.timeoutA = 76;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 950;
                return true;
            }
            return true;
        } else if (this.roomName.contains("东游麻将")) {
            this.workerCount = 920;
            this.queueSize = 90;
            this.timeoutA = 76;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 950;
                return true;
            }
            return true;
        } else if (this.roomName.contains("小闲川南麻将")) {
            this.workerCount = 920;
            this.queueSize = 90;
            this.timeoutA = 61;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 5;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 950;
                return true;
            }
            return true;
        } else if (this.roomName.contains("珙县跑的快")) {
            this.workerCount = 920;
            this.queueSize = 90;
            this.timeoutA = 61;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 5;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 950;
                return true;
            }
            return true;
        } else if (this.roomName.contains("牵手跑的快")) {
            this.workerCount = 1150;
            this.queueSize = 90;
            this.timeoutA = 78;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 5;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 1180;
                return true;
            }
            return true;
        } else if (this.roomName.contains("白金岛麻将圈")) {
            this.workerCount = 1050;
            this.queueSize = 90;
            this.timeoutA = 71;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 5;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 1075;
                return true;
            }
            return true;
        } else if (this.roomName.contains("白金岛")) {
            this.workerCount = 1050;
            this.queueSize = 90;
            this.timeoutA = 84;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 5;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 1100;
                return true;
            }
            return true;
        } else if (this.roomName.contains("宝宝浙江")) {
            this.workerCount = 1100;
            this.queueSize = 90;
            this.timeoutA = 59;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 5;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 1150;
                return true;
            }
            return true;
        } else if (this.roomName.contains("网易棋牌")) {
            this.workerCount = 1000;
            this.queueSize = 90;
            this.timeoutA = 74;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 5;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 1010;
                return true;
            }
            return true;
        } else if (this.roomName.contains("QQ游戏")) {
            this.workerCount = 900;
            this.queueSize = 90;
            this.timeoutA = 74;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 5;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 960;
                return true;
            }
            return true;
        } else if (this.roomName.contains("哈灵麻将")) {
            this.workerCount = 900;
            this.queueSize = 90;
            this.timeoutA = 74;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 5;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 980;
                return true;
            }
            return true;
        } else if (this.roomName.contains("中至麻将")) {
            this.workerCount = 1220;
            this.queueSize = 90;
            this.timeoutA = 72;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 5;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            // This entry uses >= 2.0, so a w of exactly 2.0 already takes the raised values. Here
            // timeoutA is raised as well as workerCount.
            if (w >= 2.0f) {
                this.workerCount = 1250;
                this.timeoutA = 80;
                return true;
            }
            return true;
        } else if (this.roomName.contains("米多多麻将")) {
            this.workerCount = 1060;
            this.queueSize = 90;
            this.timeoutA = 74;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 5;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            // This also uses >=, so the boundary value 2.0 is treated differently from most
            // entries.
            if (w >= 2.0f) {
                this.workerCount = 1090;
                return true;
            }
            return true;
        } else if (this.roomName.contains("吉祥麻将")) {
            this.workerCount = 1120;
            this.queueSize = 90;
            this.timeoutA = 76;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 1150;
                return true;
            }
            return true;
        } else if (this.roomName.contains("秦皇岛麻将")) {
            this.workerCount = 1100;
            this.queueSize = 90;
            this.timeoutA = 60;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            // This is strictly greater than 2.0, yet timeoutA is raised here too, unlike most
            // strict-threshold entries.
            if (w > 2.0f) {
                this.workerCount = 1110;
                this.timeoutA = 66;
                return true;
            }
            return true;
        } else if (this.roomName.contains("边锋老友棋牌")) {
            this.workerCount = 1120;
            this.queueSize = 90;
            this.timeoutA = 72;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            // This uses >=, and both workerCount and timeoutA change at the boundary.
            if (w >= 2.0f) {
                this.workerCount = 1130;
                this.timeoutA = 76;
                return true;
            }
            return true;
        } else if (this.roomName.contains("闲来麻将") && this.roomName.contains("广东")) {
            this.workerCount = 1120;
            this.queueSize = 90;
            this.timeoutA = 67;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w >= 2.0f) {
                this.workerCount = 1150;
                this.timeoutA = 68;
                return true;
            }
            return true;
        } else if (this.roomName.contains("斗棋")) {
            this.workerCount = 1100;
            this.queueSize = 90;
            this.timeoutA = 76;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 1150;
                return true;
            }
            return true;
        } else if (this.roomName.contains("四方河南麻将")) {
            this.workerCount = 1100;
            this.queueSize = 90;
            this.timeoutA = 86;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 1150;
                return true;
            }
            return true;
        } else if (this.roomName.contains("闲逸")) {
            this.workerCount = 1100;
            this.queueSize = 90;
            this.timeoutA = 73;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            if (w > 2.0f) {
                this.workerCount = 1110;
                return true;
            }
            return true;
        } else if (this.roomName.contains("皮皮跑的快")) {
            this.workerCount = 1100;
            this.queueSize = 90;
            this.timeoutA = 50;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            if (w > 2.0f) {
                this.workerCount = 1110;
                return true;
            }
            return true;
        } else if (this.roomName.contains("决战血流麻将")) {
            this.workerCount = 1100;
            this.queueSize = 90;
            this.timeoutA = 76;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 18000;
            this.retryLimit = 10;
            this.idleMs = 0;
            this.waitMs = 0;
            this.pollMs = 0;
            if (w > 2.0f) {
                this.workerCount = 1150;
                return true;
            }
            return true;
        } else {
            return false;
        }
    }
}
