package com.brivavex.feipu.mvvm.view.activity;

import g0.l;
import g0.p.b.a;
import g0.p.c.k;

/**
 * Action with no effect: invoke only returns l.a.
 */
public final class EmptyAction extends k implements a<l> {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public l invoke() {
        return l.a;
    }
}
