/*
 * goActivity starts the target and finishes the caller, so Back skips it. goExitAPP finishes the
 * caller and the activities below it that share its affinity.
 */
package com.norvilin.Utils;

import android.app.Activity;
import android.content.Intent;

public class IntentManager {

    public static void goActivity(Activity act, Class<?> cls) {
        act.startActivity(new Intent(act, cls));
        act.finish();
    }

    public static void goExitAPP(Activity act) {
        act.finishAffinity();
    }
}
