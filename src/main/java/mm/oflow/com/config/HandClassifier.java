/*
 * Turns a free-text game description into a fixed set of game settings. The constructor first
 * reads a player-count phrase from the text. It then picks one classify method through a
 * first-match else-if chain of keyword tests. That method writes the inherited deckLabel,
 * teamSize, maxCardsLabel and gameName fields, all as strings; two of them also overwrite
 * playerCount. Keyword order decides the game when a text names several, and buildNames runs only
 * after the classify step, so it sees the fields already set.
 */
package mm.oflow.com.config;

public class HandClassifier extends GameConfig {
    /**
     * Inside the constructor, gameName is the parameter and hides the inherited field, so each
     * classify method writes the field while the final println logs the argument. Matching uses
     * contains, so a keyword may sit anywhere in the text, and a null at throws a
     * NullPointerException at the first test.
     */
    public HandClassifier(String gameName, String at) {
        // A two-player phrase gives 4 when the text also mentions 对家明牌, otherwise 2. Digit and
        // Chinese-numeral forms are both accepted. If no phrase matches, playerCount keeps
        // whatever value it held before.
        if (at.contains("2人") || at.contains("二人")) {
            if (!at.contains("对家明牌")) {
                playerCount = "2";
            } else {
                playerCount = "4";
            }
        } else if (at.contains("3人") || at.contains("三人")) {
            playerCount = "3";
        } else if (at.contains("4人") || at.contains("四人")) {
            playerCount = "4";
        } else if (at.contains("5人") || at.contains("五人")) {
            playerCount = "5";
        } else if (at.contains("6人") || at.contains("六人")) {
            playerCount = "6";
        }

        // Only the first keyword found selects a method. For example, a text containing both A3
        // and 红十 goes to classifyA3 because A3 is tested earlier. If no keyword matches, no
        // classify method runs and the game fields keep their prior values.
        if (at.contains("斗地主")) {
            classifyLandlord(at); //斗地主--------------------
        } else if (at.contains("跑得快") || at.contains("跑的快") || at.contains("争上游") || at.contains("老麻子")) {
            classifyRun(at); //跑得快--------------------
        } else if (at.contains("锄大地")) {
            classifyChuDaDi(at); //锄大地--------------------
        } else if (at.contains("A3")) {
            classifyA3(at); //A3--------------------
        } else if (at.contains("红K") || at.contains("红k")) {
            classifyRedK(at); //红K--------------------
        } else if (at.contains("红十")) {
            classifyRedTen(at); //红十--------------------
        } else if (at.contains("三代")) {
            classifySanDai(at); //三代--------------------
        } else if (at.contains("挖坑")) {
            classifyWaKeng(at); //挖坑--------------------
        } else if (at.contains("关牌")) {
            classifyGuanPai(at); //关牌--------------------
        } else if (at.contains("扎股子")) {
            classifyNaGuZi(at); //扎股子--------------------
        } else if (at.contains("干瞪眼")) {
            classifyGanDengYan(at); //干瞪眼--------------------
        } else if (at.contains("肉挨肉")) {
            classifyRouSiRou(at); //肉挨肉--------------------
        } else if (at.contains("二七王")) {
            classifyErQiWang(at); //二七王--------------------
        } else if (at.contains("打大A")) {
            classifyDaDaA(at); //打大A--------------------
        } else if (at.contains("双扣")) {
            classifyShuangKou(at); //双扣--------------------
        } else if (at.contains("刨幺")) {
            classifyPaoYao(at); //刨幺--------------------
        } else if (at.contains("掼蛋")) {
            classifyGuanDan(at); //掼蛋--------------------
        } else if (at.contains("五十K")) {
            classifyWuShiK(at); //五十K--------------------
        } else if (at.contains("打码子")) {
            classifyDaMaZi(at); //打码子--------------------
        } else if (at.contains("打麻子")) {
            classifyDaMaJiangZi(at); //打麻子--------------------
        } else if (at.contains("监利开机")) {
            classifyJianLiKaiJi(at); //监利开机--------------------
        } else if (at.contains("讨赏")) {
            classifyTaoShang(at); //讨赏--------------------
        } else if (at.contains("对调")) {
            classifyDuiDiao(at); //对调--------------------
        } else if (at.contains("牛鬼")) {
            classifyNiuGui(at); //牛鬼--------------------
        } else if (at.contains("马队")) {
            classifyMaDui(at); //马队--------------------
        } else if (at.contains("两帮")) {
            classifyLiangBang(at); //两帮--------------------
        } else if (at.contains("三扣一")) {
            classifySanKouYi(at); //三扣一--------------------
        } else if (at.contains("升级")) {
            classifyShengJi(at); //升级--------------------
        } else if (at.contains("打滚")) {
            classifyDaGun(at); //打滚--------------------
        } else if (at.contains("打拱")) {
            classifyDaGong(at); //打拱--------------------
        } else if (at.contains("三人拱")) {
            classifySanRenGong(at); //三人拱--------------------
        } else if (at.contains("打炸弹") || at.contains("炸弹") || at.contains("过炸")) {
            classifyBomb(at); //打炸弹--------------------
        } else if (at.contains("千分")) {
            classifyQianFen(at); //千分--------------------
        } else if (at.contains("拖三字")) {
            classifyTuoSanZi(at); //拖三字--------------------
        } else if (at.contains("打三片")) {
            classifyDaSanPian(at); //打三片--------------------
        } else if (at.contains("保皇")) {
            classifyBaoHuang(at); //保皇--------------------
        } else if (at.contains("够级")) {
            classifyGouJi(at); //够级------------------------------------------------------------------
        }

        // This is called after classification so it works from the fields just assigned.
        buildNames();
        // This logs the raw text and the constructor's gameName argument, not the computed field.
        System.out.println("AT=" + at + ",g_type=" + gameName);
    }

    /**
     * 牛鬼
     */
    public void classifyNiuGui(String at) {
        deckLabel = "2副牌";
        teamSize = "0";
        maxCardsLabel = "27";
        gameName = "牛鬼-4人-" + maxCardsLabel;
    }

    /**
     * 马队  明、暗
     */
    public void classifyMaDui(String at) {
        deckLabel = "2副牌";
        teamSize = "0";
        maxCardsLabel = "27";
        // 明 anywhere in the text selects the -明- name, and any other text, even one without a
        // marker, gets -暗-. For example, 马队明 gives 马队-明-27.
        gameName = "马队" + (at.contains("明") ? "-明-" : "-暗-") + maxCardsLabel;
    }

    /**
     * 升级  25张
     */
    public void classifyShengJi(String at) {
        deckLabel = "2副牌";
        teamSize = "8";
        maxCardsLabel = "25";
        gameName = "升级" + maxCardsLabel;
    }


    /**
     * 打滚     27/花牌   27/赤壁
     */
    public void classifyDaGun(String at) {
        deckLabel = "2副牌";
        teamSize = "0";
        maxCardsLabel = "27";
        String gName = "打滚";
        // The 花牌 form embeds the entire input text in the name, so the input 打滚花牌 yields
        // 打滚-打滚花牌-27. maxCardsLabel stays 27 in every branch.
        if (at.contains("花牌")) {
            maxCardsLabel = "27";
            gameName = gName + "-" + at + "-" + maxCardsLabel;
        } else if (at.contains("赤壁")) {
            maxCardsLabel = "27";
            gameName = gName + "-赤壁-" + maxCardsLabel;
        } else {
            gameName = gName + maxCardsLabel;
        }
    }

    /**
     * 打拱   27/通山    27/通山8王*
     */
    public void classifyDaGong(String at) {
        deckLabel = "2副牌";
        teamSize = "0";
        maxCardsLabel = "27";
        String gName = "打拱";
        // The combined 通山 and 8王 test must come before the plain 通山 test, which would otherwise
        // catch that text too.
        if (at.contains("通山") && at.contains("8王")) {
            gameName = gName + "-通山8王*-" + maxCardsLabel;
        } else if (at.contains("通山")) {
            gameName = gName + "-通山-" + maxCardsLabel;
        } else {
            gameName = gName + maxCardsLabel;
        }
    }

    /**
     * 三人拱     34
     */
    public void classifySanRenGong(String at) {
        deckLabel = "2副牌";
        teamSize = "6";
        maxCardsLabel = "34";
        gameName = "三人拱" + maxCardsLabel;
    }

    /**
     * 千分   27
     */
    public void classifyQianFen(String at) {
        deckLabel = "2副牌";
        teamSize = "1";
        maxCardsLabel = "27";
        // When the text contains 赖, the whole input is embedded between hyphens. Otherwise the
        // name is 千分27, with no separator.
        gameName = at.contains("赖") ? "千分-" + at + "-" + maxCardsLabel : "千分" + maxCardsLabel;
    }

    /**
     * 拖三字    40
     */
    public void classifyTuoSanZi(String at) {
        deckLabel = "3副牌";
        teamSize = "0";
        maxCardsLabel = "40";
        gameName = at.contains("赖") ? "拖三字-" + at + "-" + maxCardsLabel : "拖三字" + maxCardsLabel;
    }

    /**
     * 打三片    40
     */
    public void classifyDaSanPian(String at) {
        deckLabel = "3副牌";
        teamSize = "0";
        maxCardsLabel = "40";
        gameName = at.contains("赖") ? "打三片-" + at + "-" + maxCardsLabel : "打三片" + maxCardsLabel;
    }

    /**
     * 保皇   33/40/43
     */
    public void classifyBaoHuang(String at) {
        // This forces playerCount to 5, whatever the constructor derived from the text.
        playerCount = "5";
        deckLabel = "4副牌";
        teamSize = "1";
        maxCardsLabel = "33";
        // 威海 is checked before 潍坊, and anything else falls to the 青岛 name with 43. Any text with
        // A威海 also contains 威海, so it always enters this branch, where the nested test only
        // changes the name.
        if (at.contains("威海")) {
            maxCardsLabel = "33";
            gameName = "保皇-威海-" + maxCardsLabel;
            if (at.contains("A威海")) {
                gameName = "保皇" + "-A威海-" + maxCardsLabel;
            }
        } else if (at.contains("潍坊")) {
            maxCardsLabel = "40";
            gameName = "保皇" + "-潍坊-" + maxCardsLabel;
        } else {
            maxCardsLabel = "43";
            gameName = "保皇" + "-青岛-" + maxCardsLabel;  //青岛
        }
    }

    /**
     * 够级   33/51
     */
    public void classifyGouJi(String at) {
        // This forces playerCount to 6, overriding the constructor's count.
        playerCount = "6";
        deckLabel = "4副牌";
        teamSize = "1";
        maxCardsLabel = "33";
        if (at.contains("大王二杀一")) {
            maxCardsLabel = "33";
            gameName = "够级" + "-大王二杀一-" + maxCardsLabel;
        } else if (at.contains("开点发4")) {
            maxCardsLabel = "33";
            gameName = "够级" + "-开点发4-" + maxCardsLabel;
        } else {
            // The default variant replaces the 4副牌 set above with 6副牌 and raises the label to 51.
            deckLabel = "6副牌";
            maxCardsLabel = "51";
            gameName = "够级" + "-6副牌-" + maxCardsLabel;
        }
    }


    /**
     * 斗地主
     */
    public void classifyLandlord(String at) {
        // Variants are tested in the order 极速, 闪电, 临汾, 8王, then four-player. So 四人极速 text gets the
        // 13-card 极速 setup, not the 25-card one. Every branch sets all four fields.
        if (at.contains("极速")) {
            deckLabel = "1副牌";
            maxCardsLabel = "13";
            teamSize = "3";
            gameName = "斗地主" + "-13张-" + "极速";
        } else if (at.contains("闪电")) {
            deckLabel = "1副牌";
            maxCardsLabel = "13";
            teamSize = "3";
            gameName = "斗地主" + "-13张-" + "闪电";
        } else if (at.contains("临汾")) {
            deckLabel = "1副牌";
            maxCardsLabel = "16";
            teamSize = "3";
            gameName = "斗地主" + "-16张-" + "临汾";
        } else if (at.contains("8王")) {
            deckLabel = "1副牌";
            maxCardsLabel = "19";
            teamSize = "3";
            gameName = "斗地主" + "-19张-" + "8王";
        } else if (at.contains("四人") || at.contains("4人")) {
            // Only the four-player form uses two decks and teamSize 8. It tests the text again
            // instead of reading playerCount.
            deckLabel = "2副牌";
            maxCardsLabel = "25";
            teamSize = "8";
            gameName = "斗地主" + "-25张";
        } else {
            deckLabel = "1副牌";
            maxCardsLabel = "17";
            teamSize = "3";
            gameName = "斗地主" + "-17张";
        }
    }


    /**
     * 跑得快
     */
    public void classifyRun(String at) {
        // These are plain substring tests, with 13 checked before 15. Any text with neither, such
        // as 跑得快 alone or 跑得快17, falls to the 16-card default.
        if (at.contains("13")) {
            deckLabel = "1副牌";
            maxCardsLabel = "13";
            teamSize = "0";
            gameName = "跑得快" + "-13张";
        } else if (at.contains("15")) {
            deckLabel = "1副牌";
            maxCardsLabel = "15";
            teamSize = "0";
            gameName = "跑得快" + "-15张";
        } else {
            deckLabel = "1副牌";
            maxCardsLabel = "16";
            teamSize = "0";
            gameName = "跑得快" + "-16张";
        }
    }


    /**
     * 锄大地
     */
    public void classifyChuDaDi(String at) {
        // Without 13 in the text nothing is assigned, so all four game fields keep their prior
        // values.
        if (at.contains("13")) {
            deckLabel = "1副牌";
            maxCardsLabel = "13";
            teamSize = "0";
            gameName = "锄大地" + "-13张";
        }
    }

    /**
     * 三代
     */
    public void classifySanDai(String at) {
        // Without 17 in the text this method assigns nothing, and the game fields keep their prior
        // values.
        if (at.contains("17")) {
            deckLabel = "1副牌";
            maxCardsLabel = "17";
            teamSize = "0";
            gameName = "三代" + "-17张";
        }
    }

    /**
     * 关牌
     */
    public void classifyGuanPai(String at) {
        // Without 17 in the text this method assigns nothing, and the game fields keep their prior
        // values.
        if (at.contains("17")) {
            deckLabel = "1副牌";
            maxCardsLabel = "17";
            teamSize = "0";
            gameName = "关牌" + "-17张";
        }
    }

    /**
     * 挖坑   16/14张
     */
    public void classifyWaKeng(String at) {
        // 16 is tested before 14, and the 14 form carries -宝鸡 in its name. Text with neither
        // number leaves every field unchanged.
        if (at.contains("16")) {
            deckLabel = "1副牌";
            maxCardsLabel = "16";
            teamSize = "4";
            gameName = "挖坑" + "-16张";
        } else if (at.contains("14")) {
            deckLabel = "1副牌";
            maxCardsLabel = "14";
            teamSize = "4";
            gameName = "挖坑" + "-宝鸡" + "-14张";
        }
    }

    /**
     * 扎股子   10/9张
     */
    public void classifyNaGuZi(String at) {
        // 10 is tested first, so text with 10 never reaches the 9 branch. 扎股子19 contains no 10 and
        // becomes 9张. Text with neither number leaves the fields unchanged.
        if (at.contains("10")) {
            deckLabel = "1副牌";
            maxCardsLabel = "10";
            teamSize = "0";
            gameName = "扎股子" + "-10张";
        } else if (at.contains("9")) {
            deckLabel = "1副牌";
            maxCardsLabel = "9";
            teamSize = "0";
            gameName = "扎股子" + "-9张";
        }
    }

    /**
     * 干瞪眼
     */
    public void classifyGanDengYan(String at) {
        // This ignores at, so every call yields the same four values.
        deckLabel = "1副牌";
        maxCardsLabel = "5";
        teamSize = "1";
        gameName = "干瞪眼" + "-5张-4赖";
    }

    /**
     * 肉挨肉
     */
    public void classifyRouSiRou(String at) {
        deckLabel = "1副牌";
        maxCardsLabel = "5";
        teamSize = "1";
        gameName = "肉挨肉" + "-5张-4赖";
    }

    /**
     * 红K
     */
    public void classifyRedK(String at) {
        deckLabel = "1副牌";
        if (at.contains("34567")) {
            maxCardsLabel = "8";
            teamSize = "0";
            gameName = "红K" + "-4人" + "-8张-去34567";
        } else {
            maxCardsLabel = "8";
            teamSize = "0";
            gameName = "红K" + "-4人" + "-8张-去34567";
        }
    }

    /**
     * 红十
     */
    public void classifyRedTen(String at) {
        deckLabel = "1副牌";
        // 34567 must be checked before 345, because any text containing 34567 also contains 345.
        // In the reverse order, 红十34567 would get the 10-card setup.
        if (at.contains("34567")) {
            maxCardsLabel = "8";
            teamSize = "1";
            gameName = "红十" + "-4人" + "-8张-去34567";
        } else if (at.contains("345")) {
            maxCardsLabel = "10";
            teamSize = "1";
            gameName = "红十" + "-4人" + "-10张-去345";
        } else {
            maxCardsLabel = "12";
            teamSize = "1";
            gameName = "红十" + "-4人" + "-12张";
        }
    }

    /**
     * A3    13张
     */
    public void classifyA3(String at) {
        deckLabel = "1副牌";
        maxCardsLabel = "13";
        teamSize = "0";
        gameName = "A3" + "-4人" + "-13张";
    }

    /**
     * 二七王    28张
     */
    public void classifyErQiWang(String at) {
        deckLabel = "2副牌";
        teamSize = "0";
        maxCardsLabel = "28";
        gameName = "二七王" + maxCardsLabel;
    }

    /**
     * 打大A    21张
     */
    public void classifyDaDaA(String at) {
        deckLabel = "2副牌";
        teamSize = "1";
        maxCardsLabel = "21";
        gameName = "打大A" + maxCardsLabel;
    }

    /**
     * 双扣     27/明扣/暗扣21张
     */
    public void classifyShuangKou(String at) {
        deckLabel = "2副牌";
        teamSize = "0";
        maxCardsLabel = "27";
        String gName = "双扣";
        // 明 takes precedence over 21张, so 双扣明21张 yields 双扣-明扣-27. Only the dark form can drop to
        // 21.
        if (at.contains("明")) {
            gameName = gName + "-明扣-" + maxCardsLabel;
        } else if (at.contains("21张")) {
            maxCardsLabel = "21";
            gameName = gName + "-暗扣-" + maxCardsLabel;
        } else {
            gameName = gName + "-暗扣-" + maxCardsLabel;
        }
    }

    /**
     * 两帮  明、暗
     */
    public void classifyLiangBang(String at) {
        deckLabel = "2副牌";
        teamSize = "0";
        maxCardsLabel = "27";
        String gName = "两帮";
        if (at.contains("明")) {
            gameName = gName + "-明帮-" + maxCardsLabel;
        } else {
            gameName = gName + "-暗帮-" + maxCardsLabel; //默认是暗两帮
        }
    }

    /**
     * 三扣一   25
     */
    public void classifySanKouYi(String at) {
        deckLabel = "2副牌";
        teamSize = "8";
        maxCardsLabel = "25";
        gameName = "三扣一" + maxCardsLabel;
    }

    /**
     * 刨幺      27、25
     */
    public void classifyPaoYao(String at) {
        deckLabel = "2副牌";
        teamSize = "0";
        // 刨幺25 gives 25 and any other text gives 27. The 明 or 暗 choice below does not depend on
        // the count.
        maxCardsLabel = at.contains("25") ? "25" : "27";
        String gName = "刨幺";
        if (at.contains("明")) {
            gameName = gName + "-明幺-" + maxCardsLabel;
        } else {
            gameName = gName + "-暗幺-" + maxCardsLabel;  //暗刨幺
        }
    }

    /**
     * 打炸弹      27
     */
    public void classifyBomb(String at) {
        deckLabel = "2副牌";
        teamSize = "0";
        maxCardsLabel = "27";
        String gName = "打炸弹";
        // 炸弹 is tested before 过炸, so text containing both is named 炸弹27.
        if (at.contains("炸弹")) {
            gameName = "炸弹" + maxCardsLabel;
        } else if (at.contains("过炸")) {
            gameName = "过炸" + maxCardsLabel;
        } else {
            gameName = gName + maxCardsLabel;
        }
    }

    /**
     * 掼蛋      27
     */
    public void classifyGuanDan(String at) {
        deckLabel = "2副牌";
        teamSize = "0";
        maxCardsLabel = "27";
        gameName = "掼蛋" + maxCardsLabel;
    }

    /**
     * 五十K     27
     */
    public void classifyWuShiK(String at) {
        deckLabel = "2副牌";
        teamSize = "0";
        maxCardsLabel = "27";
        // The prefix already ends in a hyphen, which gives 五十K-27 or 五十K-6王-27.
        String gName = "五十K-";
        if (at.contains("6王")) {
            gameName = gName + "6王-" + maxCardsLabel;
        } else {
            gameName = gName + maxCardsLabel;
        }
    }

    /**
     * 打码子      27
     */
    public void classifyDaMaZi(String at) {
        deckLabel = "2副牌";
        teamSize = "0";
        maxCardsLabel = "27";
        // The -4人- in the name is fixed text and does not follow playerCount.
        gameName = "打码子" + "-4人-" + maxCardsLabel;
    }

    /**
     * 打麻子      27
     */
    public void classifyDaMaJiangZi(String at) {
        deckLabel = "2副牌";
        teamSize = "0";
        maxCardsLabel = "27";
        gameName = "打麻子" + "-4人-" + maxCardsLabel;
    }

    /**
     * 监利开机     27
     */
    public void classifyJianLiKaiJi(String at) {
        deckLabel = "2副牌";
        teamSize = "0";
        maxCardsLabel = "27";
        gameName = "监利开机" + "-4人-" + maxCardsLabel;
    }

    /**
     * 讨赏      27   无赖
     */
    public void classifyTaoShang(String at) {
        deckLabel = "2副牌";
        teamSize = "0";
        maxCardsLabel = "27";
        gameName = "讨赏" + "-4人-" + maxCardsLabel;
    }

    /**
     * 对调      27   无赖
     */
    public void classifyDuiDiao(String at) {
        deckLabel = "2副牌";
        teamSize = "0";
        maxCardsLabel = "27";
        gameName = "对调" + "-4人-" + maxCardsLabel;
    }


}
