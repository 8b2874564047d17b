/*
 * Shows the resource's text as a short Toast.
 */
package cn.trinea.android.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Replacement for the toast helper of a library that no registry serves: shows a short Toast.
 */
public class ToastUtils {
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
