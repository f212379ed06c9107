/*
 * Repeats a countdown on the activity's window. During the last ten seconds of each period it
 * shows a red text overlay, and when the period ends it removes the overlay and notifies the
 * callback. It then restarts itself for another interval, until the activity is finishing or
 * destroyed.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gameqm.ygxgg.mi.StringFog;

public class CountdownTimer {
    private final Activity activity;
    private final ViewGroup unityLayout;
    /**
     * Replaced on every countdown call; the previous one is cancelled first so only one timer
     * drives the overlay.
     */
    private CountDownTimer timer;
    private final TextView overlayTextView;
    private final FrameLayout.LayoutParams params;
    /**
     * Tracks whether the overlay is attached, so addView is never called twice on a view that
     * already has a parent.
     */
    private boolean isAdded = false;
    private final TimerCallback callback;

    public interface TimerCallback {
        void onTimerFinish();
    }

    public CountdownTimer(Activity activity, TimerCallback callback) {
        this.activity = activity;
        this.callback = callback;

        // Attaching to the decor view puts the overlay above whatever content the activity shows.
        unityLayout = (ViewGroup) activity.getWindow().getDecorView();

        overlayTextView = new TextView(activity);
        overlayTextView.setTextSize(14);
        overlayTextView.setTypeface(null, Typeface.BOLD);
        overlayTextView.setTextColor(Color.RED);
        overlayTextView.setGravity(Gravity.START | Gravity.TOP);

        params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.START | Gravity.TOP;
        // Margins are raw pixels, not dp.
        params.leftMargin = 20;
        params.topMargin = 20;
    }

    /**
     * Builds a resource name from a prefix plus the lowercased key with spaces replaced, and looks
     * it up as a string resource; getIdentifier returns 0 when none exists, so the key itself is
     * shown.
     */
    private String i18n(String key) {
        Resources res = activity.getResources();
        int resId = res.getIdentifier(StringFog.decrypt(new byte[]{},
                new byte[]{}) + key.toLowerCase().replace(" ", StringFog.decrypt(new byte[]{}, new byte[]{})), StringFog.decrypt(new byte[]{},
                new byte[]{}), activity.getPackageName());
        return resId > 0 ? res.getString(resId) : key;
    }

    /**
     * Resets any running timer and overlay first, so calling it again restarts the cycle instead
     * of stacking timers; seconds * 1000L is long math to avoid int overflow.
     */
    public void countdown(int seconds, int interval) {
        if (timer != null) {
            timer.cancel();
        }

        if (isAdded) {
            unityLayout.removeView(overlayTextView);
            isAdded = false;
        }

        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onFinish() {
                if (isAdded && isActivityVisible()) {
                    unityLayout.removeView(overlayTextView);
                    isAdded = false;
                }

                // The callback is skipped when the activity lacks focus, yet the cycle below still
                // restarts.
                if (isActivityVisible()) {
                    callback.onTimerFinish();
                }
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Both arguments become interval, so only the first period uses seconds:
                    // countdown(30, 60) finishes after 30 s, then every 60 s.
                    countdown(interval, interval);
                }
            }

            @Override
            public void onTick(long remainingMillis) {
                // Integer division truncates, e.g. 9500 ms shows 9.
                int remaining = (int) (remainingMillis / 1000L);
                // show the overlay only during the last ten seconds
                if (remaining <= 10 && isActivityVisible()) {
                    if (!isAdded) {
                        unityLayout.addView(overlayTextView, params);
                        isAdded = true;
                    }
                    overlayTextView.setText(i18n(StringFog.decrypt(new byte[]{},
                            new byte[]{}))+ remaining + StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        };

        timer.start();
    }

    public boolean isActivityVisible() {
        // Losing window focus, such as under a dialog, counts as not visible.
        return !activity.isFinishing() && !activity.isDestroyed() && activity.hasWindowFocus();
    }
}
