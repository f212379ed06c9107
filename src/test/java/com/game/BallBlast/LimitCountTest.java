/*
 * Checks LimitCount's counters, each kept per scene name: count and limit, and pass within an
 * opened game.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LimitCountTest {

    @Test
    public void countAnswersEveryNthCallPerScene() {
        LimitCount limit = new LimitCount(0, 3, 0);
        List<Boolean> first = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            first.add(limit.count("first"));
        }

        // With 3 as the second constructor argument, count answers true on every third call for a
        // scene: false, false, true, then the same again.
        assertEquals(List.of(false, false, true, false, false, true), first);
        // A new scene name starts its own count, so its first call answers false.
        assertFalse(limit.count("second"));
    }

    @Test
    public void limitAnswersTrueOnlyOnceTheTimeHasPassed() throws InterruptedException {
        LimitCount limit = new LimitCount(100, 0, 0);

        // With 100 ms as the first argument, limit answers false until that time has passed, then
        // true once, after which the wait starts again.
        assertFalse(limit.limit("scene"));
        assertFalse(limit.limit("scene"));
        Thread.sleep(150);
        assertTrue(limit.limit("scene"));
        assertFalse(limit.limit("scene"));
    }

    @Test
    public void passStaysClosedWhenTheInstallTimeCannotBeRead() throws Exception {
        AppStart.openGame();

        assertFalse(new LimitCount(0, 0, 0).pass());
    }
}
