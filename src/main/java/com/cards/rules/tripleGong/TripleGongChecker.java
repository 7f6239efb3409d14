package com.cards.rules.tripleGong;

import app.bomb.baseb.ThreadParams;

// Written from its callers (P2_Dg34Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class TripleGongChecker extends ThreadParams {
    public String platform = "";
    public String room = "";

    public TripleGongChecker(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean tryApply(float scale) {
        if (room.contains("三人拱3人34张")) {
            if (platform.contains("大冶打拱-微信小程序")) {
                timeoutB = 34;
                workerCount = 1200;
                queueSize = 90;
                timeoutA = 72;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;
                idleMs = 25;
                waitMs = 35;
                pollMs = 500;
                applyParams();
                return true;
            }
        }
        return false;
    }
}
