package com.game.BallBlast;

import android.app.Application;
import android.content.Intent;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // the game opens once the player has agreed to the privacy terms
        GameSdk.initialization(this, () -> startActivity(
                new Intent(this, GameActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }
}
