/*
 * Checks CountdownTimer against the main looper's clock. The first argument is the delay to the
 * first callback and the second is the delay between later ones. For the last ten seconds of each
 * wait, a number overlay is the decor view's last child.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {
    /**
     * JUnit builds a new test instance for each test, so this count starts at zero each time.
     */
    private int finished;

    @Test
    public void overlayShowsTheLastTenSecondsThenTheCallbackRunsEachInterval() throws Exception {
        GameActivity activity = AppStart.openGame().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        // Traced: at 1 s, 11 s remain and there is no overlay. At 2 s it reads 10. At 12 s the
        // callback has run once and the overlay is gone. The next 20 s wait shows 10 again at 22 s
        // and ends at 32 s.
        new CountdownTimer(activity, () -> finished++).countdown(12, 20);
        idleSeconds(1);
        assertNull(overlay(decor));
        idleSeconds(1);
        assertEquals("10", overlay(decor).getText().toString());

        idleSeconds(10);
        assertEquals(1, finished);
        assertNull(overlay(decor));

        idleSeconds(10);
        assertEquals("10", overlay(decor).getText().toString());
        idleSeconds(10);
        assertEquals(2, finished);
    }

    @Test
    public void noOverlayAndNoCallbackWhileTheActivityIsNotVisible() throws Exception {
        ActivityController<GameActivity> game = AppStart.openGame();
        // With focus taken from the window, the activity counts as not visible, so neither the
        // overlay nor the callback may appear.
        game.windowFocusChanged(false);
        ViewGroup decor = (ViewGroup) game.get().getWindow().getDecorView();

        new CountdownTimer(game.get(), () -> finished++).countdown(5, 5);
        idleSeconds(3);
        assertNull(overlay(decor));
        idleSeconds(3);
        assertEquals(0, finished);
    }

    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static TextView overlay(ViewGroup decor) {
        // The overlay is looked for as the decor view's last child, and any other last child
        // counts as no overlay.
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof TextView ? (TextView) last : null;
    }
}
