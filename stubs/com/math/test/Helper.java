// Stand-in for the game scripts' side of the rewarded ad: it keeps the last result where the scripts read it.
package com.math.test;

public class Helper {
    /** 1 when the player earned the reward, 0 when the ad failed; -1 before any ad. */
    public static volatile int adCallback = -1;

    public static void setADCallback(int result) {
        adCallback = result;
    }
}
