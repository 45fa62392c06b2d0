// Stand-in for the com.toolkit.lib utilities' toast holder, which can't be had: the one shared toast.
package com.toolkit.lib.utils;

import android.widget.Toast;

public final class ToastUtils {
    public static Toast toast;
}
