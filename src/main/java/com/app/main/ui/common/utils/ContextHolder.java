package com.app.main.ui.common.utils;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The application context, set by App at start.
 */
public final class ContextHolder {
    public static WeakReference<Context> context;
}
