/*
 * Static bridge between the game and MiAdManager. initialization runs with the Application: it
 * registers the privacy-consent and online-start callbacks, copies the ad position IDs into
 * com.android.mi.Constans, then calls initApp. activityOnCreate later shows the privacy prompt,
 * initializes the manager and shows the splash ad. The rest forward quit, interstitial and
 * reward-video requests.
 */
package com.game.BallBlast;

import android.app.Application;

import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.game.privacy.PrivacyManager;
import com.gameqm.ygxgg.mi.StringFog;

 public class GameSdk {

     public static void activityOnCreate(GameActivity context) {
         PrivacyManager.getInstance().showFloatPrivacy(context);
         // Initialization comes before showAdSplash on the same manager instance.
         MiAdManager.getInstance().init(context,80, 75);
         MiAdManager.getInstance().showAdSplash(context);
     }

     public static void exit(GameActivity context) {
         MiAdManager.getInstance().exit(context);
     }

    public static void initialization(Application context, Runnable myRunnable) {
        // The runnable is not run here; it runs only when StartActivity invokes this callback.
        StartActivity.sUserAgreedPrivacyCallback = () -> runCallback(myRunnable);

        // online start is only allowed after a fixed point in time
        StartActivity.onlineStartTimeCallback = () -> {
            // Returns false until the system clock passes this fixed epoch-millisecond constant,
            // then true.
            return System.currentTimeMillis() > 1755878400000L;
        };

        // 冷启动广告位ID
        com.android.mi.Constans.SPLASH_POSITION_ID = Constans.SPLASH_POSITION_ID;
        // 默认的Banner广告位ID
        com.android.mi.Constans.DEFAULT_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        // 当上面的广告被拒，展示以下广告位
        com.android.mi.Constans.SUPPLY_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{},
                new byte[]{});
        // 默认插屏广告位id
        com.android.mi.Constans.DEFAULT_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{},
                new byte[]{});
        // 当上面的广告被拒，展示以下广告位：
        com.android.mi.Constans.SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{},
                new byte[]{});
        // 默认激励视屏广告位ID
        com.android.mi.Constans.DEFAULT_RewardVideo_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});

        // Called last, after every position ID above has been assigned.
        MiAdManager.getInstance().initApp(context, Constans.AppId, Constans.AppKey, StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    private static void runCallback(Runnable myRunnable) {
        myRunnable.run();
    }

     public static void showInterstitial() {
         MiAdManager.getInstance().showInsert();
     }

    public static void showRewardAd(GameActivity context, MyAdCallback adCallback) {
        // Adapts MiAdCallback to MyAdCallback, forwarding each outcome unchanged.
        MiAdManager.getInstance().displayRewardVideoAd(context, new MiAdCallback() {
            @Override
            public void onSuccess() {
                adCallback.onSuccess();
            }

            @Override
            public void onFailed() {
                adCallback.onFailed();
            }
        });
    }
}
