/*
 * Shows a full-screen overlay with a spinner and text over the Unity activity, with one shared
 * instance. The constructor reads the activity's UnityPlayer by reflection. show() pauses the
 * player, builds the overlay on the UI thread and arms a 5-second timeout. hide() or that timeout
 * removes the overlay and resumes the player. show(cb) lets only one caller start loading until
 * isLoading is cleared. observe() hides the overlay on the next child added to the decor view.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gameqm.ygxgg.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Objects;

// Unity Loading
public class Loading{

    /**
     * Stays null if reflection fails; show() and hide() then return without touching any view.
     */
    private UnityPlayer mUnityPlayer;

    /**
     * Non-null only while an overlay exists; hideLoadingView sets it back to null.
     */
    private FrameLayout loadingView;

    @SuppressLint("StaticFieldLeak")
    private static volatile Loading instance = null;

    /**
     * Set only by show(cb) under LOCKER; cleared by hide() and by the timeout task.
     */
    private boolean isLoading = false;

    private static final Object LOCKER = new Object();

    public Loading() {

        Class<?> currentActivityClass = UnityPlayer.currentActivity.getClass();
        // Walks up the activity's superclasses until the name matches or Object is reached. With
        // no match the lookup below throws NoSuchFieldException on Object, and mUnityPlayer stays
        // null.
        while (currentActivityClass.getSuperclass() != null && !currentActivityClass.getName().equals(StringFog.decrypt(new byte[] {},new byte[] {}))) {
            currentActivityClass = currentActivityClass.getSuperclass();
        }

        try {
            Field unityPlayerField = currentActivityClass.getDeclaredField(StringFog.decrypt(new byte[] {},new byte[] {}));
            unityPlayerField.setAccessible(true);
            mUnityPlayer = (UnityPlayer) unityPlayerField.get(UnityPlayer.currentActivity);

        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    private void createLoadingView() {

        // The player is resumed only by hideLoadingView(true), from hide() or the timeout.
        mUnityPlayer.pause();

        loadingView = new FrameLayout(UnityPlayer.currentActivity);
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        );

        loadingView.setLayoutParams(loadingParams);
        // The background is transparent so the game stays visible, while setClickable below still
        // takes every touch.
        loadingView.setBackgroundColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.transparent));

        ProgressBar progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);

        int progressResId = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[] {},new byte[] {}), StringFog.decrypt(new byte[] {},new byte[] {}), UnityPlayer.currentActivity.getPackageName());
        // getIdentifier returns 0 when no such resource exists, so the platform's default spinner
        // is kept.
        if (progressResId > 0) {
            progressBar.setIndeterminateDrawable(UnityPlayer.currentActivity.getResources().getDrawable(progressResId));
        }

        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        );
        progressParams.gravity = Gravity.CENTER;

        progressBar.setLayoutParams(progressParams);
        loadingView.addView(progressBar);

        TextView textView = new TextView(UnityPlayer.currentActivity);

        // Picks one of two texts by whether the first configured locale's language is English.
        if(UnityPlayer.currentActivity.getResources().getConfiguration().getLocales().get(0).getLanguage().equals(Locale.ENGLISH.getLanguage())){
          textView.setText(StringFog.decrypt(new byte[] {},new byte[] {}));
        }else{
          textView.setText(StringFog.decrypt(new byte[] {},new byte[] {}));
        }

        textView.setTextColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.white));
        textView.setTextSize(18.0f);

        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        );
        textParams.gravity = Gravity.CENTER;
        // Both views are centered; the 80 px top margin places the text below the spinner.
        textParams.setMargins(0, 80, 0, 0);
        textView.setLayoutParams(textParams);

        loadingView.addView(textView);
        loadingView.setClickable(true);

        decorView().addView(loadingView);

        loadingView.setVisibility(View.VISIBLE);
    }

    private ViewGroup decorView() {
        return (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
    }

    // Singleton
    public static Loading getInstance() {

        // The instance is checked again under LOCKER so that concurrent first calls build only one
        // instance.
        if(Objects.isNull(instance)) {

            synchronized (LOCKER) {

                if(Objects.isNull(instance)) {
                    instance = new Loading();
                }
            }
        }

        return instance;
    }

    /**
     * The handler is tied to the main looper, so delayTask runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // timeout: end the loading, hide the loading view and resume the player
    private final Runnable delayTask = new Runnable() {

        @Override
        public void run() {
        // Clearing isLoading here lets a later show(cb) start again once the timeout has fired.
        isLoading = false;
        hideLoadingView(true);
      }
    };

    public boolean observe() {

        ViewGroup rootView = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();

        if(Objects.isNull(rootView)) {
          return false;
        }

        // This replaces any hierarchy listener already set on the decor view.
        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {

              StringFog.decrypt(new byte[] {},new byte[] {});
              new StringBuilder().append(StringFog.decrypt(new byte[] {},new byte[] {})).append(child.getClass());

              // The listener unregisters itself before hiding, so only the first added child
              // triggers hide().
              rootView.setOnHierarchyChangeListener(null);
              hide();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

              StringFog.decrypt(new byte[] {},new byte[] {});
              new StringBuilder().append(StringFog.decrypt(new byte[] {},new byte[] {})).append(child.getClass());
            }
        });

        return true;
    }

    private synchronized void hideLoadingView(boolean isResume) {

        // Returns early when no overlay exists, so repeated hides after the first do nothing.
        if(Objects.isNull(loadingView)) {
            return;
        }

        loadingView.setVisibility(View.GONE);

        if (mUnityPlayer != null) {

            if(isResume) {
              mUnityPlayer.resume();
            }

            // The view is removed from the decor view only after it has been set to GONE.
            decorView().removeView(loadingView);
        }

        loadingView = null;
    }

    public String i18n(String msg) {

        Resources res = UnityPlayer.currentActivity.getResources();

        // Builds a resource name from a prefix plus msg in lower case, with its spaces replaced.
        // If no such resource exists, msg is returned unchanged.
        int resId = res.getIdentifier(StringFog.decrypt(new byte[] {},new byte[] {}) + msg.toLowerCase().replace(" ", StringFog.decrypt(new byte[] {},new byte[] {})), StringFog.decrypt(new byte[] {},new byte[] {}), UnityPlayer.currentActivity.getPackageName());
        if (resId > 0) {
            msg = res.getString(resId);
        }

        return msg;
    }

    public Loading show() {

        if(Objects.isNull(mUnityPlayer)) {
          return this;
        }

        // If an overlay already exists, it is rebuilt without resuming the player, and the timeout
        // already running is left as it is.
        if(Objects.nonNull(loadingView)) {

            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    hideLoadingView(false);
                    createLoadingView();
                }
            });

            return this;
        }

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              createLoadingView();
            }
        });

        // Callers can replace this 5000 ms with timeout() after show(), since timeout() cancels
        // any pending task first.
        timeout(5000);

        return this;
    }

    public Loading timeout(int delayMilli) {

      // Removing the callback first keeps at most one pending timeout.
      handler.removeCallbacks(delayTask);

      handler.postDelayed(delayTask, delayMilli);
      return this;
    }

    public void hide() {
      hide(true);
    }

    public void hide(final boolean isResume) {

      // Cleared even when no player was found, so show(cb) can be called again.
      isLoading = false;

      if(Objects.isNull(mUnityPlayer)) {

        return;
      }

      // Cancelling here keeps a pending timeout from firing later and resuming the player a second
      // time.
      handler.removeCallbacks(delayTask);

      UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          hideLoadingView(isResume);
        }
      });
    }

    public interface LoadingCallback {

      void onLoading(Loading loading);
    }

    public void show(LoadingCallback cb) {

      // An unlocked fast check, repeated under LOCKER so that only one caller sets isLoading.
      if(isLoading) {
        return;
      }

      synchronized(LOCKER) {

        if(isLoading) {
          return;
        }

        isLoading = true;
        show();
        // The callback runs while LOCKER is held and after show() has only posted the view
        // creation, so the overlay may not be built yet.
        cb.onLoading(this);
      }
    }
}
