/*
 * Builds an Android Intent that launches a game by matching substrings of the string arguments and
 * handing off to one of several resolver classes, each called with the same arguments and Context.
 * Branches are tested in order and the first match wins, so a name holding several keywords goes
 * to the earliest branch. Empty input, an exception, or a null from a resolver all come back to
 * the caller as null.
 */
package com.spring.gamelauncher;

import android.content.Context;
import android.content.Intent;
import mm.qmt.com.spring.xjp.launcher.BianfengIntentResolver;
import mm.qmt.com.spring.xjp.launcher.GameIntentResolver;
import mm.qmt.com.spring.xjp.launch.GameServiceRouter;

public class GameIntentFactory {

    /**
     * Returns null when gameName or gameId is empty. A null platformName throws at its first
     * contains call, which is caught, so that case also returns null.
     */
    public static Intent createLaunchIntent(String gameName, String gameId, String platformName, Context context) {
        try {
            // Only exact empty strings are rejected here. Whitespace-only or null values carry on
            // into the dispatch below.
            if ("".equals(gameName) || "".equals(gameId)) {
                return null;
            } else {
                Intent localIntent;
                // Callers pass (platform name, game name, display mode), so gameName holds the platform,
                // gameId the game and platformName the display mode. The display mode picks
                // mini-program or web resolvers first; otherwise the platform name decides
                if (platformName.contains("小程序")) {
                    // Inside the mini-program mode, one platform keyword gets its own resolver.
                    // Every other platform falls through to the general mini-program resolver.
                    if (gameName.contains("边锋")) {
                        localIntent = BianfengIntentResolver.resolveIntent(gameName, gameId, context);
                    } else {
                        localIntent = GameIntentResolver.resolveIntent(gameName, gameId, context);
                    }
                }
                 else if (platformName.contains("网页")) {
                    // This branch is reached only when the mode lacks the mini-program keyword, so
                    // a mode string holding both goes to the mini-program resolvers.
                    localIntent = GameServiceRouter.route(gameName, gameId, context);
                }

                else if (gameName.contains("通用")) {
                    localIntent = GeneralGameRouter.resolveServiceIntent(gameName, gameId, context);
                }

                else if (gameName.contains("微乐")) {
                    localIntent = WlRouter.resolveIntent(gameName, gameId, context);
                }

                else if (gameName.contains("JJ") || gameName.contains("jj")) {
                    // Only the exact casings "JJ" and "jj" match. A mixed-case "Jj" falls through
                    // to later branches.
                    localIntent = JjIntentResolver.resolveIntent(gameName, gameId, context);
                }

                else if (gameName.contains("多乐") ||
                        (gameName.contains("多多") && (gameName.contains("游戏") || gameName.contains("保皇")))) {
                    // Either keyword alone is not enough for this branch. For example, a name
                    // containing only "多多" does not match, but "多多游戏" does.
                    localIntent = DuoleIntentResolver.resolveIntent(gameName, gameId, context);
                }

                else if ((gameName.contains("心悦") ||
                         gameName.contains("心岳")) ||
                        gameName.contains("心越")) {
                    // Three spellings of the name go to the same router.
                    localIntent = XymjRouter.resolveIntent(gameName, gameId, context);
                }

                else if (gameName.contains("兴动") ||
                        gameName.contains("兴云")) {
                    localIntent = XdqpRouter.resolveIntent(gameName, gameId, context);
                }

                else if (gameName.contains("哈狗")) {
                    localIntent = HagouIntentResolver.resolveIntent(gameName, gameId, context);
                }

                else if (gameName.contains("科乐")) {
                    localIntent = KeleIntentResolver.resolveIntent(gameName, gameId, context);
                }

                else if (gameName.contains("斗棋") || gameName.contains("斗其") || gameName.contains("斗七")) {
                    localIntent = DouqiGameRouter.resolveServiceIntent(gameName, gameId, context);
                }

                else if (gameName.contains("吉祥麻将")) {
                    localIntent = JxmjIntentResolver.resolveIntent(gameName, gameId, context);
                }
                else if (gameName.contains("闲来")) {
                    localIntent = XlmjgdRouter.resolveIntent(gameName, gameId, context);
                }

                else if (gameName.contains("微友")) {
                    localIntent = WymjRouter.resolveIntent(gameName, gameId, context);
                }

                else {
                    // Any name that matches none of the keywords above lands here.
                    localIntent = DefaultGameIntents.createIntent(gameName, gameId, context);
                }

                if (localIntent == null) {
                    return null;
                }

                return localIntent;
            }

        } catch (Exception e) {
            // Any exception thrown by a resolver is printed and turned into a null return, so the
            // caller never sees the exception itself.
            e.printStackTrace();
            return null;
        }
    }
}
