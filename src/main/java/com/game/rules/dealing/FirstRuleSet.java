/*
 * Fills inherited region fields for one play mode and a set of known channels, then hands off to
 * the inherited applyRegion. The constructor only stores the two strings. tryApply sets a fixed
 * block of counts and flags, checks that the play description holds both required substrings, and
 * only then calls applyConfig, which picks a preset by the first channel substring that matches.
 * applyRegion runs only when both checks pass, so the return value tells the caller whether it
 * ran.
 */
package com.game.rules.dealing;

import app.bomb.basea.RegionParams;

public class FirstRuleSet extends RegionParams {

    public FirstRuleSet(String channelName, String playDesc) {
        this.channelName = channelName;
        this.playDesc = playDesc;
    }

    /**
     * Both start empty, but the constructor overwrites them; a null argument would make the later
     * contains calls throw.
     */
    public String channelName = "";
    public String playDesc = "";

    public boolean tryApply(float sw) {
        boolean success = false;


        // These run before any check, so the counts and flags stay set on the object even when
        // tryApply returns false.
        this.phaseC = 108;
        this.levelCount = 4;
        this.phase = 27;
        this.phaseB = 0;

        this.hasAux = true;
        this.hasBackup = true;
        this.isLocked = true;
        this.isReady = true;
        this.isRunning = true;


        // Both substrings must appear somewhere in the description, in any order; if either is
        // missing, applyConfig and applyRegion are skipped.
        if (playDesc.contains("双扣4人27张") && playDesc.contains("明牌")) {
            if (applyConfig(sw)) {
                applyRegion();
                success = true;
            }

        }

        return success;
    }

    public boolean applyConfig(float sw) {


        // Channels are tested in this order with contains, so a name holding more than one listed
        // substring takes the first matching branch; no match returns false and leaves these
        // fields untouched.
        if (this.channelName.contains("微乐")) {
            this.spMinX = 0.f;
            this.spMinY = 1.f;

            this.spMaxX = 1.55f;
            this.spMaxY = 1.2f;

            this.auxMinX = 9.f;
            this.auxMinY = 1.1f;

            this.auxMaxX = 0;
            this.auxMaxY = 6.0f;

            // Only the two min reference values scale with sw; with sw = 1.5 both become 10.8,
            // while the max values stay fixed.
            this.refMinX = this.refMinY = sw * 7.2f;
            this.refMaxX = 3.8f;
            this.refMaxY = 2.3f;

        } else if (this.channelName.contains("浙江游戏大厅")) {
            this.spMinX = 0.f;
            this.spMinY = 1.f;

            this.spMaxX = 1.45f;
            this.spMaxY = 1.2f;

            this.auxMinX = 9.f;
            this.auxMinY = 1.1f;

            this.auxMaxX = 0;
            this.auxMaxY = 6.0f;

            this.refMinX = this.refMinY = sw * 7.2f;
            this.refMaxX = 3.8f;
            this.refMaxY = 2.0f;

        } else if (this.channelName.contains("哈狗游戏")) {

            // The marker can sit anywhere in the channel name; names without it fall to the else
            // preset below.
            if (channelName.contains("新")) {
                this.spMinX = 0.f;
                this.spMinY = 1.f;

                this.spMaxX = 1.5f;
                this.spMaxY = 1.18f;

                this.auxMinX = 9.5f;
                this.auxMinY = 1.25f;

                this.auxMaxX = 50;
                this.auxMaxY = 6.0f;

                this.refMinX = this.refMinY = sw * 6.8f;
                this.refMaxX = 3.4f;
                this.refMaxY = 1.9f;
                // wide screens use a fixed reference size
                if (sw > 1.23) {
                    // For sw = 1.3 the line above first gives 8.84, then this replaces it with
                    // 9.4; at sw = 1.23 exactly the scaled value stays.
                    this.refMinX = this.refMinY = 9.4;
                    this.refMaxY = 1.88f;
                }
            } else {
                this.spMinX = 0.f;
                this.spMinY = 1.f;

                this.spMaxX = 1.5f;
                this.spMaxY = 1.2f;

                this.auxMinX = 9.5f;
                this.auxMinY = 1.25f;

                this.auxMaxX = 20;
                this.auxMaxY = 6.0f;

                this.refMinX = this.refMinY = sw * 6.8f;
                this.refMaxX = 3.7f;
                this.refMaxY = 1.9f;
            }


        } else if (this.channelName.contains("宁波游戏大厅")) {
            this.spMinX = 0.f;
            this.spMinY = 1.f;

            this.spMaxX = 1.5f;
            this.spMaxY = 1.18f;

            this.auxMinX = 5.f;
            this.auxMinY = 1.15f;

            this.auxMaxX = 48;
            this.auxMaxY = 7.2f;

            this.refMinX = this.refMinY = sw * 8.f;
            this.refMaxX = 3.4f;
            this.refMaxY = 2.0f;


        } else if (this.channelName.contains("玉海楼")) {
            this.spMinX = 0.f;
            this.spMinY = 1.f;

            this.spMaxX = 1.48f;
            this.spMaxY = 1.18f;

            this.auxMinX = 7.3f;
            this.auxMinY = 1.15f;

            this.auxMaxX = 0;
            this.auxMaxY = 8.f;

            this.refMinX = this.refMinY = sw * 8.3f;
            this.refMaxX = 3.4f;
            this.refMaxY = 2.0f;

        } else {
            return false;
        }


        return true;
    }

}
