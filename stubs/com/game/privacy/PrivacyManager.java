// Stand-in for the privacy module: its floating privacy entry is not rebuilt, it writes a log line.
package com.game.privacy;

import android.app.Activity;
import android.util.Log;

public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public void showFloatPrivacy(Activity activity) {
        Log.i("PrivacyManager", "showFloatPrivacy " + activity.getClass().getSimpleName());
    }
}
