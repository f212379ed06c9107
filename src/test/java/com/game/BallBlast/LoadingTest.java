/*
 * Checks the one shared Loading. A show while a loading is running does not reach its callback. A
 * hide, a view added to the window or the loading's timeout each let the next show through.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
    private int shown;

    @Test
    public void aShowWhileLoadingIsIgnoredUntilHiddenOrAViewComesUp() throws Exception {
        GameActivity activity = AppStart.openGame().get();
        Loading loading = Loading.getInstance();
        Loading.LoadingCallback count = l -> shown++;

        loading.show(count);
        loading.show(count);
        // The second show came while loading was running, so the callback ran only once.
        assertEquals(1, shown);
        loading.hide();
        loading.show(count);
        assertEquals(2, shown);

        // a view that comes up on the window ends the loading
        assertTrue(loading.observe());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(new View(activity));
        // The new decor view ended the loading, so this show counts again, making 3 in all.
        loading.show(count);
        assertEquals(3, shown);
        loading.hide();
    }

    @Test
    public void aLoadingEndedByItsTimeoutLetsTheNextShowThrough() throws Exception {
        GameActivity activity = AppStart.openGame().get();
        Loading loading = Loading.getInstance();
        // the player that Loading finds through its hidden field name in the game's build
        Field player = Loading.class.getDeclaredField("mUnityPlayer");
        // The field is not accessible as declared, so reflection opens it before it is set.
        player.setAccessible(true);
        player.set(loading, activity.mUnityPlayer);
        try {
            loading.show(l -> shown++);
            // Five seconds on the main looper is enough for the timeout to end the first loading,
            // so the second show reaches its callback.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            loading.show(l -> shown++);
            assertEquals(2, shown);
        } finally {
            loading.hide();
            shadowOf(Looper.getMainLooper()).idle();
            // Loading is shared between tests, so the loading is ended and the field cleared
            // before the next test runs.
            player.set(loading, null);
        }
    }
}
