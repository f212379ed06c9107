package com.game.BallBlast;

// Result of a rewarded ad, as the game hands it on to its scripts
public interface MyAdCallback extends MiAdCallback {
}
