/*
 * Hosts a Unity player as the activity's whole content and forwards Android lifecycle,
 * configuration, memory and input events to it. onCreate builds the player, attaches a splash
 * screen whose hide callback starts background music, and looks up start and stop methods on the
 * player by name. onStart and onStop invoke those methods when found and fall back to resume and
 * pause otherwise. Back presses from dispatchKeyEvent or onBackPressed go through AD_QuitGame,
 * which finishes only when a second press comes within two seconds of the first. Background music
 * is paused, resumed and ended alongside the player.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.mi.MiActivity;
import com.gameqm.ygxgg.mi.StringFog;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class UnityPlayerActivity extends MiActivity
implements SplashScreen.SplashListener, IUnityPlayerLifecycleEvents {
    /**
     * Public because UnitySplashSDK reads it to add its views; created in onCreate, and every
     * forwarding method below assumes it is non-null.
     */
    public UnityPlayer mUnityPlayer;
    /**
     * Elapsed-realtime millis of the last back press that did not exit; it is not updated when a
     * press does exit.
     */
    private long exitTime = 0;
    /**
     * Both stay null when no declared player method matches, and onStart and onStop then use
     * resume and pause instead.
     */
    private Method startMethod;
    private Method stopMethod;


    // Returns true when the second back press comes within two seconds of the first
    private boolean doubleClickExit(Activity context) {
        // Example: a press at 10000 ms sets exitTime to 10000 and returns false; a press at 11500
        // is 1500 ms later, so it returns true; a press at 12500 instead would restart the window.
        long timeMillis = SystemClock.elapsedRealtime();
        if ((timeMillis - exitTime) > 2000) {
            exitTime = SystemClock.elapsedRealtime();
            return false;
        } else
            return true;
    }

    public void AD_QuitGame() {
        try {
            // Posted to the UI thread so finish and the toast run on the main thread; any
            // Throwable from posting is swallowed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (checkDoubleClickExit(UnityPlayerActivity.this, UnityPlayerActivity.this)) {
                        finish();
                    } else
                        Toast.makeText(UnityPlayerActivity.this, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Throwable throwable) {
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Multi-character events skip the back handling below and go straight to the player.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            // Only the first down event counts, so holding the key does not register as several
            // presses; back down events stop here without reaching super.
            if (event.getRepeatCount() == 0)
                AD_QuitGame();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        AD_QuitGame();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // MARK 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        // The extra is read, passed through the hook and written back before the player is
        // constructed two lines below.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra(StringFog.decrypt(new byte[]{}, new byte[]{})));
        getIntent().putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), cmdLine);
        // Passing this as the lifecycle listener routes onUnityPlayerUnloaded and
        // onUnityPlayerQuitted back to this class.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        SplashScreen.attach(this).setSplashListener(this);

        // Look up the player's start/stop methods by name so they can be invoked reflectively
        for (Method method : UnityPlayer.class.getDeclaredMethods()) {
            if (method.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{})))
                UnityPlayerActivity.this.startMethod = method;
            else if (method.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{})))
                UnityPlayerActivity.this.stopMethod = method;
            // Stops scanning as soon as both methods are found.
            if (startMethod != null && stopMethod != null)
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the listener so a later splash hide no longer calls back into this activity.
        SplashScreen.getInstance().setSplashListener(null);
        BackgroundMusic.getInstance(this).end();
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the default Activity path; every other key goes to the player.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return super.onKeyUp(keyCode, event);
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only replaces the stored intent; the command line is not re-read, since that happens
        // only in onCreate.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        BackgroundMusic.getInstance(this).pauseBackgroundMusic();
        mUnityPlayer.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        BackgroundMusic.getInstance(this).resumeBackgroundMusic();
        mUnityPlayer.resume();
        super.onResume();
    }

    @Override
    public void onSplashHide() {
        BackgroundMusic.getInstance(UnityPlayerActivity.this).play();
    }

    @Override
    public void onStart() {
        // A failing reflective call is swallowed and no fallback resume follows.
        if (startMethod != null) {
            try {
                startMethod.invoke(mUnityPlayer);
            } catch (Throwable throwable) {
            }
        } else
            mUnityPlayer.resume();
        super.onStart();
    }

    @Override
    public void onStop() {
        if (stopMethod != null) {
            try {
                stopMethod.invoke(mUnityPlayer);
            } catch (Throwable throwable) {
            }
        } else
            mUnityPlayer.pause();
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Lesser trim levels are left to the superclass only.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
            mUnityPlayer.lowMemory();
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // On unload the task is sent to the background rather than finished.
        moveTaskToBack(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent.getAction() != null) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
        }
        super.startActivity(intent);
    }

    /**
     * Delegates to the given activity's own exitTime.
     */
    public static boolean checkDoubleClickExit(UnityPlayerActivity activity, Activity context) {
        return activity.doubleClickExit(context);
    }

    /**
     * Returns its argument unchanged, which is null when the intent carries no such extra.
     */
    public String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
