/*
 * Shows a message as a short Toast in the given context.
 */
package com.eltero.myUtils;

import android.content.Context;
import android.widget.Toast;

public class UtilToast {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
