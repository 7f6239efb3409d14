/*
 * Smooths recognizer text per dimension using strings held in TableState. Each track method
 * confirms a value once it has been stored as First, then as Second, and then read again. It
 * reports that value only once, until a different value is matched. Each check method confirms on
 * the second equal reading, and every method ignores any dimension name other than its own.
 */
package mm.qmt.com.spring.yojp.c.e.rules;

public class SequenceTracker extends TableState {

    // 追踪示牌（SP）
    public boolean trackSp(String text, String dimension) {
        // Feeding abc three times returns false, false, true; a fourth abc returns false because
        // spMatched already holds it.
        boolean result = false;
        if (dimension.equals("sp")) {
            if (this.spFirst.equals(text)) {
                if (this.spSecond.equals(text)) {
                    // Also requires ModelChecker.isNewRound against the last match, so a reading
                    // that it judges part of the same round as spMatched is held back even when it
                    // differs.
                    if (!this.spMatched.equals(text) && ModelChecker.isNewRound(text, this.spMatched)) {
                        this.spMatched = text;
                        result = true;
                    }
                } else {
                    this.spSecond = text;
                }
            } else {
                // Only First is replaced by a differing reading and Second keeps its value, in
                // this and every track method. So after a, a, b, a, a the fifth call confirms a
                // with only two fresh readings.
                this.spFirst = text;
            }

        }
        return result;
    }

    // 追踪弹出示牌（SP_POP）
    public boolean trackSpPop(String text, String dimension) {
        // Same three-step rule as trackSp, without the isNewRound test.
        if (dimension.equals("sp_pop")) {
            if (this.spPopFirst.equals(text)) {
                if (this.spPopSecond.equals(text)) {
                    if (!this.spPopMatched.equals(text)) {
                        this.spPopMatched = text;
                        return true;
                    }
                } else {
                    this.spPopSecond = text;
                }
            } else {
                this.spPopFirst = text;
            }
        }
        return false;
    }

    // 追踪左侧牌（LEFT）
    public boolean trackLeft(String text, String dimension) {
        if (dimension.equals("left")) {
            if (this.leftFirst.equals(text)) {
                if (this.leftSecond.equals(text)) {
                    if (!this.leftMatched.equals(text)) {
                        this.leftMatched = text;
                        return true;
                    }
                } else {
                    this.leftSecond = text;
                }
            } else {
                this.leftFirst = text;
            }
        }
        return false;
    }

    // 追踪右侧牌（RIGHT）
    public boolean trackRight(String text, String dimension) {
        if (dimension.equals("right")) {
            if (this.rightFirst.equals(text)) {
                if (this.rightSecond.equals(text)) {
                    if (!this.rightMatched.equals(text)) {
                        this.rightMatched = text;
                        return true;
                    }
                } else {
                    this.rightSecond = text;
                }
            } else {
                this.rightFirst = text;
            }
        }
        return false;
    }

    // 追踪弹出牌（POP）
    public boolean trackPop(String text, String dimension) {
        // Uses popFirst and popMatched, which checkPop also writes.
        if (dimension.equals("pop")) {
            if (this.popFirst.equals(text)) {
                if (this.popSecond.equals(text)) {
                    if (!this.popMatched.equals(text)) {
                        this.popMatched = text;
                        return true;
                    }
                } else {
                    this.popSecond = text;
                }
            } else {
                this.popFirst = text;
            }
        }

        return false;
    }

    // 追踪弹出牌左侧（POPLEFT）
    public boolean trackPopLeft(String text, String dimension) {
        if (dimension.equals("popleft")) {
            if (this.popLeftFirst.equals(text)) {
                if (this.popLeftSecond.equals(text)) {
                    if (!this.popLeftMatched.equals(text)) {
                        this.popLeftMatched = text;
                        return true;
                    }
                } else {
                    this.popLeftSecond = text;
                }
            } else {
                this.popLeftFirst = text;
            }
        }

        return false;
    }

    // 追踪弹出牌右侧（POPRIGHT）
    public boolean trackPopRight(String text, String dimension) {
        if (dimension.equals("popright")) {
            if (this.popRightFirst.equals(text)) {
                if (this.popRightSecond.equals(text)) {
                    if (!this.popRightMatched.equals(text)) {
                        this.popRightMatched = text;
                        return true;
                    }
                } else {
                    this.popRightSecond = text;
                }
            } else {
                this.popRightFirst = text;
            }
        }

        return false;
    }

    // 检查左侧追踪
    public boolean checkLeft(String text, String dimension) {
        // Two equal readings confirm: x then x returns false then true. There is no Second field
        // here, so a different reading in between restarts the count.
        if (dimension.equals("left")) {
            if (this.leftFirst.equals(text)) {
                if (!this.leftMatched.equals(text)) {
                    this.leftMatched = text;
                    return true;
                }
            } else {
                this.leftFirst = text;
            }
        }
        return false;
    }

    // 检查右侧追踪
    public boolean checkRight(String text, String dimension) {
        if (dimension.equals("right")) {
            if (this.rightFirst.equals(text)) {
                if (!this.rightMatched.equals(text)) {
                    this.rightMatched = text;
                    return true;
                }
            } else {
                this.rightFirst = text;
            }
        }
        return false;
    }

    // 检查弹出牌追踪
    public boolean checkPop(String text, String dimension) {
        // Shares popFirst and popMatched with trackPop, so mixing both modes on one dimension
        // changes what each of them sees.
        if (dimension.equals("pop")) {
            if (this.popFirst.equals(text)) {
                if (!this.popMatched.equals(text)) {
                    this.popMatched = text;
                    return true;
                }
            } else {
                this.popFirst = text;
            }
        }

        return false;
    }

    // 检查弹出牌左侧追踪
    public boolean checkPopLeft(String text, String dimension) {
        if (dimension.equals("popleft")) {
            if (this.popLeftFirst.equals(text)) {
                if (!this.popLeftMatched.equals(text)) {
                    this.popLeftMatched = text;
                    return true;
                }
            } else {
                this.popLeftFirst = text;
            }
        }

        return false;
    }

    // 检查弹出牌右侧追踪
    public boolean checkPopRight(String text, String dimension) {
        // A value confirmed here is also what trackPopRight compares against, since both use
        // popRightMatched.
        if (dimension.equals("popright")) {
            if (this.popRightFirst.equals(text)) {
                if (!this.popRightMatched.equals(text)) {
                    this.popRightMatched = text;
                    return true;
                }
            } else {
                this.popRightFirst = text;
            }
        }

        return false;
    }
}
