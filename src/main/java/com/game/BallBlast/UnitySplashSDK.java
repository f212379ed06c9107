/*
 * Shows a full-screen splash image and a spinner over the activity's Unity player, then removes
 * them three seconds later. onCreate takes the player from UnityPlayerActivity, adds the image
 * through onShowSplash if its drawable resource exists, adds the spinner only when the image was
 * added, and schedules a main-thread task that runs the caller's callback and then onHideSplash.
 * One shared instance holds the views between these calls.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.gameqm.ygxgg.mi.StringFog;
import com.unity3d.player.UnityPlayer;

public class UnitySplashSDK {
    public static UnitySplashSDK mInstance;

    /**
     * Rounds by adding 0.5 before truncating; at density 2.625, 40 dp gives 105.5, which becomes
     * 105 px.
     */
    private int dpToPx(int dp){
        return (int)(dp * (UnityPlayer.currentActivity.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Created lazily; the check is repeated inside the lock so two threads arriving together
     * create only one instance.
     */
    public static UnitySplashSDK getInstance() {
        if (mInstance == null) {
            synchronized (UnitySplashSDK.class) {
                if (mInstance == null) {
                    mInstance = new UnitySplashSDK();
                }
            }
        }
        return mInstance;
    }
    
    public ImageView bgView = null;
    public UnityPlayer mUnityPlayer = null;
    public ProgressBar progressBar;
    public void SetProgressBar(Activity activity){
        // No spinner without a splash image, so this must run after onShowSplash.
        if (this.bgView == null)
            return;
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        activity.getLocalClassName();

        progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                dpToPx(40), dpToPx(40));
        layoutParams.gravity = Gravity.CENTER;
        int orientation = activity.getResources().getConfiguration().orientation;
        // With center gravity a negative bottom margin shifts the spinner downward, by 120 dp in
        // landscape and 200 dp otherwise.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            layoutParams.bottomMargin = -dpToPx(120);
        }
        else{
            layoutParams.bottomMargin = -dpToPx(200);
        }
        progressBar.setLayoutParams(layoutParams);

        mUnityPlayer.addView(progressBar);
        mUnityPlayer.bringChildToFront(progressBar);
    }
    public interface ICreateCallback {
        public void created();
    }

    public ICreateCallback callback;
    public void onCreate(Activity activity, ICreateCallback callback){
        // Throws ClassCastException for any other activity type, and the player must already
        // exist, so call this after UnityPlayerActivity.onCreate.
        mUnityPlayer = ((UnityPlayerActivity) activity).mUnityPlayer;

        //show splash
        onShowSplash();
        SetProgressBar(activity);

        this.callback = callback;

        // The task uses the callback parameter it captured, not the field, and runs 3000 ms later
        // on the main looper.
        new Handler(Looper.getMainLooper())
        .postDelayed(new Runnable() {
            @Override
            public void run() {
                // An Exception from the callback is ignored so the splash is still hidden.
                try {
                    if(callback!=null){
                        callback.created();
                    }
                } catch (Exception ignore) {
                }
                UnitySplashSDK.this.onHideSplash();

            }
        }, 3000);
    }


    public void onHideSplash() {
        try {
            if (this.bgView == null)
                return;
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});

            // runOnUiThread runs at once when already on the UI thread, as it is from the delayed
            // task.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    UnitySplashSDK.this.bgView.setVisibility(View.GONE);
                    UnitySplashSDK.this.mUnityPlayer.removeView(UnitySplashSDK.this.bgView);
                    // Nulling bgView makes a repeated hide return early and lets onShowSplash add
                    // a new image later.
                    UnitySplashSDK.this.bgView = null;
                    if (UnitySplashSDK.this.progressBar != null){
                        UnitySplashSDK.this.progressBar.setVisibility(View.GONE);
                        UnitySplashSDK.this.mUnityPlayer.removeView(UnitySplashSDK.this.progressBar);
                        UnitySplashSDK.this.progressBar = null;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onShowSplash() {
        // Prevents stacking a second image over an existing one.
        if (this.bgView != null)
            return;

        try {
            int resId = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
            // A zero id means the resource was not found, so no splash is shown and SetProgressBar
            // also skips the spinner.
            if (resId == 0)
                return;
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});

            this.bgView = new ImageView(UnityPlayer.currentActivity);
            this.bgView.setBackgroundColor(Color.parseColor(StringFog.decrypt(new byte[]{}, new byte[]{})));
            this.bgView.setBackgroundResource(resId);
            this.bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // MATCH_PARENT makes the image cover the whole player, and bringChildToFront draws it
            // above the other children.
            this.mUnityPlayer.addView(this.bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            this.mUnityPlayer.bringChildToFront(this.bgView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
