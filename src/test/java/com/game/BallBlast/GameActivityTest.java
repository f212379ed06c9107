/*
 * Drives the game activity through the launcher's privacy prompt. It then checks what the activity
 * does with the player view, the splash, input, pausing, ads and leaving. Ad results are read from
 * Helper.adCallback and from the lines MiAdManager writes under its log tag.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.math.test.Helper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void agreeingOpensTheGameWithThePlayerAsContent() throws Exception {
        GameActivity activity = AppStart.openGame().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The player view must be the first child of the window's content, and building it sets
        // UnityPlayer.currentActivity to this activity.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void refusingThePrivacyTermsOpensNoGame() throws Exception {
        Activity launcher = AppStart.openLauncher().get();
        AppStart.answerPrivacy(false);

        assertTrue(launcher.isFinishing());
        // Refusing finishes the launcher without starting any activity, so no game intent is
        // queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void splashEndsAfterThreeSeconds() throws Exception {
        AppStart.openGame();
        List<String> hidden = new ArrayList<>();
        // The listener is set after the game opens, so the timing counts from the open: nothing at
        // 2.5 s, and one call once 3 s have passed.
        SplashScreen.getInstance().setSplashListener(() -> hidden.add("hide"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(hidden.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, hidden.size());
    }

    @Test
    public void inputAndLifeCycleReachThePlayer() throws Exception {
        ActivityController<GameActivity> game = AppStart.openGame();
        GameActivity activity = game.get();
        List<String> calls = new ArrayList<>();
        // The player is swapped after setup, so only calls made from here on are recorded. The
        // activity must reach its player through this field.
        activity.mUnityPlayer = new UnityPlayer(activity, activity) {
            @Override
            public boolean injectEvent(KeyEvent event) {
                calls.add("key " + event.getKeyCode());
                return true;
            }

            @Override
            public boolean injectEvent(MotionEvent event) {
                calls.add("motion");
                return true;
            }

            @Override
            public void pause() {
                calls.add("pause");
            }

            @Override
            public void resume() {
                calls.add("resume");
            }
        };

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // Both the down and the up of KEYCODE_A, whose value is 29, must reach the player.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The controller's pause and resume drive the activity's life cycle, which must pass each
        // step on to the player exactly once.
        game.pause().resume();

        assertEquals(List.of("key 29", "key 29", "motion", "pause", "resume"), calls);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rewardedAdDeliversTheRewardAndReleasesTheLoadingLock() throws Exception {
        GameActivity activity = AppStart.openGame().get();

        // The result is reset to -1 so that a 1 can only come from this call. The second call
        // checks that the first did not leave the ad blocked.
        Helper.adCallback = -1;
        activity.ShowRewardAd();
        assertEquals(1, Helper.adCallback);

        Helper.adCallback = -1;
        activity.ShowRewardAd();
        assertEquals(1, Helper.adCallback);
    }

    @Test
    public void interstitialReachesTheAdSdk() throws Exception {
        GameActivity activity = AppStart.openGame().get();
        // Clearing the log drops the lines written while the game opened, so a match can only come
        // from the call under test.
        ShadowLog.clear();

        activity.showInterstitial();

        assertTrue(sdkLogged("showInsert"));
    }

    @Test
    public void backAndQuitFinishThroughTheSdkExit() throws Exception {
        GameActivity pressed = AppStart.openGame().get();
        ShadowLog.clear();
        // Only the key down is sent, so the down alone must finish the activity by way of
        // MiAdManager's exit.
        pressed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pressed.isFinishing());
        assertTrue(sdkLogged("exit"));

        GameActivity quit = AppStart.openGame().get();
        ShadowLog.clear();
        quit.AD_QuitGame();
        assertTrue(quit.isFinishing());
        assertTrue(sdkLogged("exit"));
    }

    private static boolean sdkLogged(String call) {
        // Matches by prefix, since the lines for ad calls go on with a position id after the
        // call's name.
        return ShadowLog.getLogsForTag("MiAdManager").stream().anyMatch(item -> item.msg.startsWith(call));
    }
}
