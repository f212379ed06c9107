// Stand-in for the channel's ad SDK. No ad service is reached: each ad call writes one log line naming the
// position id it serves, the rewarded video plays through, and exit finishes the activity.
package com.android.mi;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.game.BallBlast.MiAdCallback;

public class MiAdManager {
    private static final String TAG = "MiAdManager";
    private static final MiAdManager INSTANCE = new MiAdManager();

    public static MiAdManager getInstance() {
        return INSTANCE;
    }

    public void initApp(Application application, String appId, String appKey, String channel, String extra) {
        Log.i(TAG, "initApp appId=" + appId);
    }

    public void init(Activity activity, int x, int y) {
        Log.i(TAG, "init " + activity.getClass().getSimpleName());
    }

    public void showAdSplash(Activity activity) {
        Log.i(TAG, "showAdSplash position=" + Constans.SPLASH_POSITION_ID);
    }

    public void showInsert() {
        Log.i(TAG, "showInsert position=" + Constans.DEFAULT_INTERSTIAL_POSITION_ID);
    }

    public void displayRewardVideoAd(Activity activity, MiAdCallback callback) {
        Log.i(TAG, "displayRewardVideoAd position=" + Constans.DEFAULT_RewardVideo_POSITION_ID);
        callback.onSuccess();
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        activity.finish();
    }
}
