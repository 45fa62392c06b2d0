/*
 * Shared no-op Function0 whose invoke returns Unit; LauncherActivity passes INSTANCE to an
 * ActionRunnable started on a new thread.
 */
package com.brivavex.feipu.mvvm.view.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Action with no effect: invoke only returns Unit.INSTANCE.
 */
public final class EmptyAction extends Lambda<Unit> implements Function0<Unit> {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
