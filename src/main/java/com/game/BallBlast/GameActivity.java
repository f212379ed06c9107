/*
 * Unity activity that starts the ad and privacy flow on create and routes the game's quit, reward
 * ad and interstitial requests to GameSdk. Reward results are reported to Helper as 1 on success
 * or 0 on failure.
 */
package com.game.BallBlast;

import android.os.Bundle;
import android.view.Window;

import com.gameqm.ygxgg.mi.StringFog;
import com.math.test.Helper;

public class GameActivity extends UnityPlayerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate, because window features cannot be requested after content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        GameSdk.activityOnCreate(GameActivity.this);

        UnitySplashSDK.getInstance().onCreate(this, null);
    }

    @Override
    public void AD_QuitGame() {
        GameSdk.exit(GameActivity.this);
    }

    public void ShowRewardAd() {
        StringFog.decrypt(new byte[]{},
                new byte[]{});
        StringFog.decrypt(new byte[]{},
                new byte[]{});
        // The reward ad is requested only after the loading view reports it is shown.
        Loading.getInstance().show(loading -> runRewardAdCallback(GameActivity.this, loading));
    }

    public void showInterstitial() {
        StringFog.decrypt(new byte[]{},
                new byte[]{});
        StringFog.decrypt(new byte[]{},
                new byte[]{});
        GameSdk.showInterstitial();
    }

    /**
     * Both outcomes hide the loading view, so it never stays up after the ad finishes.
     */
    private static void runRewardAdCallback(GameActivity context,Loading loading) {
        GameSdk.showRewardAd(context, new MyAdCallback() {
            @Override
            public void onSuccess() {
                Helper.setADCallback(1);
                loading.hide();
            }

            @Override
            public void onFailed() {
                Helper.setADCallback(0);
                loading.hide();
            }
        });
    }
}
