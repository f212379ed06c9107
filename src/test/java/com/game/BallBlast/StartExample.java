/*
 * Runs the start from launcher to back press in one test and prints what each step leaves behind.
 * It is for reading rather than checking, so nothing is asserted.
 */
package com.game.BallBlast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.math.test.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

// The start, as the hosts do it: Android opens the app, the game's scripts call in, the player presses back.
// Left out of the normal test run by its name; README: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        ActivityController<? extends Activity> launcher = AppStart.openLauncher();
        System.out.println("launcher open: " + launcher.get().getClass().getName() + ", privacy prompt shown");
        printLog();

        // openGame opens a fresh launcher, agrees to its prompt and builds the game activity from
        // the intent that the agreement started.
        ActivityController<GameActivity> game = AppStart.openGame();
        GameActivity activity = game.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("agreed; open: " + activity.getClass().getName() + ", content: "
                + content.getChildAt(0).getClass().getName() + ", window focus: " + activity.hasWindowFocus());
        printLog();

        // Three seconds on the main looper is the splash's length, as GameActivityTest shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("3 s later the splash is over; music playing: "
                + BackgroundMusic.getInstance(activity).isBackgroundMusicPlaying() + " (no track in this build)");

        activity.ShowRewardAd();
        // MiAdManager plays the rewarded video through and reports success at once, so the result
        // is ready when the call returns.
        System.out.println("ShowRewardAd(): reward result in Helper: " + Helper.adCallback);
        printLog();

        activity.showInterstitial();
        System.out.println("showInterstitial():");
        printLog();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The down alone already finishes the activity; the up follows as a real press would send
        // it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        System.out.println("back pressed; activity finishing: " + activity.isFinishing());
        printLog();
    }

    private static void printLog() {
        // Only these two tags are printed. The log is cleared afterwards, so each print shows just
        // the lines from the step before it.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("MiAdManager") || item.tag.equals("PrivacyManager"))
                System.out.println("  log " + item.tag + ": " + item.msg);
        }
        ShadowLog.clear();
    }
}
