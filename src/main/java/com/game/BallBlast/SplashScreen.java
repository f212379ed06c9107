/*
 * Passes splash show and hide events to one listener. attach() reads a UnityPlayer from the
 * activity's direct superclass and a view from that player, both by reflection, and maps the
 * view's attach and detach to onSplashShow and onSplashHide. If a field is missing or the view is
 * null, it calls show at once and hide 3000 ms later. Events raised before setSplashListener is
 * called reach no listener.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.gameqm.ygxgg.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class SplashScreen {

  private static SplashScreen instance;

  private static final Object LOCKER = new Object();

  // Unity splash listener
  private SplashListener splashListener = null;

  public interface SplashListener {
    void onSplashHide();
    /**
     * Has an empty default, so implementers need only onSplashHide.
     */
    default void onSplashShow(){}
  }

  public static SplashScreen attach(final Activity activity) {

    try {
      // Searches only the immediate superclass; a deeper field throws NoSuchFieldException and
      // takes the fallback path.
      final Field playerField = activity.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[] {},new byte[] {}));

      playerField.setAccessible(true);

      final UnityPlayer player = (UnityPlayer)playerField.get(activity);
      final Field viewField = player.getClass().getDeclaredField(StringFog.decrypt(new byte[] {},new byte[] {}));

      viewField.setAccessible(true);
      final View view = (View)viewField.get(player);

      if(view == null){

        // A null view is routed into the same fallback as a missing field.
        throw new IllegalAccessException();

      }else{

        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewAttachedToWindow(View v) {
              onViewAttached();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
              onViewDetached();
            }
        });
      }

    }catch(final NoSuchFieldException | IllegalAccessException e) {

      // player view not accessible
      onShow();

      // 3s timeout
      final Handler mainHandler = new Handler(UnityPlayer.currentActivity.getMainLooper());
      // The delayed hide is posted on the main looper of UnityPlayer.currentActivity, not the
      // activity passed in.
      mainHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            onViewDetached();
          }
      }, 3000);
    }

    // Both paths return the singleton. In the fallback path, a listener set after this call gets
    // only the delayed hide.
    return getInstance();
  }

  public static SplashScreen getInstance() {

    if (Objects.isNull(instance)) {

      synchronized (LOCKER) {

        // Checked again under LOCKER so that concurrent first calls build one instance.
        if(Objects.isNull(instance)){
          instance = new SplashScreen();
        }
      }
    }

    return instance;
  }

  private static void onHide() {

    // logo splash hide
    SplashListener splashListener = getInstance().splashListener;
    // The null check drops events raised before a listener is set.
    if(Objects.nonNull(splashListener)) {
      splashListener.onSplashHide();
    }


  }

  private static void onShow() {

    // logo splash show
    SplashListener splashListener = getInstance().splashListener;
    if(Objects.nonNull(splashListener)) {
      splashListener.onSplashShow();
    }

  }

  public void setSplashListener(final SplashListener listener) {
    splashListener = listener;
  }

  public static void onViewAttached() {
    onShow();
  }

  public static void onViewDetached() {
    onHide();
  }
}
