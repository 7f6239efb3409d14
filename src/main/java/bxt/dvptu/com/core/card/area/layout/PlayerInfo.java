package bxt.dvptu.com.core.card.area.layout;

import app.bomb.baseb.RegionOutput;

/**
 * Chooses a fixed set of crop and line parameters from the game name and room options given at
 * construction. Keys are matched with String.contains, so a key found anywhere in the name selects
 * its branch, and the first matching branch wins.
 */
public class PlayerInfo extends RegionOutput {
    public String playeName = "";
    public String roomOptions = "";
    /**
     * Both arguments are read with String.contains on every matchesRule call, so a null name or
     * options string there throws NullPointerException. Empty strings are allowed: an empty name
     * matches no key and returns false.
     */
    public PlayerInfo(String playName, String roomOptions) {
        super();
        this.playeName = playName;
        this.roomOptions = roomOptions;
    }
    public boolean tryApply(float ratio) {
        if (matchesRule(ratio)) {
            applyOutput();
            return true;
        }
        return false;
    }
    // Returns false for an unknown game. A known game outside the 3-player run-fast
    // (16 or 15 cards) mode still returns true but leaves the layout untouched.
    public boolean matchesRule(float ratio) {
        // A name containing this marker is resolved only by the inner chain. If none of the inner
        // keys match, the method returns false, even when the name contains a key from the outer
        // chain.
        boolean isSmallProgram = playeName.contains("小程序");
        if (isSmallProgram) {
            if (playeName.contains("哥哥")) {
                // Either room-option substring enables the layout below. Any other mode returns
                // true here, having written no field. Every branch repeats this same gate.
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 60;
                cropY = 75;
                cropW = 100;
                thickness = 240;
                margin = 130;
                padding = 59;
                lineStart = 40;
                lineEnd = 51;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
                setRatioBounds(2.0, 2.0);
            } else if (playeName.contains("微信欢乐斗地主")) {
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 80;
                cropY = 105;
                cropW = 126;
                thickness = 240;
                margin = 145;
                padding = 59;
                lineStart = 40;
                lineEnd = 55;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
                setRatioBounds(2.0, 2.0);
            } else if (playeName.contains("牵手跑的快")) {
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 80;
                cropY = 110;
                cropW = 160;
                thickness = 240;
                margin = 180;
                padding = 69;
                lineStart = 38;
                lineEnd = 51;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
                setRatioBounds(2.0, 2.0);
            } else if (playeName.contains("途游斗地主")) {
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 80;
                cropY = 110;
                cropW = 140;
                thickness = 240;
                margin = 155;
                padding = 48;
                lineStart = 38;
                lineEnd = 51;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
                setRatioBounds(2.0, 2.0);
            } else if (playeName.contains("白金岛2")) {
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 70;
                cropY = 90;
                cropW = 130;
                thickness = 240;
                margin = 135;
                padding = 40;
                lineStart = 32;
                lineEnd = 40;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
                // 2.0999999046325684 is the exact value of the float 2.1f widened to double. A
                // float ratio of 2.1f therefore compares equal to this upper bound, not just below
                // it.
                setRatioBounds(2.0999999046325684, 1.9);
            } else if (playeName.contains("白金岛")) {
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 80;
                cropY = 110;
                cropW = 140;
                thickness = 240;
                margin = 155;
                padding = 48;
                lineStart = 52;
                lineEnd = 59;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
                setRatioBounds(2.0999999046325684, 1.9);
            } else if (playeName.contains("吉祥麻将")) {
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 100;
                cropY = 140;
                cropW = 165;
                thickness = 240;
                margin = 170;
                padding = 71;
                lineStart = 35;
                lineEnd = 56;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
                setRatioBounds(2.0, 2.0);
            } else if (playeName.contains("开心跑的快")) {
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 70;
                cropY = 100;
                cropW = 140;
                thickness = 240;
                margin = 200;
                padding = 71;
                lineStart = 30;
                lineEnd = 40;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
                setRatioBounds(2.0, 2.0);
            } else if (playeName.contains("中至赣牌圈")) {
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 85;
                cropY = 115;
                cropW = 140;
                thickness = 240;
                margin = 170;
                padding = 71;
                lineStart = 38;
                lineEnd = 45;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
                setRatioBounds(2.0, 2.0);
            } else if (playeName.contains("斗棋")) {
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 75;
                cropY = 105;
                cropW = 135;
                thickness = 240;
                margin = 170;
                padding = 71;
                lineStart = 40;
                lineEnd = 42;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
                setRatioBounds(2.0, 2.0);
            } else if (playeName.contains("指尖")) {
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 65;
                cropY = 90;
                cropW = 115;
                thickness = 240;
                margin = 120;
                padding = 30;
                lineStart = 32;
                lineEnd = 34;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 2;
                setRatioBounds(2.0, 2.0);
            } else if (playeName.contains("久乐")) {
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 80;
                cropY = 105;
                cropW = 130;
                thickness = 240;
                margin = 146;
                padding = 46;
                lineStart = 35;
                lineEnd = 49;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
                setRatioBounds(2.0, 2.0);
            } else if (playeName.contains("禅游")) {
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 75;
                cropY = 105;
                cropW = 130;
                thickness = 240;
                margin = 146;
                padding = 46;
                lineStart = 31;
                lineEnd = 38;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
                setRatioBounds(2.0, 2.0);
            } else if (playeName.contains("JJ")||playeName.contains("jj")) {
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 80;
                cropY = 110;
                cropW = 155;
                thickness = 240;
                margin = 160;
                padding = 70;
                lineStart = 40;
                lineEnd = 51;
                cropH = 30;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 3;
                setRatioBounds(2.0, 2.0);
            } else if (playeName.contains("边锋跑的快")) {
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 75;
                cropY = 110;
                cropW = 135;
                thickness = 240;
                margin = 160;
                padding = 70;
                lineStart = 38;
                lineEnd = 47;
                cropH = 30;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 2;
                setRatioBounds(2.0, 2.0);
            } else if (playeName.contains("闲逸斗地主")) {
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 65;
                cropY = 90;
                cropW = 110;
                thickness = 240;
                margin = 160;
                padding = 70;
                lineStart = 25;
                lineEnd = 36;
                cropH = 30;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 2;
                setRatioBounds(2.0, 2.0);
            } else if (playeName.contains("微壳跑的快")) {
                if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                    return true;
                }
                cropX = 80;
                cropY = 100;
                cropW = 130;
                thickness = 240;
                margin = 160;
                padding = 70;
                lineStart = 40;
                lineEnd = 32;
                cropH = 30;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 2;
                setRatioBounds(2.0, 2.0);
            } else {
                // An unrecognised name carrying the marker leaves every field untouched.
                return false;
            }
            return true;
        }
        // The outer chain is reached only for names without the marker, so keys repeated in both
        // chains select the inner values when the marker is present.
        if (playeName.contains("微乐")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 100;
            cropY = 140;
            cropW = 165;
            thickness = 240;
            margin = 170;
            padding = 71;
            lineStart = 35;
            lineEnd = 54;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0, 2.0);
        } else if (playeName.contains("微友")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 100;
            cropY = 140;
            cropW = 165;
            thickness = 240;
            margin = 170;
            padding = 71;
            lineStart = 35;
            lineEnd = 54;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0, 2.0);
        } else if (playeName.contains("JJ")||playeName.contains("jj")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 80;
            cropY = 110;
            cropW = 150;
            thickness = 240;
            margin = 160;
            padding = 70;
            lineStart = 40;
            lineEnd = 51;
            cropH = 30;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 3;
            setRatioBounds(2.0, 2.0);
        } else if (playeName.contains("多乐")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 70;
            cropY = 85;
            cropW = 120;
            thickness = 240;
            margin = 125;
            padding = 56;
            lineStart = 29;
            lineEnd = 44;
            cropH = 30;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 3;
            setRatioBounds(2.0, 2.0);
        } else if (playeName.contains("兴动")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 75;
            cropY = 105;
            cropW = 130;
            thickness = 240;
            margin = 155;
            padding = 50;
            lineStart = 35;
            lineEnd = 43;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0, 2.0);
        } else if (playeName.contains("心悦")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 100;
            cropY = 140;
            cropW = 160;
            thickness = 240;
            margin = 170;
            padding = 71;
            lineStart = 35;
            lineEnd = 53;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0, 2.0);
        } else if (playeName.contains("大唐麻将")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 74;
            cropY = 105;
            cropW = 135;
            thickness = 240;
            margin = 150;
            padding = 44;
            lineStart = 33;
            lineEnd = 46;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0, 2.0);
        } else if (playeName.contains("东游麻将")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 74;
            cropY = 105;
            cropW = 135;
            thickness = 240;
            margin = 150;
            padding = 44;
            lineStart = 33;
            lineEnd = 46;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0, 2.0);
        } else if (playeName.contains("小闲川南麻将")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 60;
            cropY = 96;
            cropW = 125;
            thickness = 240;
            margin = 155;
            padding = 60;
            lineStart = 34;
            lineEnd = 37;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0999999046325684, 1.9);
        } else if (playeName.contains("珙县跑的快")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 60;
            cropY = 96;
            cropW = 125;
            thickness = 240;
            margin = 155;
            padding = 60;
            lineStart = 34;
            lineEnd = 37;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0999999046325684, 1.9);
        } else if (playeName.contains("牵手跑的快")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 80;
            cropY = 120;
            cropW = 148;
            thickness = 240;
            margin = 200;
            padding = 71;
            lineStart = 34;
            lineEnd = 47;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0999999046325684, 1.9);
        } else if (playeName.contains("白金岛麻将圈")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 76;
            cropY = 105;
            cropW = 130;
            thickness = 240;
            margin = 160;
            padding = 73;
            lineStart = 42;
            lineEnd = 45;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0999999046325684, 1.9);
        } else if (playeName.contains("白金岛")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 75;
            cropY = 105;
            cropW = 130;
            thickness = 240;
            margin = 160;
            padding = 30;
            lineStart = 36;
            lineEnd = 45;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0999999046325684, 1.9);
        } else if (playeName.contains("宝宝浙江")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 60;
            cropY = 87;
            cropW = 125;
            thickness = 240;
            margin = 155;
            padding = 60;
            lineStart = 29;
            lineEnd = 31;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0999999046325684, 1.9);
        } else if (playeName.contains("网易棋牌")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 60;
            cropY = 87;
            cropW = 110;
            thickness = 240;
            margin = 150;
            padding = 44;
            lineStart = 32;
            lineEnd = 50;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0999999046325684, 1.9);
        } else if (playeName.contains("QQ游戏")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 60;
            cropY = 90;
            cropW = 130;
            thickness = 240;
            margin = 200;
            padding = 71;
            lineStart = 35;
            lineEnd = 56;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 5;
            setRatioBounds(2.0999999046325684, 1.9);
        } else if (playeName.contains("哈灵麻将")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 80;
            cropY = 110;
            cropW = 135;
            thickness = 240;
            margin = 200;
            padding = 71;
            lineStart = 35;
            lineEnd = 51;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 2;
            setRatioBounds(2.0999999046325684, 1.9);
        } else if (playeName.contains("中至麻将")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            // Only this arrangement writes columns and rows. The other arrangement leaves both at
            // whatever value construction or an earlier call produced.
            if (roomOptions.contains("扇形")) {
                cropX = 75;
                cropY = 100;
                cropW = 135;
                thickness = 240;
                margin = 155;
                padding = 60;
                columns = 120;
                rows = 45;
                lineStart = 32;
                lineEnd = 40;
            } else {
                cropX = 80;
                cropY = 110;
                cropW = 135;
                thickness = 240;
                margin = 155;
                padding = 60;
                lineStart = 30;
                lineEnd = 39;
            }
            // These fields are shared by both arrangements, so they are written after the split.
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 2;
            setRatioBounds(2.0999999046325684, 1.9);
        } else if (playeName.contains("米多多麻将")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 70;
            cropY = 98;
            cropW = 115;
            thickness = 215;
            margin = 160;
            padding = 62;
            columns = 120;
            rows = 46;
            lineStart = 36;
            lineEnd = 39;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 2;
            // Wider screens enlarge the grid. For example, ratio 2.0 gives lineEnd 40, columns
            // 130, rows 52 and margin 180, while ratio 1.9 keeps 39, 120, 46 and 160.
            if (ratio >= 2) {
                lineEnd = 40;
                columns = 130;
                rows = 52;
                margin = 180;
            }
            setRatioBounds(2.0999999046325684, 1.9);
        } else if (playeName.contains("吉祥麻将")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 100;
            cropY = 140;
            cropW = 165;
            thickness = 240;
            margin = 170;
            padding = 71;
            lineStart = 35;
            lineEnd = 52;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0, 2.0);
        } else if (playeName.contains("秦皇岛麻将")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 60;
            cropY = 72;
            cropW = 125;
            thickness = 200;
            margin = 130;
            padding = 54;
            lineStart = 24;
            lineEnd = 32;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 1300;
            stride = 1;
            setRatioBounds(2.0, 2.0);
        } else if (playeName.contains("边锋老友棋牌")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 70;
            cropY = 100;
            cropW = 130;
            thickness = 200;
            margin = 150;
            padding = 55;
            lineStart = 30;
            lineEnd = 37;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 1300;
            stride = 1;
            // Example: ratio 2.0 gives lineEnd 39, while ratio 1.95 keeps 37.
            if (ratio >= 2) {
                lineEnd = 39;
            }
            setRatioBounds(2.0, 2.0);
        } else if (playeName.contains("闲来麻将") && playeName.contains("广东")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 85;
            cropY = 118;
            cropW = 150;
            thickness = 240;
            margin = 155;
            padding = 46;
            lineStart = 37;
            lineEnd = 42;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 1300;
            stride = 1;
            // Example: ratio 2.0 gives lineEnd 44, while ratio 1.95 keeps 42.
            if (ratio >= 2) {
                lineEnd = 44;
            }
            setRatioBounds(2.0, 2.0);
        } else if (playeName.contains("斗棋")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 75;
            cropY = 105;
            cropW = 135;
            thickness = 240;
            margin = 170;
            padding = 71;
            lineStart = 40;
            lineEnd = 42;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0, 2.0);
        } else if (playeName.contains("四方河南麻将")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 75;
            cropY = 112;
            cropW = 150;
            thickness = 240;
            margin = 160;
            padding = 64;
            lineStart = 38;
            lineEnd = 48;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0, 2.0);
        } else if (playeName.contains("闲逸")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 65;
            cropY = 95;
            cropW = 130;
            thickness = 240;
            margin = 160;
            padding = 64;
            lineStart = 30;
            lineEnd = 38;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0, 2.0);
        } else if (playeName.contains("皮皮跑的快")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 50;
            cropY = 120;
            cropW = 160;
            thickness = 240;
            margin = 160;
            padding = 64;
            lineStart = 46;
            lineEnd = 34;
            cropH = 30;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            // The tiers are tested from the top down, because every ratio above 2.1 also satisfies
            // ratio >= 2. Examples: 2.2 gives cropY 150 and cropW 190, 2.05 gives 140 and 180, and
            // 1.9 keeps 120 and 160. A float ratio of 2.1f is below the double 2.1, so it lands in
            // the middle tier.
            if (ratio > 2.1) {
                cropY = 150;
                cropW = 190;
            } else if (ratio >= 2) {
                cropY = 140;
                cropW = 180;
            }
            setRatioBounds(2.0, 2.0);
        } else if (playeName.contains("决战血流麻将")) {
            if (!roomOptions.contains("跑的快3人16张") && !roomOptions.contains("跑的快3人15张")) {
                return true;
            }
            cropX = 75;
            cropY = 130;
            cropW = 160;
            thickness = 240;
            margin = 170;
            padding = 71;
            lineStart = 44;
            lineEnd = 52;
            cropH = 48;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            setRatioBounds(2.0, 2.0);
        } else {
            return false;
        }
        return true;
    }

    // Scale parameters shared by every layout; only the two ratio bounds vary.
    private void setRatioBounds(double upperRatio, double lowerRatio) {
        rowA0 = 1.0;
        rowA1 = 0.0;
        rowA2 = 0.0;
        rowA3 = upperRatio;
        rowA4 = 0.0;
        rowB0 = 1.0;
        rowB1 = lowerRatio;
        rowB2 = 0.0;
        rowB3 = 1.0;
        rowB4 = 0.0;
    }
}
