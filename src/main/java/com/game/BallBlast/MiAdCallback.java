package com.game.BallBlast;

// Result of an ad shown by the channel's ad SDK
public interface MiAdCallback {
    void onSuccess();

    void onFailed();
}
