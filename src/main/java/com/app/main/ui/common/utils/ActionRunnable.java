/*
 * Adapts a Kotlin Function0 to Runnable so a Thread can run it; run invokes the function and drops
 * its result.
 */
package com.app.main.ui.common.utils;

import kotlin.jvm.functions.Function0;

/**
 * Runs an action, for a Thread.
 */
public final class ActionRunnable implements Runnable {
    private final Function0<?> action;

    public ActionRunnable(Function0<?> action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.invoke();
    }
}
