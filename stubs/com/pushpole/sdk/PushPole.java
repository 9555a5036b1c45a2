// Stand-in for the PushPole push service, which is not rebuilt here: it only logs the call.
package com.pushpole.sdk;

import android.content.Context;
import android.util.Log;

public class PushPole {
    public static void initialize(Context context, boolean showDialog) {
        Log.i("PushPole", "initialize: stand-in, no push messages");
    }
}
