// Stand-in for the TastyToast library, which no registry here serves: the text shows as a plain
// android.widget.Toast for the given length; the type is not drawn.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int SUCCESS = 1;
    public static final int ERROR = 3;

    public static void makeText(Context context, String msg, int length, int type) {
        Toast.makeText(context, msg, length).show();
    }
}
