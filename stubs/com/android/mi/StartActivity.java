// Stand-in for the channel ad SDK's launcher. It keeps the online-start time gate and asks the player
// to agree to the privacy terms; the SDK's own screens are not rebuilt.
package com.android.mi;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import java.util.function.BooleanSupplier;

public class StartActivity extends Activity {
    public static Runnable sUserAgreedPrivacyCallback;
    public static BooleanSupplier onlineStartTimeCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!onlineStartTimeCallback.getAsBoolean()) {
            // the online start is not allowed yet
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("Agree to the privacy terms to play.")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> {
                    sUserAgreedPrivacyCallback.run();
                    finish();
                })
                .setNegativeButton("Refuse", (dialog, which) -> finish())
                .show();
    }
}
